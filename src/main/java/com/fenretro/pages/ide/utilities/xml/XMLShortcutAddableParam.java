/*
 * Extends a shortcut param with a maximum occurrence count read from a maxNumber child. The
 * superclass constructor first reads text, help, link, keyMode and contexts. This constructor then
 * reads text again and parses maxNumber only when text is present.
 */
package com.fenretro.pages.ide.utilities.xml;

import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;

import java.util.logging.Logger;

import org.w3c.dom.Element;

public class XMLShortcutAddableParam extends XMLShortcutParam {
	
	private int maxOccurrences = 0;
	private Logger log = null;
	
	public XMLShortcutAddableParam(Element element) {
		super(element);
        log = LogManager.getLogger(getClass().getName());
		String str = TPXMLFile.getTextValue(element, XMLShortcut.XML_TAG_TEXT);
		if (str != null) {
			setText(str);
			// read maxNumber
			String strNumOccurrences = TPXMLFile.getTextValue(element, XMLShortcut.XML_TAG_MAX_OCCUR);
			// A missing maxNumber leaves the count at 0; a value that does not parse as an int is
			// logged and the finally block stores 0, so "abc" gives 0 while "3" gives 3.
			if (strNumOccurrences != null) {
				int numOcc = 0;
				try {
					numOcc = Integer.parseInt(strNumOccurrences);
				} catch(NumberFormatException nfe) {
					log.severe("Error parsing tag " + XMLShortcut.XML_TAG_MAX_OCCUR + ", " + nfe.getMessage());
				} finally {
					this.setMaxOccurrences(numOcc);
				}
			} 
		}
	}

	/**
	 * @return the maximum number of occurrences
	 */
	public int getMaxOccurrences() {
		return maxOccurrences;
	}

	/**
	 * @param maxOccurrences the maximum number of occurrences to set
	 */
	public void setMaxOccurrences(int maxOccurrences) {
		this.maxOccurrences = maxOccurrences;
	}

}
