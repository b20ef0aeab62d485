/*
 * Reads one variable of a named controller program asynchronously and stores its text as the
 * owning page's final success message. It then passes the result on to the sequence's own
 * callback.
 */
package com.fenretro.pages.setup.install;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;

public class SequenceItemReadFinalMessage extends SequenceItem implements CEDPRunnable {

	String progMessage = "";
	String varMessage = "";
	
	MessageParameters mpOrig = null;
	
	public SequenceItemReadFinalMessage(String progMessage, String varMessage){
		this.progMessage = progMessage;
		this.varMessage = varMessage;
	}
	
	
	public String getDefaultCommandDescr() {
		return "";
	}

	
	public void sendCommand(Controller co, MessageParameters mp) {
		
		// Kept so that the asynchronous reply, which arrives at run or error, can be forwarded to
		// the sequence's callback.
		mpOrig = mp;
		
		MessageParameters mpAsync = new MessageParameters(true);
		mpAsync.m_CallBack = this;
		
		co.createProgramEntry(progMessage).createVariableEntry(varMessage).obtainValue(null, mpAsync);
		
	}
	
	public void abortCommand(Controller co, MessageParameters mp){
		
	}

	public void run(EDPValue val, Object id) {
		
		// The message is stored before the callback is forwarded, so the next step already finds
		// it set.
		ownerPage.strFinalMessageOk = val.toString();
		
		mpOrig.m_CallBack.run(val,id);
	}
	
	public void error(EDPValue val, Object id){
		mpOrig.m_CallBack.error(val,id);
	}

}
