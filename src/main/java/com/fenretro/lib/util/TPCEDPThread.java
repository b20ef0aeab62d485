/*
 * Low-priority polling thread that drives a TPCEDPThreadListener: startUpdate once, then update
 * every scanTime milliseconds while enabled, then stopUpdate once after termination is requested.
 * Each running instance sits in the static activeThreads so dumpThreads can list it.
 */
package com.fenretro.lib.util;

import com.fenretro.lib.util.logger.LogManager;

import java.util.Vector;
import java.util.logging.Logger;

public class TPCEDPThread extends Thread {
	private volatile boolean terminate = false;
	/**
	 * Starts false, so update is not called until setEnabled(true); while disabled, the loop keeps
	 * sleeping.
	 */
	private volatile boolean enabled = false;
	private TPCEDPThreadListener listener = null;
	private int scanTime;
	private static Vector<TPCEDPThread> activeThreads = new Vector<TPCEDPThread>();
	private Logger log = null;

	public TPCEDPThread(TPCEDPThreadListener listener, int scanTime) {
		this.listener = listener;
		this.scanTime = scanTime;
		setPriority(MIN_PRIORITY);
		log = LogManager.getLogger(getClass().getName());
	}

	@Override
	public void run() {
		activeThreads.add(this);
		listener.startUpdate();

		while (!terminate) {
			if (enabled) {
				try {
					// Exceptions from update are logged and the loop goes on. The sleep follows
					// each update, so cycles are scanTime plus the update time apart.
					listener.update();
				} catch (Exception e) {
					log.severe(e.getMessage());
				}
			}
			Sleep.millisecondi(scanTime);
		}
		listener.stopUpdate();
		activeThreads.remove(this);
	}

	public boolean isTerminate() {
		return terminate;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setScanTime(int milli) {
		scanTime = milli;
	}

	/**
	 * The request is seen at the next loop check, at most one update plus one sleep later.
	 */
	public void setTerminate(boolean terminate) {
		this.terminate = terminate;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public static String dumpThreads() {
		StringBuffer ret = new StringBuffer();

		ret.append("--- Dump of active threads ---\n");
		int nThread = 0;
		for (TPCEDPThread thread : activeThreads) {
			ret.append(nThread).append(": ");
			ret.append("\tscanTime=").append(thread.scanTime).append("ms");
			ret.append("\tenabled=").append(thread.enabled);
			ret.append("\tlistener=").append(thread.listener.getClass().getName());
			ret.append("\n");
			nThread++;
		}
		ret.append("---       End of dump       ---\n");
		return ret.toString();
	}
}
