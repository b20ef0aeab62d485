/*
 * Parses a tile configuration file once, inside the constructor, into a title, a page name, either
 * a fixed icon file or a program/variable pair naming the icon at run time, and a nested XMLWatch,
 * all read back through getters. Any parsing exception is caught and logged, so fields filled
 * before the failure keep their values and the rest stay null.
 */
package com.fenretro.pages.home.tiles;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPXMLFile;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* Tile configuration, represents the contents of the XML file.
*
*/
public class XMLTile {

	private String title = null;
	private String icon = null;
	private String page = null;
	private XMLWatch watch = null;
	private String programIcon = null;
	private String variableIcon = null;

	public XMLTile(AbstractTPFile file) {

		try {
			processFile(file);
		} catch (Exception e) {
			// The error is logged with the file's full path and the exception message instead of
			// being rethrown, so callers always get an object and must cope with null getters.
			CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(), 33004005, 2,  4096, new String[]{file.getFullPathName(), e.getMessage()});
		}
	}

	/**
	 * Process the contents of the XML file.
	 * @param file configuration file
	 * @throws Exception
	 */
	private void processFile(AbstractTPFile file) throws Exception {

		Node node;
		TPXMLFile parser = new TPXMLFile(file);
		node = parser.getRootElement();
		
		NodeList nlTypes = TPXMLFile.getNodeList(node, "tile");
		
		// Exactly one tile element is accepted; zero or several raise an exception that the
		// constructor logs, so the loop below runs at most once.
		if ((nlTypes==null) || (nlTypes.getLength()!=1)) throw new Exception("Una tile sola per file");
		else {
			Element element;
			for (int i=0; i<nlTypes.getLength(); i++) {
				node=nlTypes.item(i);
				if (node.getNodeType()==Node.ELEMENT_NODE) {
					element=(Element)node;
					
					title=TPXMLFile.getTextValue(element, "title");

					Node nIcon = TPXMLFile.getFirstNode(node, "icon");
					
					// When the icon element has both programicon and variableicon children, only
					// those two names are stored and icon stays null; otherwise the icon text is
					// read as a file name.
					if(TPXMLFile.getFirstNode(nIcon, "programicon") != null && TPXMLFile.getFirstNode(nIcon, "variableicon") != null) {
						Element e = (Element) nIcon;
						programIcon = TPXMLFile.getTextValue(e, "programicon");
						variableIcon = TPXMLFile.getTextValue(e, "variableicon");
					}
					else
						icon=TPXMLFile.getTextValue(element, "icon");
					
					page=TPXMLFile.getTextValue(element, "page");
					// Exceptions thrown by XMLWatch propagate to the constructor's handler.
					watch=new XMLWatch(element);
				}
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getPage() {
		return page;
	}

	public XMLWatch getWatch() {
		return watch;
	}

	public String getProgramIcon() {
		return programIcon;
	}

	public String getVariableIcon() {
		return variableIcon;
	}
}
