/*
 * Parses one appl element of the install description into strings and records whether it is
 * usable. The file, progr-name and new-zip texts are required, and a missing or blank one sets
 * containsError and an error key. var-result and var-message are stored as returned, with no
 * check. The help text is picked by the language of the current locale.
 */
package com.fenretro.pages.setup.install;

import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPXMLFile;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLAppl {
	private String help = "";
	private String file = "";
	private String progrName = "";
	private String varResult = "";
	private String varMessage = "";
	private String newZip = "";
	private boolean containsError = false;
	/**
	 * Only the key of the last missing required field survives. With both file and new-zip blank,
	 * the key is NO_NEW_ZIP. It stays null when nothing is missing.
	 */
	private String errorMessageKey;
	
	public XMLAppl(Element appl){
		// The locale's language code is used below as the child tag name holding the help text in
		// that language.
		String country = TPResourceBundle.getTpLocale().getLanguage();
		String s = null;
		s = TPXMLFile.getTextValue(appl, "file");
		if (s != null && s.trim().length() > 0)
			setFile(s);
		else {
			containsError = true;
			errorMessageKey = "NO_FILE";
		}
		s = TPXMLFile.getTextValue(appl, "progr-name");
		if (s != null && s.trim().length() > 0)
			setProgrName(s);
		else{
			containsError = true;
			errorMessageKey = "NO_PROG_NAME";
		}
		setVarResult(TPXMLFile.getTextValue(appl, "var-result"));
		setVarMessage(TPXMLFile.getTextValue(appl,"var-message"));
		s = TPXMLFile.getTextValue(appl, "new-zip");
		if (s != null && s.trim().length() > 0)
			setNewZip(s);
		else{
			containsError = true;
			errorMessageKey = "NO_NEW_ZIP";
		}
		
		// Only the first help element found anywhere below appl is used, and the return there ends
		// the constructor.
		NodeList nl = appl.getElementsByTagName("help");
		if(nl != null && nl.getLength()>0){
			for(int i = 0 ; i < nl.getLength();i++){
		 
				Node n = nl.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE){
					Element e = (Element)n;
		 
					String lang = TPXMLFile.getTextValue(e,country);
					// Falls back to the en text when the locale's entry is absent or empty.
					if (lang == null || lang.length() == 0)
						lang = TPXMLFile.getTextValue(appl,"en");
					setHelp(lang);
					return;
				}
		 
			}
		}
	}
	public String getHelp() {
		return help;
	}
	public void setHelp(String help) {
		this.help = help;
	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public String getProgrName() {
		return progrName;
	}
	public void setProgrName(String progrName) {
		this.progrName = progrName;
	}
	public String getVarResult() {
		return varResult;
	}
	public void setVarResult(String varResult) {
		this.varResult = varResult;
	}
	public String getVarMessage() {
		return varMessage;
	}
	public void setVarMessage(String varMessage) {
		this.varMessage = varMessage;
	}
	public String getNewZip() {
		return newZip;
	}
	public void setNewZip(String zip) {
		this.newZip = zip;
	}
	public boolean isContainsError() {
		return containsError;
	}
	public String getErrorMessageKey() {
		return errorMessageKey;
	}
	 
}
