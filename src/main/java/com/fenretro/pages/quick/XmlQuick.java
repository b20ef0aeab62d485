/*
 * Reads one QUICK XML file into the fields PageQuick uses to run it. The constructor calls
 * processFile, which records file name, device and path, then the optional confirm flag, then
 * either a syscall block (command line split into command and parameters) or a macro block (pdl2,
 * program, context). Missing or conflicting blocks open an error message page. An exception while
 * reading is logged instead, and fields keep whatever was set before it.
 */
package com.fenretro.pages.quick;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlQuick{

	private static final String NAME_BUNDLE = "PageQuick";

	/**
	 * Strings default to empty and flags to false when their tags are absent; params stays null
	 * unless a syscall command was read.
	 */
	private String command = "";
	private Vector<String> params;
	private String pdl2 = "";
	private String program = "";
	private boolean isContextEnabled = false;
	private boolean isConfirmRequest = false;

	private String fileName = "";
	private String device = "";
	private String pathName = "";

	private Logger log = null;
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_SYS_CALL = 1;
	public static final int TYPE_MACRO = 2;

	/**
	 * Becomes TYPE_SYS_CALL or TYPE_MACRO only when the command or pdl2 tag was found; otherwise
	 * stays TYPE_UNKNOWN and PageQuick runs nothing.
	 */
	public int type = TYPE_UNKNOWN;

	public XmlQuick(AbstractTPFile file){
		log = LogManager.getLogger(getClass().getName());
		processFile(file);
	}

	public void processFile(AbstractTPFile file){
		try{
			TPXMLFile xmlFile = new TPXMLFile(file);
			Node nameNode = null;
			NodeList nlSysCall = null;
			NodeList nlMacro = null;
			boolean foundError = false;
			setFileName(file.getName());
			String fullPathName = TPCEDPFile.convertPath(file.getFullPathName());
			// Device is the text before the first backslash of the converted full path, e.g. "XD:"
			// from "XD:\TP5\QUICK\a.xml"; pathName starts at the first backslash. With no
			// backslash, substring throws and the catch block runs.
			setDevice((fullPathName.substring(0,fullPathName.indexOf("\\"))));
			String path = TPCEDPFile.convertPath(file.getPath());
			setPathName(path.substring(path.indexOf("\\")));

			nameNode = TPXMLFile.getFirstNode(xmlFile.getRootElement(),"confirm");
			if (nameNode != null)
				setConfirmRequest(nameNode.getTextContent());

			// A syscall block needs a command tag; without one the type stays unset and an error
			// is flagged.
			nlSysCall = TPXMLFile.getNodeList(xmlFile.getRootElement(),"syscall");
			if ((nlSysCall != null) && (nlSysCall.getLength() > 0)){
				nameNode = TPXMLFile.getFirstNode(xmlFile.getRootElement(),"command");
				if (nameNode != null){
					setSysCallCommand(nameNode.getTextContent());
					type = TYPE_SYS_CALL;
				}
				else{
					log.severe("Errore nella lettura del tag <command>");
					foundError = true;
				}
			}

			nlMacro = TPXMLFile.getNodeList(xmlFile.getRootElement(),"macro");
			// A macro block needs pdl2; program and context are optional and keep their defaults
			// when absent.
			if ((nlMacro != null) && (nlMacro.getLength() > 0)){
				nameNode = TPXMLFile.getFirstNode(xmlFile.getRootElement(),"pdl2");
				if (nameNode != null){
					setPdl2(nameNode.getTextContent());
					type = TYPE_MACRO;
				}
				else{
					log.severe("Errore nella lettura del tag <pdl2>");
					foundError = true;
				}
				nameNode = TPXMLFile.getFirstNode(xmlFile.getRootElement(),"program");
				if (nameNode != null)
					setProgram(nameNode.getTextContent());
				nameNode = TPXMLFile.getFirstNode(xmlFile.getRootElement(),"context");
				if (nameNode != null)
					setContext(nameNode.getTextContent());
			}
			// Neither block, or both, is an error; with both, type is already TYPE_MACRO because
			// the macro branch runs second.
			if ((nlSysCall == null || nlSysCall.getLength() <= 0) && (nlMacro == null || nlMacro.getLength() <= 0)){
				foundError = true;
			}
			if ((nlSysCall != null && nlSysCall.getLength() > 0) && (nlMacro != null && nlMacro.getLength() > 0)) {
				log.severe("tag <syscall> e tag <macro> non possono essere entrambi presenti");
				foundError = true;
			}
			// The object is still built after this page opens; the message text comes from key
			// ERR_XML in the PageQuick bundle.
			if (foundError){
				String message = TPResourceBundle.get("com/fenretro/properties/" + NAME_BUNDLE,"ERR_XML");
				PageMessage pageMessage = new PageMessage(message,4);
				PageFrame pageFrame = new PageFrame(pageMessage,null);
				MainPanel.pagePanel.open(pageFrame,2);
			}
		}
		catch (Exception e) {
			// Reports through the system connection with the file's full path and the exception
			// message; no message page opens here.
			CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(),33004005,2,4096,new String[]{file.getFullPathName(),e.getMessage()});
		}
	}

	/**
	 * Splits on single spaces, skipping empty tokens; e.g. "run a  b" gives command "run" and
	 * params [a, b]. Blank text makes nextToken throw NoSuchElementException, caught in
	 * processFile.
	 */
	public void setSysCallCommand(String commandLine){
		StringTokenizer st = new StringTokenizer(commandLine," ");
		Vector<String> v = new Vector<String>();
		setCommand(st.nextToken().trim());
		while(st.hasMoreTokens())
			v.add(st.nextToken().trim());
		setParams(v);
	}

	public String getPdl2(){
		return pdl2;
	}

	public void setPdl2(String pdl2){
		this.pdl2 = pdl2;
	}

	public String getProgram(){
		return program;
	}

	public void setProgram(String program){
		this.program = program;
	}

	public boolean isContextEnabled(){
		return isContextEnabled;
	}

	/**
	 * Only "true" or "false", ignoring case, changes the flag; any other text leaves it as it was.
	 */
	public void setContext(String value){
		if (value.equalsIgnoreCase("true"))
			isContextEnabled = true;
		else if (value.equalsIgnoreCase("false"))
			isContextEnabled = false;
	}

	public int getType(){
		return type;
	}

	public String getCommand(){
		return command;
	}

	public void setCommand(String command){
		this.command = command;
	}

	public Vector<String> getParams(){
		return params;
	}

	public void setParams(Vector<String> params){
		this.params = params;
	}

	public String getFileName(){
		return fileName;
	}

	public void setFileName(String fileName){
		this.fileName = fileName;
	}

	public boolean isConfirmRequest(){
		return isConfirmRequest;
	}

	public String getDevice(){
		return device;
	}

	public void setDevice(String device){
		this.device = device;
	}

	protected String getPathName(){
		return pathName;
	}

	protected void setPathName(String pathName){
		this.pathName = pathName;
	}

	/**
	 * Same rule as setContext: other text keeps the previous value, false by default.
	 */
	public void setConfirmRequest(String value){
		if (value.equalsIgnoreCase("true"))
			isConfirmRequest = true;
		else if (value.equalsIgnoreCase("false"))
			isConfirmRequest = false;
	}

}
