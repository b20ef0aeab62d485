/*
 * Receives controller restart, shutdown, power-failure and reboot notifications as asynchronous
 * system events on the SYSTEM connection and reacts on the TP. The connection handler calls
 * registerRestartEvents while connecting and closeRestartEvents while disconnecting. Each event is
 * opened with its own code as the callback id, and run switches on that id to open the shutdown or
 * restart page, end the process, log, or reboot the device.
 */
package com.fenretro.lib.network.connections;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.util.OSCommands;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.pageconnection.PageRestart;
import com.fenretro.pages.pageconnection.PageShutdown;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

import java.util.logging.Logger;

/**
 * 
 * Gestisce restart/reboot/spegnimento del TP con gli eventi del controller.
 * 
 */
public class RestartHandler implements CEDPRunnable {
	
	private Event evCCRC;
	private Event evCCRS;
	private Event evPFR;
	private Event evTpReboot;
	/**
	 * Each code serves both as the system event number and as the callback id that run dispatches
	 * on.
	 */
	private static final int EVENT_CCRS = 184;
	private static final int EVENT_CCRC = 185;
	private static final int EVENT_PFR = 186;
	private static final int EVENT_TP_REBOOT = 202;

	private PageFrame frameShutdown = null;
	private PageFrame frameRestart = null;

	/** logger */
	public Logger log = null;

	
	/**
	 * Costruttore.
	 */
	public RestartHandler() {
		log = LogManager.getLogger(getClass().getName());
		
		// Both frames are built once and reused for every event, with closing disabled so the user
		// cannot dismiss them.
		frameRestart = new PageFrame(new PageRestart(), null);
		frameRestart.setEnableClose(false);
		
		frameShutdown = new PageFrame(new PageShutdown(), null);
		frameShutdown.setEnableClose(false);
	}

	/**
	 * Riceve un evento da parte del controller.
	 */
	@Override
	public void run(EDPValue val, Object id) {
		// The id is the Integer set in mpEvent.m_Id at registration; any other id is only logged
		// as a warning.
		if(id instanceof Integer) {
			Integer nEvent = (Integer)id;
			switch(nEvent.intValue()) {
				case EVENT_CCRS:
					log.info("RestartHandler: RESTART SHUTDOWN detected");
					// pagina shutdown richiesta dal controller
					MainPanel.pagePanel.open(frameShutdown, 3);
					break;

				case EVENT_CCRC:
					log.info("RestartHandler: RESTART COLD detected");
					// pagina restart richiesta dal controller
					if (Main.showVirtualTP5() || Main.isToReal()) {
						System.exit(0);
					} else {
						MainPanel.pagePanel.open(frameRestart, 3);
					}
					break;

				// power failure sul controller
				case EVENT_PFR:
					log.info("RestartHandler: POWER FAILURE detected");
					break;
					
				case EVENT_TP_REBOOT:
					log.info("RestartHandler: TP REBOOT detected");
					OSCommands.reboot();
					break;

				default:
					log.severe("RestartHandler: invalid event " + nEvent.intValue());
			}
		}
		else log.warning("RestartHandler: CEDP run ID=" + id + " VAL=" + val.toString());
	}
	
	@Override
	public void error(EDPValue val, Object id) {
		log.severe("RestartHandler: CEDP error ID=" + id + " VAL=" + val.toString());
	}

	/**
	 * Apre gli eventi di restart sul controller.
	 */
	public void registerRestartEvents() {
		Controller co = MainCEDPHandler.getSystemConnection();
		MessageParameters mp = new MessageParameters();
		MessageParameters mpEvent = new MessageParameters();

		mpEvent.m_Asynchronous = true;
		mpEvent.m_CallBack	   = this;
		
		// With no SYSTEM connection nothing is registered, and the event fields keep their
		// previous values.
		if(co != null) {
			EventParameters ep = new EventParameters();
			ep.m_MessageParameters = mpEvent;
			// The same EventParameters and mpEvent serve all four events; mpEvent.m_Id is set to
			// each code just before its createSystemEvent call so that callbacks carry it.
			ep.m_Attributes 	   = 8;
			
			mpEvent.m_Id		   = new Integer(EVENT_CCRS);
			evCCRS = co.createSystemEvent(EVENT_CCRS, ep);
			evCCRS.open(mp);
			
			mpEvent.m_Id		   = new Integer(EVENT_CCRC);
			evCCRC = co.createSystemEvent(EVENT_CCRC, ep);
			evCCRC.open(mp);
			
			mpEvent.m_Id		   = new Integer(EVENT_PFR);
			evPFR = co.createSystemEvent(EVENT_PFR, ep);
			evPFR.open(mp);
			
			mpEvent.m_Id		   = new Integer(EVENT_TP_REBOOT);
			evTpReboot = co.createSystemEvent(EVENT_TP_REBOOT, ep);
			evTpReboot.open(mp);
		}
	}
	
	/**
	 * Chiude gli eventi di restart registrati in precedenza.
	 */
	public void closeRestartEvents() {
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;

		// The null checks skip any event that was never opened, for example when registration
		// found no connection.
		if(evCCRS != null) evCCRS.close(mp);
		if(evCCRC != null) evCCRC.close(mp);
		if(evPFR != null) evPFR.close(mp);
		if (evTpReboot != null) evTpReboot.close(mp);
	}
	
}
