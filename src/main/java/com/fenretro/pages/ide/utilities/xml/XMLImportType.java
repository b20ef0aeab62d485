package com.fenretro.pages.ide.utilities.xml;

import com.fenretro.lib.util.TPXMLFile;

import org.w3c.dom.Element;

/**
 * One type element of an import: the kind of object to import (typeName: "routines", "types" or
 * "variables") and the name of that routine, type or variable.
 */
public class XMLImportType
{
	private String	typeName	= "";
	private String	name		= "";

	public XMLImportType(Element element)
	{
		// A missing tag gives null, which ProgramData's equalsIgnoreCase tests simply skip.
		typeName = TPXMLFile.getTextValue(element, XMLShortcut.XML_TAG_TYPE_NAME);
		name = TPXMLFile.getTextValue(element, XMLShortcut.XML_TAG_NAME);
	}

	public String getTypeName()
	{
		return typeName;
	}

	public String getName()
	{
		return name;
	}
}
