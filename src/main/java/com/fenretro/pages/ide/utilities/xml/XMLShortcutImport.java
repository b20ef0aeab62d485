/*
 * Reads one import element: the text of its progName child and, in document order, an
 * XMLImportType for each type element beneath it at any depth.
 */
package com.fenretro.pages.ide.utilities.xml;

import com.fenretro.lib.util.TPXMLFile;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLShortcutImport
{
	public Vector<XMLImportType> getImportTypes()
	{
		return importTypes;
	}

	private String					progName		= "";
	private Vector<XMLImportType>	importTypes		= new Vector<XMLImportType>();

	public XMLShortcutImport(Element element)
	{
		// read progName
		setProgName(TPXMLFile.getTextValue(element, XMLShortcut.XML_TAG_IMPORT_PROG_NAME));
		NodeList nl = element.getElementsByTagName(XMLShortcut.XML_TAG_TYPE);
		for (int i = 0; i < nl.getLength(); i++)
		{
			Element el = (Element) nl.item(i);
			importTypes.add(new XMLImportType(el));
		}
	}

	public String getProgName()
	{
		return progName;
	}

	public void setProgName(String progName)
	{
		this.progName = progName;
	}
}
