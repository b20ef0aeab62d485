/*
 * Turns four system events from the controller connection into changes in client state.
 * registerEvents opens one event each for backward, forward, stop-motion and reload-software
 * notifications, and each event reports back to run. run sets the backward and forward flags of
 * the shared MainPanel system state, clears both flags when motion stops, and starts an update
 * through MainCEDPHandler when a reload is signalled. closeEvents closes whichever events were
 * opened.
 */
package com.fenretro.lib.network.connections;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.util.logging.Logger;

public class EventsHandler implements CEDPRunnable {

	private static final Integer EV_FORWARD = new Integer(157);
	private static final Integer EV_BACKWARD = new Integer(158);
	private static final Integer EV_STOP_MOTINPROG = new Integer(160);
	private static final Integer EV_RELOAD_SOFTWARE = new Integer(203);

	private Event evForward = null;
	private Event evBackward = null;
	private Event evStopMotionInProg = null;
	private Event evReloadSoftware = null;
	
	private Logger log = null;

	public EventsHandler() {
		log = LogManager.getLogger(getClass().getName());
	}

	@Override
	public void run(final EDPValue val, final Object id) {
		
		// Each check is independent and compares by Integer value, so any boxed id with a matching
		// number is handled.
		if (id != null && id instanceof Integer && EV_BACKWARD.equals(id)) {
			MainPanel.getTPSystemState().setBackward(true);
		}

		if (id != null && id instanceof Integer && EV_FORWARD.equals(id)) {
			MainPanel.getTPSystemState().setForward(true);
		}

		if (id != null && id instanceof Integer && EV_STOP_MOTINPROG.equals(id)) {
			// A stop notice clears both direction flags, whichever one was set.
			MainPanel.getTPSystemState().setBackward(false);
			MainPanel.getTPSystemState().setForward(false);
		}

		if (id != null && id instanceof Integer && EV_RELOAD_SOFTWARE.equals(id)) {
			MainCEDPHandler.doUpdate(false);
		}
	}

	/**
	 * Gestione errore su CEDP
	 */
	@Override
	public void error(EDPValue val, Object id) {
		log.severe("EventsHandler: CEDP error ID=" + id + " VAL=" + val.toString());
	}

	public void registerEvents() {
		Controller co = MainCEDPHandler.getSystemConnection();
		MessageParameters mp = new MessageParameters();
		// One callback object is shared by all four events, and its id is reassigned before each
		// createSystemEvent so run can tell the notifications apart.
		MessageParameters mpEvent = new MessageParameters();
		mpEvent.m_Asynchronous = true;
		mpEvent.m_CallBack = this;

		// With no connection nothing is opened, all event fields stay null, and closeEvents skips
		// each of them.
		if (co != null) {
			EventParameters ep = new EventParameters();
			ep.m_MessageParameters = mpEvent;
			ep.m_Attributes = 8;
			
			mpEvent.m_Id = EV_BACKWARD;
			evBackward = co.createSystemEvent(EV_BACKWARD, ep);
			evBackward.open(mp);
			
			mpEvent.m_Id = EV_FORWARD;
			evForward = co.createSystemEvent(EV_FORWARD, ep);
			evForward.open(mp);
			
			mpEvent.m_Id = EV_STOP_MOTINPROG;
			evStopMotionInProg = co.createSystemEvent(EV_STOP_MOTINPROG, ep);
			evStopMotionInProg.open(mp);
	
			mpEvent.m_Id = EV_RELOAD_SOFTWARE;
			evReloadSoftware = co.createSystemEvent(EV_RELOAD_SOFTWARE, ep);
			evReloadSoftware.open(mp);
		}
	}

	public void closeEvents() {
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;

		if (evBackward != null)
			evBackward.close(mp);
		
		if (evForward != null)
			evForward.close(mp);
		
		if (evStopMotionInProg != null)
			evStopMotionInProg.close(mp);
		
		if (evReloadSoftware != null)
			evReloadSoftware.close(mp);
	}
}
