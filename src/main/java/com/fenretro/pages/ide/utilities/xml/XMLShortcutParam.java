/*
 * Reads one shortcut parameter from its element in one of two layouts. It gives the text shown
 * between « and » in a rendered shortcut, along with optional help, link, key mode and context
 * values.
 */
package com.fenretro.pages.ide.utilities.xml;

import com.fenretro.lib.util.TPXMLFile;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLShortcutParam
{
	private String				paramtext		= "";
	private String				keyMode			= "";
	private String				help			= "";
	private String				link			= "";
	private Vector<String>		contextValues	= new Vector<String>();

	public XMLShortcutParam(Element element)
	{
		String str = TPXMLFile.getTextValue(element, XMLShortcut.XML_TAG_TEXT);
		// A text child marks the newer layout, where text, help, link, keyMode and context
		// children are read; help and link stay empty when absent.
		if (str != null)
		{ // this is a new syntax: text tag was redefined
			setText(str);
			// read help
			String strHelp = TPXMLFile.getTextValue(element, XMLShortcut.XML_TAG_HELP);
			if (strHelp != null)
				setHelp(strHelp);
			// read link
			String strLink = TPXMLFile.getTextValue(element, XMLShortcut.XML_TAG_LINK);
			if (strLink != null)
				setLink(strLink);
			setKeyMode(TPXMLFile.getTextValue(element, XMLShortcut.XML_TAG_KEYMODE));
			NodeList nl = element.getElementsByTagName(XMLShortcut.XML_TAG_CONTEXT);
			for (int i = 0; i < nl.getLength(); i++)
			{
				Element el = (Element) nl.item(i);
				// Each context element contributes its first child's value, in document order.
				contextValues.add(el.getFirstChild().getNodeValue());
			}
		}
		else
		{ // this is NOT a new syntax
			// In the older layout the element's own first child value is the whole text, and every
			// other field keeps its default.
			paramtext = element.getFirstChild().getNodeValue();
		}
	}

	public String getText()
	{ 
		return paramtext;
	}

	public void setText(String text)
	{
		paramtext = text;
	}

	public String getKeyMode()
	{
		return keyMode;
	}

	public void setKeyMode(String keyMode)
	{
		this.keyMode = keyMode;
	}

	public Vector<String> getContextValues()
	{
		return contextValues;
	}

	public String getHelp()
	{
		return help;
	}

	public void setHelp(String help)
	{
		this.help = help;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public String getLink()
	{
		return link;
	}
}
