/*
 * Builds a smartlogin XML document from the user name and password on a PageCreateSmartLogin plus
 * the protection values of an XMLSmartLogin. It encrypts the document with TPCript.encryptSym and
 * stores it on the system connection at a fixed path. The file object is created on the calling
 * thread, while writing its content and the success callback are both queued on the Swing event
 * thread, in that order. When the file cannot be created or encryption returns null, the error
 * callback gets a status with code 0 and a null id.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPCript;
import com.fenretro.pages.smartlogin.PageCreateSmartLogin;
import com.fenretro.pages.smartlogin.XMLSmartLogin;

import javax.swing.SwingUtilities;

/**
 * 
 * Attivazione SmartLogin
 * 
 *  Crea l'xml con userName e password della pagina PageCreateSmartLogin; il file xml
 *  viene criptato e caricato in TX:\TP5\LOGIN\SmartLogin.xml
 *
 */
public class SequenceItemSmartLogin extends SequenceItem {
	private PageCreateSmartLogin page=null;
	private XMLSmartLogin xmlFile = null;
	
	public SequenceItemSmartLogin(PageCreateSmartLogin page, XMLSmartLogin xmlFile){
		this.page=page;
		this.xmlFile = xmlFile;
	}
	
	public String getDefaultCommandDescr() {
		return "Create SmartLogin";
	}


	public void sendCommand(Controller controller, final MessageParameters params) {
		// With a null controller nothing is built or written and no callback fires; the file
		// itself is always created on the system connection, not on the controller passed in.
		if (controller != null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("<?xml version=\"1.0\"?>\n");
			buffer.append("<smartlogin>\n");
			buffer.append("\t<user>"+escapeXml(page.getUserName())+"</user>"+"\n");
			buffer.append("\t<password>"+escapeXml(page.getPassword())+"</password>"+"\n");
			buffer.append("\t<smartprotection>\n");
			String usbSerial =  xmlFile.getUsbSerial();
			// Each protection element is written only when its value is non-empty, so the
			// smartprotection block may end up with no children.
			if(!usbSerial.isEmpty()){
				buffer.append("\t\t<usbserial>"+usbSerial+"</usbserial>"+"\n");
			}
			String macGei0 = xmlFile.getMacgei0();
			if(!macGei0.isEmpty()){
				buffer.append("\t\t<macgei0>"+macGei0+"</macgei0>"+"\n");
			}
			buffer.append("\t</smartprotection>\n");
			buffer.append("</smartlogin>\n");
			
			// The XML text becomes bytes through the platform default charset before encryption.
			byte[] contentCript = TPCript.encryptSym(String.valueOf(buffer).getBytes());
			
			/* Create Smartlogin File*/
			final TPCEDPFile file = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), "TX:\\TP5\\LOGIN\\SmartLogin.xml");
			// Both runnables go onto the same Swing event queue, so setContent always runs before
			// the success callback; setContent's outcome is not examined, so success is reported
			// whenever the file object and ciphertext exist.
			if (file != null && contentCript != null) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						/* Set new login from Gui*/

						file.setContent(MainCEDPHandler.getSystemConnection(), contentCript);
					}
				});
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						params.m_CallBack.run(null, params.m_Id);
					}
				});
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						params.m_CallBack.error(new EDPstatus(0, "Create file SmartLogin failed"), null);
					}
				});
			}
		}
	}

	public void abortCommand(Controller controller, MessageParameters params) {
	}

	/**
	 * Replaces the five XML special characters with entities, handling & first so entities made by
	 * later replacements are not escaped again; for example, a<&b becomes a&lt;&amp;b. A null
	 * input returns null, which the concatenation above writes as the text null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

}
