/*
 * Parses one type element of the install description into strings, an overwrite flag and a list of
 * XMLAppl entries. Missing required values are recorded in containsError and errorMessageKey
 * instead of being thrown. Errors found in the appl entries are carried up into the same two
 * fields, so a caller can check one type for its whole subtree.
 */
package com.fenretro.pages.setup.install;

import com.fenretro.lib.util.TPXMLFile;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLType {
	private String name;
	private String ioSrcName;
	private String ioDestName;
	private String progMessage;
	private String varMessage;
	private String wizardType;
	private String wizardPage;
	private boolean overwrite;
	private boolean containsError = false;
	private String errorMessageKey;
	private Vector appls;
	
	public XMLType(Element type){
		
		// These defaults apply only until the setters below run, and those setters store whatever
		// getTextValue returns, even for absent optional tags.
		this.name = "";
		this.ioSrcName = "";
		this.ioDestName = "";	
		this.appls = new Vector();	
		this.progMessage = "";
		this.varMessage = "";
		this.wizardType = "";
		this.wizardPage = "";
		overwrite = false;
		
		String s = null;
		String src = null;
		String dst = null;
		
		s = TPXMLFile.getTextValue(type, "name");
		if (s != null && s.trim().length() > 0)
			this.setName(s);
			else{
				containsError = true;
				errorMessageKey = "NO_NAME";
			}
		// An io text makes this a single-name type: only ioSrcName is set, ioDestName stays empty
		// and overwrite stays false. Without io, srcName and dstName must come as a pair. Having
		// both absent is accepted with no error.
		s = TPXMLFile.getTextValue(type, "io");
		if (s != null && s.trim().length() > 0)
			this.setIoSrcName(s);
		else{
			src = TPXMLFile.getTextValue(type, "srcName");
			dst = TPXMLFile.getTextValue(type, "dstName");
			if (src != null && src.trim().length() > 0){
				if (dst != null && dst.trim().length() > 0){
					this.setIoSrcName(src);
					this.setIoDestName(dst);
				}
				else{
					containsError = true;
					errorMessageKey = "NO_DST_NAME";
				}
			}
			else if (dst != null && dst.trim().length() > 0){
				containsError = true;
				errorMessageKey = "NO_SRC_NAME";
			}
			
			// Read only in the srcName/dstName branch, where any text other than true, ignoring
			// case, gives false.
			setOverwrite(Boolean.parseBoolean(TPXMLFile.getTextValue(type, "overwrite-spb")));
			
		}
		
		this.setProgMessage(TPXMLFile.getTextValue(type, "progr-message"));
		this.setVarMessage(TPXMLFile.getTextValue(type, "var-message"));
		this.setWizardType(TPXMLFile.getTextValue(type, "wizard-type"));
		this.setWizardPage(TPXMLFile.getTextValue(type, "wizard-page"));
		
		// Collects appl elements at any depth below this type, in document order.
		NodeList nl = type.getElementsByTagName("appl");
		if(nl != null && nl.getLength()>0){
			for(int i = 0 ; i < nl.getLength();i++){
		 
				Node n = nl.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE){
					XMLAppl appl = new XMLAppl((Element)n);
					// While no error is recorded, each appl's flag and key overwrite this type's.
					// The first faulty appl therefore sets the key, and later appls are still
					// added but no longer change it.
					if (!containsError){
						containsError = appl.isContainsError();
						errorMessageKey = appl.getErrorMessageKey();
					}
					appls.add(appl);
				}
		 
			}
		}
		
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIoSrcName() {
		return ioSrcName;
	}

	public void setIoSrcName(String ioSrcName) {
		this.ioSrcName = ioSrcName;
	}

	public String getIoDstName() {
		return ioDestName;
	}

	public void setIoDestName(String ioDestName) {
		this.ioDestName = ioDestName;
	}

	public int getApplCount() {
		return appls.size();
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside 0 to getApplCount() - 1.
	 */
	public XMLAppl getAppl(int index) {
		return (XMLAppl)appls.elementAt(index);
	}

	public String getProgMessage() {
		return progMessage;
	}

	public void setProgMessage(String progMessage) {
		this.progMessage = progMessage;
	}

	public String getVarMessage() {
		return varMessage;
	}

	public void setVarMessage(String varMessage) {
		this.varMessage = varMessage;
	}

	public String getWizardType() {
		return wizardType;
	}

	/**
	 * Private, unlike the other setters, so the wizard type can only be set from within this
	 * class.
	 */
	private void setWizardType(String wizardType) {
		this.wizardType = wizardType;
	}
	
	public String getWizardPage() {
		return wizardPage;
	}

	public void setWizardPage(String wizardPage) {
		this.wizardPage = wizardPage;
	}
	
	public void setOverwrite(boolean overWrite){
		this.overwrite = overWrite;
	}
	
	public boolean getOverwrite(){
		return overwrite;
	}

	public boolean isContainsError() {
		return containsError;
	}

	public String getErrorMessageKey() {
		return errorMessageKey;
	}
}
