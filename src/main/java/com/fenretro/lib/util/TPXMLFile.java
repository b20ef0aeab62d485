/*
 * Loads an XML document from raw bytes, first decrypting it when TPCript reports it as
 * symmetrically encrypted, and parses it with external entities, external DTD loading, XInclude
 * and entity expansion turned off. The constructor then enforces optional smart-protection rules
 * that bind the file to a USB serial and/or a MAC address, throwing on any parse or protection
 * failure, so a constructed instance always holds a parsed document. Static helpers look up
 * elements by tag name anywhere below a node, and getContent serializes the root element back to
 * bytes.
 */
package com.fenretro.lib.util;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/*
 * XML loading and parsing
 */
public final class TPXMLFile {
	private DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	
	private Document document = null;
	private Element rootElement = null;
	
	private boolean isEncrypted = false;
	private boolean isUSBProtected = false;
	private boolean isMACProtected = false;
	
	private static Logger log = LogManager.getLogger(TPXMLFile.class.getName());
	
	/**
	 * The content parameter is reassigned to the decrypted bytes, so everything below parses
	 * plaintext; isEncrypted records that decryption took place and later gates both protection
	 * checks.
	 */
	public TPXMLFile(byte[] content) throws Exception {
		if(TPCript.isSymmetricEncrypted(content)) {
			content = TPCript.decryptSym(content);
			isEncrypted = true;
		}
		// do not resolve external entities or external DTDs
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setXIncludeAware(false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		// set the validating flag
		dbf.setValidating(true);
		
		ByteArrayInputStream bais = new ByteArrayInputStream(content);
		InputSource is = new InputSource(bais); 
		// An InputSource built from a byte stream has no encoding of its own, so this condition
		// holds here and ISO-8859-1 is set.
		if(is.getEncoding()==null || is.getEncoding().isEmpty())
			is.setEncoding("ISO-8859-1");
		
		document = db.parse(is);
		rootElement = document.getDocumentElement();
		
		// Check protection
		Node smartProtectionNode = getFirstNode(rootElement, "smartprotection");
		// getElementsByTagName searches all descendants, so smartprotection may sit at any depth;
		// without it no binding applies and both protection flags stay false.
		if(smartProtectionNode != null) {
			// Check USB
			Node usbSerialNode = getFirstNode(smartProtectionNode, "usbserial");
			if(usbSerialNode != null) {
				// A plain file carrying a usbserial element is rejected outright rather than
				// having the element ignored.
				if(!isEncrypted) throw new RuntimeException("USB Serial protection requires encypted file");
				// The element text is hex, converted to bytes and passed to
				// TPCript.decryptAsymPublic; the result is compared case-insensitively with the
				// serial from OSCommands, and a mismatch aborts construction.
				byte[] usbSerialRaw =  TPCript.decryptAsymPublic(FenretroKeys.fromHex(usbSerialNode.getTextContent()));
				String usbSerialValue = new String(usbSerialRaw);
				if(usbSerialValue.equalsIgnoreCase(OSCommands.getUsbSerial())) {
					isUSBProtected = true;
				}
				else {
					throw new RuntimeException("USB Serial protection verify failed");
				}
			}
			// Check MAC Address
			Node macGei0Node = getFirstNode(smartProtectionNode, "macgei0");
			if(macGei0Node != null) {
				if(!isEncrypted) throw new RuntimeException("MAC GEI0 protection requires encypted file");
				// Works like the USB check, but compares against the MAC value held by the system
				// state from MainPanel; when both elements pass, both flags end up true.
				byte[] macGei0Raw =  TPCript.decryptAsymPublic(FenretroKeys.fromHex(macGei0Node.getTextContent()));
				String macGei0Value = new String(macGei0Raw);
				if(macGei0Value.equalsIgnoreCase(MainPanel.getTPSystemState().getMacGei0())) {
					isMACProtected = true;
				}
				else {
					throw new RuntimeException("MAC GEI0 protection verify failed");
				}
			}
		}	
	}
	
	public TPXMLFile(AbstractTPFile inputFile) throws Exception {
		this(inputFile.getContent());
	}
	
	
	/**
	 * Returns null rather than an empty list when node is null or not an Element, such as a text
	 * node, so callers must check for null.
	 */
	public static NodeList getNodeList(Node node, String tagName) {
		if(node != null && node instanceof Element) {
			Element ele = (Element)node;
			return ele.getElementsByTagName(tagName);
		}
		return null;
	}
	
	/**
	 * The first match is in document order and may be nested deep rather than being a direct
	 * child; null means no match.
	 */
	public static Node getFirstNode(Node node, String tagName) {
		NodeList nl = getNodeList(node, tagName);
		if(nl == null || nl.getLength()==0) return null;
		return nl.item(0);
	}
	
	public Node getRootElement() {
		return rootElement;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Legge il valore di testo della prima occorrenza di un determinato TAG XML.
	 */
	public static String getTextValue(Element ele, String tagName) {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			// Verify if element has text child
			if (el.getFirstChild() != null) {
				textVal = el.getFirstChild().getNodeValue();
			}
		}
		return textVal;
	}

	/**
	 * Legge il valore numerico della prima occorrenza di un determinato TAG XML.
	 */
	public static int getIntValue(Element ele, String tagName) {
		try {
			// A missing tag gives null text, which makes Integer.parseInt throw
			// NumberFormatException, so both a missing and a non-numeric value yield 0; "12" gives
			// 12 and "abc" gives 0.
			return Integer.parseInt(getTextValue(ele, tagName));
		} catch (NumberFormatException nfe) {
			return 0;
		}
	}
	/**
	 * Adds new node as a child of the root element.
	 */
	public void addNode(Node newChild) {
		// Per the DOM rules, the node must belong to this document, otherwise appendChild throws.
		if(rootElement!=null)
			rootElement.appendChild(newChild);
	}
	
	/**
	 * Returns the root element as a byte array.
	 */
	public byte[] getContent(){
		// The bytes are plain serialized XML in the platform default charset, not encrypted again
		// even if the file was loaded encrypted.
		if(rootElement!=null)
			return String.valueOf(nodeToString(rootElement)).getBytes();
		else
			return null;
	}
	
	/**
	 * Converts the node to a string.
	 */
	private static String nodeToString(Node node){
		StringWriter sw = new StringWriter();
		try{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(node), new StreamResult(sw));
		}catch(TransformerException te){
			// On failure the writer may hold partial text or none, and that text is returned
			// instead of an exception.
			log.severe("Transformer Exception " + te);
		}
	return sw.toString();
	}

	public boolean isEncrypted() {
		return isEncrypted;
	}
	
	public boolean isUSBProtected() {
		return isUSBProtected;
	}
	
	public boolean isMACProtected() {
		return isMACProtected;
	}
}
