package com.fenretro.lib.util;

import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.connections.MainCEDPHandler;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Updater support class
 *
 */
public class Updater {
	private final static String TP5XML = "LD:\\TP\\TP5.xml";
	
	/**
	 * These fields keep their values from earlier calls. They change only when the file holds
	 * exactly one file element with the matching child tags.
	 */
	private String xmlVersion = "";
	private String xmlChecksum = "";
	private String xmlFileName = "";
	private String xmlGuid = "";
	private Controller co = null;
	
	/**
	 * Constructor - initialize the CEDP controller.
	 * @param co - the CEDP controller.
	 */
	public Updater(Controller co){
		this.co = co;
	}
	
	/**
	 * Always returns an empty string.
	 * @param tag - unused.
	 * @param element - unused.
	 * @return an empty string.
	 */
	public static String getValue(String tag, Element element) {
		return "";
	}
	
	/**
	 * Checks if the guid in the TP5.xml file differs from the current TP guid.
	 * @return true if the guid differs, false otherwise.
	 */
	public boolean updateNeeded(){
		if(co != null){
			byte[] fileContent = TPCEDPFile.getContent(co, TP5XML);
			if (fileContent != null && fileContent.length > 0) {
				try {
					TPXMLFile xp = new TPXMLFile(fileContent);
					NodeList nl = TPXMLFile.getNodeList(xp.getRootElement(), "file");
					String currGuid = TPVersions.getTPGuid();
					// Exactly one file element is required. Otherwise the guid comparison below
					// uses whatever xmlGuid already holds.
					if (nl != null && nl.getLength() == 1) {
						Node n = nl.item(0);
						if (n.getNodeType() == Node.ELEMENT_NODE) {
							Element e = (Element) n;
							 // Each value is taken from the first child node of the first matching
							 // tag, at any depth under the file element.
							 Node mainNode = e.getElementsByTagName("version").item(0);
							 if(mainNode != null){
								 NodeList nodes = mainNode.getChildNodes();
								 Node node = nodes.item(0);
								 if(node != null)
									 xmlVersion = node.getNodeValue();
							 }
							 mainNode = e.getElementsByTagName("checksum").item(0);
							 if(mainNode != null){
								 NodeList nodes = mainNode.getChildNodes();
								 Node node = nodes.item(0);
								 if(node != null)
									 xmlChecksum = node.getNodeValue();
							 }
							 mainNode = e.getElementsByTagName("filename").item(0);
							 if(mainNode != null){
								 NodeList nodes = mainNode.getChildNodes();
								 Node node = nodes.item(0);
								 if(node != null)
									 xmlFileName = node.getNodeValue();
							 }
							 mainNode = e.getElementsByTagName("guid").item(0);
							 if(mainNode != null){
								 NodeList nodes = mainNode.getChildNodes();
								 Node node = nodes.item(0);
								 if(node != null)
									 xmlGuid = node.getNodeValue();
							 }
						}
					}
					// Any guid difference counts as needing an update.
					if(xmlGuid != null && xmlGuid.equals(currGuid))
						return false;
					else
						return true;
				}catch(Exception spe){
					CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(), 33004005, 2, 0x1000, new String[] { TP5XML, spe.getMessage()});
				}
			}
		}
		// No update is reported when the controller is null, the file is missing or empty, or
		// parsing fails (the failure is logged).
		return false;
	}
	
	/**
	 * Returns the file name read from TP5.xml.
	 * @return the file name read from TP5.xml.
	 */
	public String getFileName(){
		return xmlFileName;
	}
	
	/**
	 * Returns the version number read from TP5.xml.
	 * @return the version number read from TP5.xml.
	 */
	public String getVersion(){
		return xmlVersion;
	}

	/**
	 * Returns the checksum read from TP5.xml.
	 * @return the checksum read from TP5.xml.
	 */
	public String getChecksum(){
		return xmlChecksum;
	}
}
