/*
 * Reads five string settings (salt, password, key and two transformation names) from XML parsed
 * through TPXMLFile, so the content may be symmetrically encrypted and is subject to its
 * protection checks. Each setting defaults to an empty string and is replaced only when its tag is
 * present.
 */
package com.fenretro.lib.util;

import com.fenretro.lib.util.logger.LogManager;

import java.util.logging.Logger;

import org.w3c.dom.Node;

public class XMLProtectionSettings {
	private Logger log = null;
	private String salt = "";
	private String password = "";
	private String key = "";
	private String aesTrasformation = "";
	private String rsaTrasformation = "";
	
	public XMLProtectionSettings(byte[] content){
		log	  = LogManager.getLogger(this.getClass().getName());
		// processFile can be called again later; any setting whose tag is missing keeps its
		// previous value.
		processFile(content);
	}

	public void processFile(byte[] content) {
		try {
			// Any parse, decryption or protection failure is caught and logged, leaving every
			// setting as it was, which is empty on first load.
			TPXMLFile xmlFile = new TPXMLFile(content);
			Node nameNode = null;

			// The tag is matched at any depth below the root, and getTextContent joins the text of
			// all descendants of the first match.
			nameNode =  TPXMLFile.getFirstNode(xmlFile.getRootElement(), "salt");
			if(nameNode != null) {
				setSalt(nameNode.getTextContent());
			}
			nameNode =  TPXMLFile.getFirstNode(xmlFile.getRootElement(), "password");
			if(nameNode != null) {
				setPassword(nameNode.getTextContent());
			}
			nameNode =  TPXMLFile.getFirstNode(xmlFile.getRootElement(), "key");
			if(nameNode != null) {
				setKey(nameNode.getTextContent());
			}
			nameNode =  TPXMLFile.getFirstNode(xmlFile.getRootElement(), "aestrasformation");
			if(nameNode != null) {
				setAESTrasformation(nameNode.getTextContent());
			}
			nameNode =  TPXMLFile.getFirstNode(xmlFile.getRootElement(), "rsatrasformation");
			if(nameNode != null) {
				setRSATrasformation(nameNode.getTextContent());
			}
		} catch (Exception e) {
			log.severe("Error loading symmetric_settings.xml: " + e.getMessage()); 
		}
	}
	
	public String getSalt() { return salt; }
	public void setSalt(String salt) { this.salt = salt; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getAESTrasformation() { return aesTrasformation; }
	public void setAESTrasformation(String aesTrasformation) { this.aesTrasformation = aesTrasformation; }
	public String getRSATrasformation() { return rsaTrasformation; }
	public void setRSATrasformation(String rsaTrasformation) { this.rsaTrasformation = rsaTrasformation; }
}
