/*
 * Changes the controller's current working directory to a fixed path by handing the request and
 * the caller's params straight to Controller.setCWD. The path is wrapped once in an EDPstr at
 * construction, and the step is marked as not abortable, matching its empty abortCommand.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;

public class SequenceItemSetCWD extends SequenceItem {
	
	private EDPstr directoryToSet;
	
	public SequenceItemSetCWD(String directoryToSet) {
		this.directoryToSet = new EDPstr(directoryToSet);
		//Nn dovrebbe essere possibile interrompere questo comando
		this.canAbort=false;
	}

	public String getDefaultCommandDescr() {
		// The text is FUDC followed by the EDPstr's string form.
		return "FUDC " + this.directoryToSet;
	}

	public void sendCommand(Controller controller, MessageParameters params) {
		controller.setCWD(this.directoryToSet, params);
	}

	public void abortCommand(Controller controller, MessageParameters params) {
	}

}
