/*
 * Runs a command on the controller given as an array of strings, with the command first and its
 * parameters after it. Either constructor fills strCmdArray. sendCommand logs the array, creates a
 * Command from the controller and issues it with or without command logging, according to
 * logIssueCommandEnabled. The Command is kept in cmd so abortCommand can stop it, which means
 * aborting does nothing before sendCommand has run. createSequenceItemArray builds one item per
 * pair of parameters.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Command;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.MessageParameters;

import java.util.Vector;

public class SequenceItemSysCall extends SequenceItem {
	/**
	 * May hold null entries, since the varargs constructor turns empty strings into null and
	 * getDefaultCommandDescr skips them.
	 */
	String[] strCmdArray=null;	
	protected Command cmd = null;
	public SequenceItemSysCall(String ...params ){
		
		// The array is kept by reference and blanked in place, so when a caller passes an array
		// its empty strings become null there too; for example ("X", "", "a") is stored as {X,
		// null, a}.
		strCmdArray = params;
		
		for(int i=0;i<params.length;i++){
			if(params[i]!=null && params[i].length()==0)
				params[i] = null;
		}
		
			
		
	}
	
	/**
	 * Each Vector element is converted with toString, so elements must be non-null; unlike the
	 * varargs constructor, empty strings are kept. For example, command C with a Vector of 2 and 5
	 * gives {C, 2, 5}.
	 */
	public SequenceItemSysCall(String command, Vector vlParam ){
		int nArrSize = 1;
		if(vlParam!=null)	
			nArrSize += vlParam.size();
		strCmdArray = new String[nArrSize];
		strCmdArray[0] = command;
		for(int i=0;vlParam!=null && i<nArrSize-1;i++){
			strCmdArray[i+1] = vlParam.elementAt(i).toString();	
		}
	}

	public String getDefaultCommandDescr() {
		StringBuffer strRet = new StringBuffer("");
		// For example, {C, null, a} gives "C a " with a trailing space.
		for(int i=0;i<strCmdArray.length;i++)
			if(strCmdArray[i]!=null){
				strRet.append(strCmdArray[i]);
				strRet.append(" ");
			}
		return strRet.toString();
	}

	public void sendCommand(Controller controller, MessageParameters params) {
		StringBuffer debugMsg = new StringBuffer("Invio comando: ");
		// Unlike the description, the log line shows null entries as the text null.
		for(int i=0;i<strCmdArray.length;i++){
			debugMsg.append(strCmdArray[i]);
			debugMsg.append(" ");
		}
		log.info(debugMsg.toString());
		cmd = controller.createCommand();
		/* Issue command for execute /////////////////////////////////*/
		if (logIssueCommandEnabled){
			cmd.issueCommand(strCmdArray, params);
		}else{
			cmd.issueCommandNolog(strCmdArray, params);
		}
	}

	public void abortCommand(Controller controller, MessageParameters params) {
		StringBuffer debugMsg = new StringBuffer();
		debugMsg.append("Abort comando: ");
		for(int i=0;i<strCmdArray.length;i++){
			debugMsg.append(" ").append(strCmdArray[i]);
		}
		log.info(debugMsg.toString());
		// cmd is null until sendCommand has run; any exception from the abort is logged and not
		// propagated to the caller.
		if(cmd!=null){
			try{
				cmd.abortCommand(params);
			}catch (Exception e) {
				log.severe("SequenceItemSysCall: impossibile interrompere il comando. Exception: "+e.getMessage());
			}
					
		}
	}
	
	/**
	 * Il metodo crea un array di SequenceItemSysCall, uno per ogni elemento di strFirstParam:
	 * l'item i-esimo ha come comando strCL e come parametri strFirstParam[i] e strSecondParam[i].
	 * I parametri vuoti vengono sostituiti con null.
	 * @param strCL
	 * @param strFirstParam
	 * @param strSecondParam
	 * @return array degli item creati
	 */
	public static SequenceItemSysCall[] createSequenceItemArray(String strCL, String[] strFirstParam, String [] strSecondParam){
		// strSecondParam must be at least as long as strFirstParam or indexing it throws
		// ArrayIndexOutOfBoundsException; each item goes through the varargs constructor, so empty
		// parameters become null.
		SequenceItemSysCall[] itemArray = new SequenceItemSysCall[strFirstParam.length];
		for(int i=0;i<strFirstParam.length;i++){
				SequenceItemSysCall item =new SequenceItemSysCall(strCL, strFirstParam[i],strSecondParam[i]);
				itemArray[i] = item;
		}
		return itemArray;
	}

	
	
}
