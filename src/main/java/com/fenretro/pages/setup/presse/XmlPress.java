/*
 * Reads robot press settings from an XML file on the controller into one object per robot tag,
 * holding the model text, the axis count and a small, medium and large size group. getRobots hands
 * the file to parseFile, which walks the robot elements and calls readValuesForSize for each size
 * child. That helper builds a threshold plus a list of per-axis acceleration entries. A static
 * error flag is shared by both methods: any missing tag sets it, and parseFile then discards the
 * whole result.
 */
package com.fenretro.pages.setup.presse;

import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlPress {
	/**
	 * Shared by every parse; parseFile resets it before reading, and readValuesForSize both sets
	 * and reads it.
	 */
	private static boolean foundError = false;
	private static Logger log = LogManager.getLogger(XmlPress.class.getName());
	private String rbModelValue = null;
	private SizePress small = null;
	private SizePress medium = null;
	private SizePress large = null;
	private int numAxesValue;
	
	
	public SizePress getSmall() {
		return small;
	}

	public SizePress getMedium() {
		return medium;
	}

	public SizePress getLarge() {
		return large;
	}

	public int getNumAxesValue() {
		return numAxesValue;
	}

	public String getRbModel() {
		return rbModelValue;
	}

	public static Vector<XmlPress> getRobots(TPCEDPFile file) {
		return parseFile(file);
	}

	/**
	 * Returns an empty vector when the file has no robot tags, null when a required tag is missing
	 * or reading throws (for example a non-numeric numaxes), and otherwise one entry per robot
	 * tag.
	 */
	private static Vector<XmlPress> parseFile(TPCEDPFile file) {
		Vector<XmlPress> ret = new Vector<XmlPress>();
		XmlPress robot = null;
		// errors of a previous parse must not affect this one
		foundError = false;
		try {
			byte[] content = file.getContent();
			TPXMLFile xmlFile = new TPXMLFile(content);
			NodeList robotNodeList = null;

			/*
			 * get all robots present in the file
			 */
			robotNodeList = xmlFile.getNodeList(xmlFile.getRootElement(),"robot");
			if (robotNodeList != null && robotNodeList.getLength() > 0) {
				for (int i = 0; i < robotNodeList.getLength(); i++) {
					Node n = robotNodeList.item(i);
					if (n instanceof Element) {
						Element robotNode = (Element) n;
						robot = new XmlPress();
						String rbModel = xmlFile.getTextValue(robotNode,"rbmodel");
						if (rbModel != null) {
							robot.rbModelValue = rbModel; 
						}else{
							log.severe("Errore nella lettura del tag <rbmodel>");
							foundError = true;
						}
						String numAxes = xmlFile.getTextValue(robotNode,"numaxes");
						if (numAxes != null) {
							robot.numAxesValue = Integer.parseInt(numAxes);
						}else{
							log.severe("Errore nella lettura del tag <numAxes>");							
							foundError = true;
						}
						Node small = xmlFile.getFirstNode(robotNode,"small");
						Node medium = xmlFile.getFirstNode(robotNode,"medium");
						Node large = xmlFile.getFirstNode(robotNode,"large");

						robot.small = readValuesForSize(small);
						robot.medium = readValuesForSize(medium);
						robot.large = readValuesForSize(large);
						
					}
					ret.add(robot);
				}
			} else {
				return ret;
			}
			// A single missing tag in any robot discards all robots, not only that one.
			if(foundError) ret = null;			
		} catch (Exception e) {
			// Any exception, including NumberFormatException from parseInt, is logged with the
			// file path and message, and the caller gets null.
			CEDPUtilities.logError(
					MainCEDPHandler.getSystemConnection(), 33004005,
					2, 
					4096,
					new String[] { file.getFullPathName(), e.getMessage() });
			ret = null;
		}
		return ret;
	}

	/**
	 * Returns null when the node is absent or not an element, when it holds no accdec entries, or
	 * when the shared flag is set. Since the flag is never cleared here, an error in an earlier
	 * size or robot also makes later sizes null.
	 */
	private static SizePress readValuesForSize(Node sizeNode) {
		SizePress size = null;
		// get all accdec present in the size node
		if (sizeNode != null && sizeNode instanceof Element) {
			Element node = (Element) sizeNode;
			String soglia = TPXMLFile.getTextValue(node,"soglia");
			if(soglia == null){
				log.severe("Errore nella lettura del tag <soglia>");
				foundError = true;
			}
			NodeList accDecNodeList = TPXMLFile.getNodeList(node,"accdec");
			if(accDecNodeList != null && accDecNodeList.getLength() > 0){
				Vector<AccDecValues> accDecList = new Vector<AccDecValues>();
				for (int i = 0; i < accDecNodeList.getLength(); i++) {
					AccDecValues accDec = null;
					Node n = accDecNodeList.item(i);
					if (n instanceof Element) {
						Element accDecNode = (Element) n;
						String index = TPXMLFile.getTextValue(accDecNode,"axindex");
						String time = TPXMLFile.getTextValue(accDecNode,"time");
						// speedlim is looked up under this accdec entry, so each entry keeps its
						// own limit.
						String speedLim = TPXMLFile.getTextValue(accDecNode,"speedlim");
						// Tags are checked in the order speedlim, axindex, time, so only the first
						// missing one per entry is logged and that entry is skipped.
						if(speedLim == null){
							log.severe("Errore nella lettura del tag <speedlim>");
							foundError = true;
						}
						else if(index == null){
							log.severe("Errore nella lettura del tag <axindex>");
							foundError = true;
						}else if(time == null){
							log.severe("Errore nella lettura del tag <time>");
							foundError = true;
						}else{
							accDec = new AccDecValues(Integer.parseInt(index),Integer.parseInt(time),Integer.parseInt(speedLim));
							accDecList.add(accDec);
						}
					}
				}
				// Checking the flag also keeps parseInt from running on a null soglia, since a
				// missing soglia has just set it.
				if(!foundError){
					size = new SizePress(Integer.parseInt(soglia),accDecList); 
				}
			}
		}			
		return size;
	}
}
