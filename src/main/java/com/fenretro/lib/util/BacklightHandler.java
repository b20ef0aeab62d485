package com.fenretro.lib.util;

import com.fenretro.lib.util.logger.LogManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Timer;

/**
 * <b><i>BacklightHandler</i></b>
 * - Between startUpdate and stopUpdate, polls the screen state (OSCommands.isMonitorOn) once a
 *   second
 * - Notifies the registered listeners when the backlight goes off or on
 *
 */
public class BacklightHandler implements ActionListener {

	private static final int POLL_PERIOD = 1000;

	/**
	 * Shared by every handler instance, like the USB listeners.
	 */
	static Vector<BacklightListener> backlightListeners = new Vector<BacklightListener>();

	/**
	 * A Swing timer, so listeners (and OSCommands' simulated dark/light) run on the event thread.
	 */
	private Timer timer = new Timer(POLL_PERIOD, this);

	private boolean monitorOn = true;

	/**
	 * The object Logger
	 */
	public Logger log = null;

	public BacklightHandler() {
		log = LogManager.getLogger(this.getClass().getName());
	}

	/**
	 * Start polling the screen state
	 */
	public void startUpdate() {
		timer.start();
	}

	/**
	 * Stop polling the screen state
	 */
	public void stopUpdate() {
		timer.stop();
	}

	/**
	 * Add a new listener for backlight changes.
	 * @param listener - BacklightListener
	 */
	public static void addBacklightChanged(BacklightListener listener) {
		if (!backlightListeners.contains(listener))
			backlightListeners.add(listener);
	}

	/**
	 * Remove a listener for backlight changes.
	 * @param listener - BacklightListener
	 */
	public static void removeBacklightChanged(BacklightListener listener) {
		backlightListeners.remove(listener);
	}

	/**
	 * Notify all the listeners; a copy is iterated so a listener may remove itself.
	 */
	private static void notifyListeners(boolean isMonitorOn) {
		@SuppressWarnings("unchecked")
		Vector<BacklightListener> tempListener = (Vector<BacklightListener>) backlightListeners.clone();

		for (BacklightListener listener : tempListener)
			listener.backlightChanged(isMonitorOn);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean on = OSCommands.isMonitorOn();
		if (on != monitorOn) {
			monitorOn = on;
			log.info("Monitor is " + (on ? "on" : "off"));
			notifyListeners(on);
		}
	}
}
