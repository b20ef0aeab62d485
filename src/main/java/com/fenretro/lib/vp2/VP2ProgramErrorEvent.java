/*
 * Error event built from an EDPstatus with type 15; it passes null as the superclass's second
 * argument and stores the status itself.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPstatus;

public class VP2ProgramErrorEvent extends VP2ErrorEvent {

	public VP2ProgramErrorEvent(VP2AWTPane target, EDPstatus status) {
		super(target, null);
		this.status = status;
		evType = 15;
	}

}
