/*
 * Reads the watch section under a tile element into four strings: a system variable, an owner
 * program, a program variable name and a badge variable name. With no watch element all four stay
 * null.
 */
package com.fenretro.pages.home.tiles;

import com.fenretro.lib.util.TPXMLFile;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Watch configuration of a tile, represents the watch section of the XML file.
 *
 */
public class XMLWatch {

    private String sysvar = null;

	private String owner = null;
	private String name = null;
	private String badge = null;

	
	public XMLWatch(Element element) throws Exception {
		
		Node node;
		NodeList nl;
		
		nl = element.getElementsByTagName("watch");
		// getElementsByTagName matches descendants at any depth; two or more matches throw, zero
		// matches leaves every field null.
		if ((nl==null) || (nl.getLength()>1)) throw new Exception("Una tile sola per file");
		else {
			Element e;
			for (int i=0; i<nl.getLength(); i++) {
				node=nl.item(i);
				if (node.getNodeType()==Node.ELEMENT_NODE) {
					e=(Element)node;

					// A failure reading sysvar is only printed and leaves it null, while failures
					// on the other three fields propagate to the caller.
					try {
						sysvar=TPXMLFile.getTextValue(e, "sysvar");
					}
					catch (Exception ex) {
						System.out.println("ex: "+ex.getClass().getName());
					}
					
					owner=TPXMLFile.getTextValue(e, "owner");
					name=TPXMLFile.getTextValue(e, "name");
					badge=TPXMLFile.getTextValue(e, "badge");
				}
			}
		}
	}

	public String getSysvar() {
		return sysvar;
	}

	public String getOwner() {
		return owner;
	}

	public String getName() {
		return name;
	}

	public String getBadge() {
		return badge;
	}
}
