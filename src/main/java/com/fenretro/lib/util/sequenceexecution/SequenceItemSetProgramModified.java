/*
 * Marks a controller program as modified. sendCommand builds a ProgramEntry for progName on the
 * given controller and calls setModified with peDebug and the caller's params passed through
 * unchanged. This step adds no callback of its own, and abortCommand does nothing.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;

public class SequenceItemSetProgramModified extends SequenceItem {
	String progName;
	/**
	 * Passed unchanged as the first argument of setModified.
	 */
	int peDebug;
	public SequenceItemSetProgramModified(String progName, int peDebug){
		this.progName = progName;
		this.peDebug = peDebug;
	}
	
	@Override
	public String getDefaultCommandDescr() {
		return "Impostazione modifiche";
	}

	@Override
	public void sendCommand(Controller controller,
			MessageParameters params) {
		ProgramEntry pe = controller.createProgramEntry(progName);
		pe.setModified(this.peDebug, params);
	}

	@Override
	public void abortCommand(Controller controller,
			MessageParameters params) {
		
	}

}
