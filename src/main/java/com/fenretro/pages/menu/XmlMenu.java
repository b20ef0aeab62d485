/*
 * Turns a parsed XML page description into a list of XmlMenu records, trying three layouts in a
 * fixed order: "page" elements, then a "pageID" block with "prog-name", then a root element named
 * "displayvar". Each record holds a class tag, a title, an option code, a params node list and vp2
 * program names, which callers read back through the getters. The static helpers getTitle and
 * getSide each read a single tag from a file, and getID joins the non-blank text found under every
 * "page" element.
 */
package com.fenretro.pages.menu;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XmlMenu {
	private static Logger  log = LogManager.getLogger(XmlMenu.class.getName());
  private String tagClass = "";
  private String crOptionCode = "";
  private NodeList paramsPage = null;
  private boolean vp2Page = false;
  private String vp2ProgName = null;
  private String vp2WaitProgName = null;
  
  private String titlePage = "";

	public static Vector<XmlMenu> xmlMenuFactory(TPXMLFile xmlFile, String fullPathName) {
	  Vector<XmlMenu> pageDefinition = null;
	  try {
	    // A format parser returns null only when its marker nodes are absent. parseNewFormat
	    // returns an empty vector when "page" nodes exist but none is an Element, so the later
	    // formats are then not tried.
	    pageDefinition = parseNewFormat(xmlFile.getRootElement());  
	    if(pageDefinition == null) pageDefinition = parseOldFormat(xmlFile.getRootElement());
	    if(pageDefinition == null) pageDefinition = parseDisplayFormat(xmlFile.getRootElement());
	    if(pageDefinition == null) log.severe("Controllare sintassi xml");
  	} 
	  catch (Exception e) {
	    // Any exception is reported with the file path and its message, and the method returns
	    // whatever was assigned before the failure, usually null. Null is also returned when no
	    // format matches.
	    CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(), 33004005, 2, 4096, new String[]{fullPathName, e.getMessage()}); 
  	}
	  return pageDefinition;
	}

	
  private static Vector<XmlMenu> parseNewFormat(Node root){
    Vector<XmlMenu> pageDefinition = new Vector<XmlMenu>();
    Node n;
    NodeList nl, nlp;
    nl = TPXMLFile.getNodeList(root, "page");
    if(nl.getLength() > 0){
      for(int i=0; i < nl.getLength(); i++){
        n = nl.item(i);
        if (n instanceof Element) {
          Element element = (Element) n;
          XmlMenu pd = new XmlMenu();
          // If getTextValue yields null, setTagClass keeps the default "" and logs a severe
          // message.
          pd.setTagClass(TPXMLFile.getTextValue(element, "class")); 
          pd.setTitlePage(TPXMLFile.getTextValue(element, "title")); 
          String crOptCode = TPXMLFile.getTextValue(element, "croptioncode");
          // A missing or empty croptioncode leaves the default "" in place.
          if(crOptCode != null && crOptCode.length() > 0) pd.setCROptionCode(crOptCode);
          // Stores the "params" nodes found under this page, which may be an empty list.
          nlp = TPXMLFile.getNodeList(n, "params");
          pd.setParamsPage(nlp);
          pageDefinition.add(pd);
        }
      }
    }
    else return null;
    return pageDefinition;
  }
	
  private static Vector<XmlMenu> parseDisplayFormat(Node root){
    Vector<XmlMenu> pageDefinition = new Vector<XmlMenu>();
    // Checks the name of the root element itself, case-insensitively, not a child tag.
    if("displayvar".equalsIgnoreCase(root.getNodeName())){
      XmlMenu pd = new XmlMenu();
      pd.setTagClass("DISPLAY_ID");
      pd.setTitlePage("display");
      pageDefinition.add(pd);
    }
    else 
      return null;
  return pageDefinition;
  }


  public String getTitlePage() {
    return titlePage;
  }


  public void setTitlePage(String tagTitle) {
    this.titlePage = tagTitle;
  }

	private static Vector<XmlMenu> parseOldFormat(Node root){
		Vector<XmlMenu> pageDefinition = new Vector<XmlMenu>();
		Node n, pageNode = TPXMLFile.getFirstNode(root, "pageID");
		// Both "pageID" and its "prog-name" child are required. Returning null lets xmlMenuFactory
		// fall through to the display format.
		if(pageNode == null) return null;
		n = TPXMLFile.getFirstNode(pageNode, "prog-name");
		if(n == null) return null;
		NodeList arguments = TPXMLFile.getNodeList(pageNode, "arguments");
		Node waitProgName = TPXMLFile.getFirstNode(pageNode, "wait-prog-name");
		XmlMenu pd = new XmlMenu();
		// Old-format records are flagged as vp2 pages and keep tagClass "". The vp2 program names
		// stay null in the other two formats.
		pd.setVp2Page(true);
		pd.setVp2ProgName(n.getTextContent());
		if(waitProgName != null)
		  pd.setVp2WaitProgName(waitProgName.getTextContent());
		
		// With no arguments, paramsPage stays null, whereas the new format stores a possibly empty
		// list.
		if(arguments.getLength() > 0) pd.addArguments(arguments);

      pageDefinition.add(pd);
		
		return pageDefinition;
	}
	
	
  private void addArguments(NodeList textContent) {
    paramsPage = textContent;
  }


  public static String getTitle (AbstractTPFile file){
    String title = "";
    Node nameNode = null;
    
    try{
      TPXMLFile xp = new TPXMLFile(file);
      nameNode = TPXMLFile.getFirstNode(xp.getRootElement(), "title");
      // Any exception while reading the file or the tag is caught and logged at info level, and ""
      // is returned.
      title = nameNode.getTextContent();  
    } 
    
    catch (Exception e) {
      log.info("Tag <title> mancante");
    }
    return title;
  }

  
  public static int getSide (AbstractTPFile file){
    String strSide = "";
    Node nameNode = null;
    
    try{
      TPXMLFile xp = new TPXMLFile(file);
      nameNode = TPXMLFile.getFirstNode(xp.getRootElement(), "side");
      strSide = nameNode.getTextContent();  
    } 
    
    catch (Exception e) {
      log.info("Tag <side> mancante");
    }
    
    // A read failure leaves strSide as "", which convertSide maps to 0. For example, a tag holding
    // "Right" gives 1.
    return convertSide(strSide);
  }

  // left = 0, right = 1, popup = 2, fullscreen = 3; anything else falls back to left
  private static int convertSide(String side) {
    int ret = 0;
    if(side.equalsIgnoreCase("left")) ret = 0; 
    else if(side.equalsIgnoreCase("right")) ret = 1;
    else if(side.equalsIgnoreCase("popup")) ret = 2;
    else if(side.equalsIgnoreCase("fullscreen")) ret = 3;
    return ret;
  }

  public void setTagClass(String tagClass) {
	    if(tagClass != null) this.tagClass = tagClass;
	    else log.severe("Errore nella lettura del tag <class>");
	  }
  
	public void setCROptionCode(String crOptionCode){
	  this.crOptionCode = crOptionCode;
	}
	public String getCROptionCode(){
	  return this.crOptionCode;
	}

  public String getTagClass() {
    return tagClass;
  }

  public void setParamsPage(NodeList paramsPage) {
    this.paramsPage = paramsPage;
  }


  public NodeList getParamsPage() {
    return paramsPage;
  }

  public void setVp2Page(boolean vp2Page) {
    this.vp2Page = vp2Page;
  }

  public boolean isVp2Page() {
    return vp2Page;
  }


  public String getVp2ProgName() {
    return vp2ProgName;
  }


  public void setVp2ProgName(String vp2ProgName) {
    this.vp2ProgName = vp2ProgName;
  }


  public String getVp2WaitProgName() {
    return vp2WaitProgName;
  }


  public void setVp2WaitProgName(String vp2WaitProgName) {
    this.vp2WaitProgName = vp2WaitProgName;
  }


  /**
   * Joins the text of every "page" element in document order, so
   * <page><class>A</class><title>B</title></page> yields "AB". The result is "" when there are no
   * pages.
   */
  public static String getID(TPXMLFile file) {
    StringBuffer buffer = new StringBuffer();
    NodeList nl;
    Node n;
    nl = TPXMLFile.getNodeList(file.getRootElement(), "page");
    if(nl.getLength() > 0) {
      for(int i=0; i < nl.getLength(); i++){
        n = nl.item(i);
        buffer.append(getNodeContent(n));
      }
    }
    return String.valueOf(buffer);
  }


  // Concatenates the non-blank text nodes found below the given node
  private static String getNodeContent(Node n) {
    String value;
    Node nt;
    if(n.hasChildNodes()){
      NodeList nl = n.getChildNodes();
      StringBuffer buffer = new StringBuffer();
      for(int i=0; i < nl.getLength(); i++){
        nt = nl.item(i);
        buffer.append(getNodeContent(nt));
      }
      return String.valueOf(buffer);
    }
    else  if(n instanceof Text) {
      // The trim is used only for the blank test. Non-blank text is returned untrimmed, and leaf
      // nodes that are not text nodes contribute "".
      value = n.getNodeValue().trim();
      if(!value.equals("")) {
        return n.getTextContent();
      }
    }
    return "";
  }  
  
}
