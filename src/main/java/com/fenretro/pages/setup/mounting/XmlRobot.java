/*
 * Parses a file's bytes as XML into one XmlRobot per <robot> element, each holding its <rbmodel>
 * text, a list of categories (element strings paired with ranges) and its default ranges.
 * getRobots hands the file to parseFile, which walks robot, category and element nodes through the
 * TPXMLFile helpers and calls readRanges to build Range objects from min, max, firstfactor and
 * offset children. A missing tag is logged and sets the shared static foundError flag, which makes
 * parseFile return null instead of the list. An exception while reading also yields null, and an
 * XML file with no <robot> element yields an empty vector.
 */
package com.fenretro.pages.setup.mounting;

import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPXMLFile;

import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlRobot {

	/**
	 * Text of the <rbmodel> tag; stays null when that tag is missing.
	 */
	private String					rbModelValue		= null;
	/**
	 * Gets one entry per <category> that has at least one <element> and at least one <range>.
	 */
	private Vector<Category>		categories			= new Vector<Category>();
	/**
	 * Replaced by the ranges read from <defaultranges>; stays empty when that tag is absent or has
	 * no <range> child.
	 */
	private Vector<Range>			rangesValue			= new Vector<Range>();
	
	/**
	 * Static, so it is shared by all instances; parseFile and readRanges set it on any missing
	 * tag, and parseFile checks it to choose between the list and null.
	 */
	private static boolean			foundError			= false;
	private static Logger			log					= null;

	
	public XmlRobot() {
		super();
	}
	
	
	public Vector<Category> getCategories() {
		return categories;
	}
	
	public Vector<Range> getRangesValue() {
		return rangesValue;
	}
	
	public String getRbModel() {
		return rbModelValue;
	}
	
	public static Vector<XmlRobot> getRobots(TPCEDPFile file){
		return parseFile(file);
	}
	
	private static Vector<XmlRobot> parseFile(TPCEDPFile file){
		Vector<XmlRobot> ret = new Vector<XmlRobot>();
		XmlRobot robot = null;

		try{
			byte[] content = file.getContent();
			TPXMLFile xmlFile = new TPXMLFile(content);
			
			NodeList robotNodeList = null;
			robotNodeList = TPXMLFile.getNodeList(xmlFile.getRootElement(), "robot");
			
			// With no robot nodes this block is skipped and the empty vector is returned at the
			// end.
			if (robotNodeList != null && robotNodeList.getLength() > 0)
			{
				
				
				for (int i = 0; i < robotNodeList.getLength(); i++) {
		
					
					Node n = robotNodeList.item(i);
					
					if (n instanceof Element) {
						Element robotNode = (Element)n;

						robot = new XmlRobot();
						
						String rbModel = TPXMLFile.getTextValue(robotNode, "rbmodel");
						if(rbModel != null)
							robot.rbModelValue = rbModel;
						else{
							log.severe("Errore nella lettura del tag <rbmodel>");
							foundError = true;
						}
						
						// Here n is still the robot element, so categories are searched under the
						// current robot.
						NodeList categoryNodeList = TPXMLFile.getNodeList(n, "category");
						if(categoryNodeList != null && categoryNodeList.getLength() > 0){
							for(int cl=0; cl < categoryNodeList.getLength(); cl++){
								Node categoryNode = categoryNodeList.item(cl);
								
								NodeList elementsNodeList = TPXMLFile.getNodeList(categoryNode, "element");
								if (elementsNodeList != null && elementsNodeList.getLength() > 0){
									Vector<String> elements = new Vector<String>();
									
									for (int el = 0; el < elementsNodeList.getLength(); el++) {
										// n is reused for element nodes; the later lookups go
										// through categoryNode and robotNode, so this reassignment
										// does not affect them.
										n = elementsNodeList.item(el);
										elements.add(n.getTextContent());
									}
									
									Vector<Range> ranges = readRanges(categoryNode);
									if(ranges != null) robot.categories.add(new Category(elements, ranges));
									else{
										log.severe("Errore nella lettura dei tag <range>");
										foundError = true;
									}
								}
								else{
									log.severe("Errore nella lettura del tag <element>");
									foundError = true;
								}

							}
						}
						
						Node defaultRanges = TPXMLFile.getFirstNode(robotNode, "defaultranges");
						if(defaultRanges != null){
							Vector<Range> robotRanges = readRanges(defaultRanges);
							if(robotRanges != null) robot.rangesValue = robotRanges;
							else{
								log.severe("Errore nella lettura dei tag <range>");
								foundError = true;
							}
						}
						else{
							log.severe("Errore nella lettura dei tag <defaultranges>");
							foundError = true;
						}
						
					}
					
					// The robot is added even after a logged error; the foundError check below
					// then decides whether the list is returned at all.
					ret.add(robot);
				}		
				
				if(!foundError)
					return ret;
				else
					return null;
			}
		}
		catch(Exception e){
			// Logs the file path and the exception message; the numeric arguments are passed as
			// they stand.
			CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(), 
					  33004005,
					  2,
		   							4096,
		   							new String[] {file.getFullPathName(), e.getMessage() });
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Returns null when parentNode has no <range> child; otherwise a vector of the ranges whose
	 * four children are all present, skipping and flagging any incomplete one. With three ranges
	 * where the second lacks <offset>, the result holds two ranges and foundError is set.
	 */
	private static Vector<Range> readRanges(Node parentNode){
		NodeList rangeNodeList = TPXMLFile.getNodeList(parentNode, "range");
		if (rangeNodeList != null && rangeNodeList.getLength() > 0){
			Vector<Range> ranges = new Vector<Range>();
			Range r = null;
			
			for (int rg = 0; rg < rangeNodeList.getLength(); rg++) {
				
				Node n = rangeNodeList.item(rg);
				Node minNode = TPXMLFile.getFirstNode(n, "min");
				Node maxNode = TPXMLFile.getFirstNode(n, "max");
				Node firstFactorNode = TPXMLFile.getFirstNode(n, "firstfactor");
				Node offsetNode = TPXMLFile.getFirstNode(n, "offset");
				
				if(minNode != null && maxNode != null && firstFactorNode != null && offsetNode != null){
					// The four values are passed as raw text; any conversion happens inside Range.
					r = new Range(minNode.getTextContent(),
											 maxNode.getTextContent(),
											 firstFactorNode.getTextContent(),
											 offsetNode.getTextContent());
					ranges.add(r);
				}
				else{
					log.severe("Errore nella lettura dei range");
					foundError = true;
				}
				
			}

			return ranges;
		}
		else
			return null;
	}
}
