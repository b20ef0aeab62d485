/*
 * Event of type 45 that carries one datalink to be reset when the event is handled.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.vp2datalink;

public class VP2ResetDatalinkEvent extends VP2Event{
	private vp2datalink reset;
	
	public VP2ResetDatalinkEvent (VP2EventTarget target, vp2datalink reset){
		super(target);
		this.reset = reset;
		evType = 45;
	}

	/**
	 * Does nothing for a closed link; for an open one it first updates the monitored component and
	 * then resets the monitor.
	 */
	public void reset (){
		if (reset.VP2IsOpen()){
			reset.VP2UpdateMonitoredComp();
			reset.VP2ResetMonitor();
		}
	}
		

}
