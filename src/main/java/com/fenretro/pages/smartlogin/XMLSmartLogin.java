/*
 * Parses the smart-login file into user, password, USB serial and macgei0 strings. The constructor
 * does this once by calling processFile. The content must pass TPCript.isSymmetricEncrypted;
 * otherwise, or on any parse exception, the error goes to CEDPUtilities.logError and the logger.
 * Fields not read keep their empty defaults. isProtected reports false whenever xmlFile was never
 * built.
 */
package com.fenretro.pages.smartlogin;

import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPCript;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;

import java.util.logging.Logger;

import org.w3c.dom.Node;

public class XMLSmartLogin {
	

	private Logger log=null;
	
	/**
	 * Empty-string defaults mean callers never get null from the getters, even after a failed
	 * parse.
	 */
	private String user="";
	private String password="";
	private String usbSerial="";
	private String macgei0="";
	
	private TPXMLFile xmlFile=null;
	
	public XMLSmartLogin(TPCEDPFile file)
	{
		log=LogManager.getLogger(getClass().getName());
		processFile(file);
	}
	
	
	public void processFile(TPCEDPFile file)
	{
		Node nameNode=null;
		try
		{
			//Carico il file nella classe specializzata
			byte[] content=file.getContent();
			
			//Il contenuto deve essere cifrato
			if (TPCript.isSymmetricEncrypted(content))
			{
				xmlFile = new TPXMLFile(content);
				
				//prendo il primo nodo
				nameNode = TPXMLFile.getFirstNode(xmlFile.getRootElement(), "user");
				// A missing element leaves the previous value, which is "" on the first parse.
				if (nameNode != null) {
					setUser(nameNode.getTextContent());
				}
				nameNode = TPXMLFile.getFirstNode(xmlFile.getRootElement(), "password");
				if (nameNode != null) {
					setPassword(nameNode.getTextContent());
				}
				
				//SmartProtection
				//<smartprotection id="01">
				Node nodeProtection = TPXMLFile.getFirstNode(xmlFile.getRootElement(), "smartprotection");
				// usbserial and macgei0 are looked up only inside the first smartprotection
				// element, never at the root.
				if (nodeProtection != null)
				{
					//<usbserial>AA01AB1</usbserial>
					nameNode = TPXMLFile.getFirstNode(nodeProtection, "usbserial");
					if (nameNode != null) {
						setUsbSerial(nameNode.getTextContent());
					}
					
					//<macgei0>AA:DD:FF:GG:88:99</macgei0>
					nameNode = TPXMLFile.getFirstNode(nodeProtection, "macgei0");
					if (nameNode != null) {
						setMacGei0(nameNode.getTextContent());
					}
				}
				
			}
			else
			{
				// Thrown only to reach the shared catch, so an unencrypted file is reported like
				// any other failure, with the file path and the message.
				throw new Exception("Bad format");
			}

		} 
		
		catch (Exception e) {
			CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(), 33004005, 2, 4096, new String[]{file.getFullPathName(),e.getMessage()});
			log.severe(e.getMessage());
		}	
	}


	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}


	public String getMacgei0() {
		return macgei0;
	}
	
	public void setUsbSerial(String usbSerial) {
		this.usbSerial = usbSerial;
	}

	public boolean isProtected()
	{
		// If building TPXMLFile threw, xmlFile is null and the file counts as unprotected.
		if (xmlFile!=null){
			return xmlFile.isEncrypted()&&xmlFile.isUSBProtected();
		}
		else
			return false;
	}

	public void setMacGei0(String macgei0) {
		this.macgei0 = macgei0;
	}
	
	public String getUsbSerial() {
		return usbSerial;
	}
	

}
