/*
 * Loads a shortcut definition from an XML file and renders it as editor text. The constructor
 * parses the file once, reading the append values, the insertLine flag, the keyword text with its
 * ordered param list and at most one addableParam, and every import. getShortcut then fills each
 * '%' in the keyword text with the matching param text wrapped in « and ». Ordering, equality and
 * hashing all use that rendered string.
 */
package com.fenretro.pages.ide.utilities.xml;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLShortcut implements Comparable<XMLShortcut>
{
	private Logger log = null;
	public static final String 	PARAM_START	= "«";
	public static final String 	PARAM_END		= "»";
	
	public static final String		LEFT_BRACKET	= "(";
	public static final String		COLON			= ":";

	// special characters
	public static final char		TAG_IDENTIFIER	= '%';

	// tags
	private static final String	XML_TAG_KEYWORD	= "keyword";
	public static final String	XML_TAG_TEXT	= "text";
	private static final String	XML_TAG_PARAM	= "param";

	private static final String	XML_TAG_ADDABLE_PARAM	= "addableParam";
	private static final String	XML_TAG_IMPORT	= "import";
	public static final String	XML_TAG_TYPE	= "type";
	public static final String	XML_TAG_TYPE_NAME	= "typeName";
	public static final String	XML_TAG_IMPORT_PROG_NAME	= "progName";
	private static final String	XML_TAG_INSERT_NEW_LINE	= "insertLine";
	private static final String	XML_TAG_APPEND_TO_CURRENT	= "append";

	// tags to the parameter
	public static final String	XML_TAG_CONTEXT	= "context";
	public static final String	XML_TAG_KEYMODE	= "keyMode";
	public static final String	XML_TAG_HELP	= "help";
	public static final String  XML_TAG_LINK    = "link";
	public static final String  XML_TAG_NAME    = "name";
	public static final String 	XML_TAG_MAX_OCCUR = "maxNumber";

	// import options
	public static final String	XML_IMPORT_OPT_VAR	= "variables";
	public static final String	XML_IMPORT_OPT_ROUT	= "routines";
	public static final String	XML_IMPORT_OPT_TYPE	= "types";

	// keymode
	public static final String	KEYMODE_NUM	    = "num";
	public static final String	KEYMODE_ALPHA	= "alpha";

	private String				text			= "";
	private boolean				insertLine		= false;
	private Vector<XMLShortcutParam>	params			= new Vector<XMLShortcutParam>();
	private Vector<XMLShortcutImport>	imports			= new Vector<XMLShortcutImport>();
	private Vector<String>		appends			= new Vector<String>();
	
	private XMLShortcutAddableParam addableParam;


	public XMLShortcut(AbstractTPFile file)
	{
	    log = LogManager.getLogger(getClass().getName());
	    
		processFile(file);
	}

	private void processFile(AbstractTPFile file)
	{
		try
		{
			TPXMLFile xmlFile = new TPXMLFile(file);
			Document doc = xmlFile.getDocument();

			// Append values are collected from anywhere in the document, before and apart from the
			// keyword handling below.
			NodeList nlAppned = doc.getElementsByTagName(XML_TAG_APPEND_TO_CURRENT);
			for (int i = 0; i < nlAppned.getLength(); i++)
			{
				if (nlAppned.item(i).getNodeType() == Node.ELEMENT_NODE)
					appends.add(((Element) nlAppned.item(i)).getFirstChild().getNodeValue());
			}

			// look for the tag insertLine, otherwise for the tag keyword
			NodeList nodes = doc.getElementsByTagName(XML_TAG_INSERT_NEW_LINE);
			// An insertLine element takes precedence: the flag is set and, when it holds exactly
			// one keyword, readKeyword reads text and params from the insertLine element itself,
			// searching all its descendants.
			if (nodes != null && nodes.getLength() > 0)
			{
				setInsertLine(true);
				Node node = nodes.item(0);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Element element = (Element) node;
					// read keyword
					NodeList nl = element.getElementsByTagName(XML_TAG_KEYWORD);
					if (nl.getLength() == 1)
					{
						Node n = nl.item(0);
						if (n.getNodeType() == Node.ELEMENT_NODE)
						{
							readKeyword((Element) node);
						}
					}
				}
			}
			else
			{
				nodes = doc.getElementsByTagName(XML_TAG_KEYWORD);
				// Without insertLine, exactly one keyword element is required; zero or several are
				// logged, which leaves text empty and params unread.
				if (nodes.getLength() == 1)
				{
					Node node = nodes.item(0);
					if (node.getNodeType() == Node.ELEMENT_NODE)
					{
						Element element = (Element) node;
						readKeyword(element);
					}
				}
				else
				{
					log.severe("Sono presenti piu' tag keyword nel file " + file.getFullPathName());
				}
			}
			// get all imports
			nodes = doc.getElementsByTagName(XML_TAG_IMPORT);
			// Imports are gathered from the whole document whichever keyword branch ran above.
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Element element = (Element) node;
					imports.add(new XMLShortcutImport(element));
				}
			}
		}
		catch (Exception e)
		{
			// Any parse failure is reported through the controller error log with the file path
			// and message; fields already filled keep their values, so the object may be only
			// partly loaded.
			CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(), 33004005, 2, 4096,
			        new String[] { file.getFullPathName(), e.getMessage() });
			log.severe("Error parsing "+file.getName());
	
		}
	}

	private void readKeyword(Element element)
	{
		// get the text of the keyword
		text = TPXMLFile.getTextValue(element, XML_TAG_TEXT);

		// get all parameteres
		NodeList nlParams = element.getElementsByTagName(XML_TAG_PARAM);
		// Params keep document order, which is the order getShortcut uses to fill '%' tags; param
		// elements with blank text are skipped, so later params move forward one position.
		for (int i = 0; i < nlParams.getLength(); i++)
		{
			Node idNode = nlParams.item(i);
			if (idNode.getTextContent() != null && idNode.getTextContent().trim().length() > 0
			        && idNode.getNodeType() == Node.ELEMENT_NODE)
			{

				params.add(new XMLShortcutParam((Element) idNode));
			}
		}
		
		
		
		// support only one tag "addableParam"
		NodeList nlAddableParams = element.getElementsByTagName(XML_TAG_ADDABLE_PARAM);
		// Only the first addableParam is read; addableParam stays null when there is none or its
		// text is blank.
		if (nlAddableParams.getLength() >= 1) {	
			Node idNode = nlAddableParams.item(0);
			if (idNode.getTextContent() != null && idNode.getTextContent().trim().length() > 0
			        && idNode.getNodeType() == Node.ELEMENT_NODE)
			{
				addableParam = new XMLShortcutAddableParam((Element) idNode);
			}
		}
		
	}

	public String getText()
	{ 
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public boolean isInsertLine()
	{
		return insertLine;
	}

	public void setInsertLine(boolean insertLine)
	{
		this.insertLine = insertLine;
	}

	public String getShortcut()
	{
		StringBuffer sb = new StringBuffer(text);
		// find placeholder for parameters
		int lastTag = sb.toString().indexOf(TAG_IDENTIFIER, 0);
		int idxParam = 0;
		// The i-th '%' gets the i-th param: "MOVE % TO %" with params a and b gives "MOVE «a» TO
		// «b»". A '%' beyond the param count makes elementAt throw. The search resumes at the
		// insertion point, which now holds «, so it moves on to the next '%' unless a param text
		// contains one.
		while (lastTag != -1)
		{
			sb.replace(lastTag, lastTag + 1, PARAM_START + params.elementAt(idxParam).getText() + PARAM_END);
			lastTag = sb.toString().indexOf(TAG_IDENTIFIER, lastTag);
			idxParam++;
		}
		return sb.toString();
	}

	public String getShortcutWithoutParams()
	{
		// Cuts the rendered shortcut at the first "(", then "«", then ":", each only when found
		// past position 0; "MOVE «a» TO «b»" becomes "MOVE " and "CALL(«x»)" becomes "CALL".
		String s = getShortcut();
		if (s.indexOf(LEFT_BRACKET) > 0)
		{
			s = s.substring(0, s.indexOf(LEFT_BRACKET));
		}
		if (s.indexOf(PARAM_START) > 0)
		{
			s = s.substring(0, s.indexOf(PARAM_START));
		}
		if (s.indexOf(COLON) > 0)
		{
			s = s.substring(0, s.indexOf(COLON));
		}
		return s;
	}

	public Vector<XMLShortcutImport> getImports()
	{
		return imports;
	}

	public Vector<XMLShortcutParam> getParams()
	{
		return params;
	}

	@Override
	public int compareTo(XMLShortcut o)
	{
		// compareTo, equals and hashCode all use the rendered shortcut, so they stay consistent,
		// and two files that render the same text count as equal.
		return (getShortcut().compareTo(o.getShortcut()));
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof XMLShortcut)
			return (getShortcut().equals(((XMLShortcut) o).getShortcut()));
		return false;
	}

	@Override
	public int hashCode()
	{
		return getShortcut().hashCode();
	}
	

	public XMLShortcutAddableParam getAddableParam() {
		return addableParam;
		
	}
	
	
	public boolean hasAddableParam() {
		return this.addableParam != null;
	}
}
