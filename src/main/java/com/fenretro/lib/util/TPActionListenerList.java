/*
 * Keeps AWT ActionListeners under a lock on the list and hands each ActionEvent to them in the
 * order they were added.
 */
package com.fenretro.lib.util;

import com.fenretro.lib.util.logger.LogManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Logger;

public class TPActionListenerList {

	private ArrayList<ActionListener> listeners;
	private Logger myLog;
	
	public TPActionListenerList() {
		listeners = new ArrayList<ActionListener>();
		myLog = LogManager.getLogger(getClass().getName());
	}
	
	/**
	 * Null is refused with a warning. Duplicates are kept, and each copy receives every event;
	 * removeListener drops only the first match.
	 */
	public void addListener (ActionListener listener) {
		if (listener == null) {
			myLog.warning("Adding NULL listener");
			return;
		}
		synchronized (listeners) {
			listeners.add (listener);
		}
	}
	
	public void removeListener (ActionListener listener) {
		synchronized (listeners) {
			listeners.remove (listener);
		}
	}
	
	public void removeAllListeners () {
		synchronized (listeners) {
			listeners.clear ();
		}
	}
	
	/**
	 * Iterates over a copy, so a listener may add or remove listeners during its own callback. The
	 * lock is held throughout, so other threads wait until every listener has run.
	 */
	@SuppressWarnings("unchecked")
	public void notifyAction (ActionEvent event) {
		myLog.fine("Notify action to " + listeners.size() + " listeners: " + event);
		synchronized (listeners) {
			ArrayList<ActionListener> cloneList = (ArrayList<ActionListener>) listeners.clone();
			for (ActionListener listener: cloneList) {
				myLog.fine("Notifiy to " + listener);
				listener.actionPerformed (event);
			}
		}
	}
}
