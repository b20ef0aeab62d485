package com.fenretro.lib.util;

import com.fenretro.lib.util.logger.LogManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * <b><i>BacklightHandler</i></b>
 * - Between startUpdate and stopUpdate, polls the screen state (OSCommands.isMonitorOn) once a
 *   second
 * - Notifies the registered listeners when the backlight goes off or on
 *
 */
public class BacklightHandler {

	private static final int POLL_PERIOD = 1000;

	/**
	 * Shared by every handler instance, like the USB listeners.
	 */
	static Vector<BacklightListener> backlightListeners = new Vector<BacklightListener>();

	/**
	 * Polls off the event thread, since reading the screen state runs an OS command and waits for
	 * it; the listeners are told on the event thread.
	 */
	private Timer timer = null;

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
	public synchronized void startUpdate() {
		if (timer == null) {
			timer = new Timer("BacklightHandler", true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					poll();
				}
			}, POLL_PERIOD, POLL_PERIOD);
		}
	}

	/**
	 * Stop polling the screen state
	 */
	public synchronized void stopUpdate() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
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

	private void poll() {
		final boolean on = OSCommands.isMonitorOn();
		if (on != monitorOn) {
			monitorOn = on;
			log.info("Monitor is " + (on ? "on" : "off"));
			SwingUtilities.invokeLater(() -> notifyListeners(on));
		}
	}
}
