package com.fenretro.lib.util;

import com.fenretro.lib.util.logger.LogManager;

import java.util.logging.Logger;

public class Sleep {
	private static Logger log = LogManager.getLogger(Sleep.class.getName());

	/**
	 * Metodo per invocare il sleep su s secondi
	 * @param s int
	 */
	public static void secondi(int s) {
		try {
			// The product is computed in int, so s must not exceed 2147483.
			Thread.sleep(s * 1000);
		} catch (InterruptedException ex) {
			// An interrupt ends the sleep early and is only logged; the thread's interrupt flag
			// stays cleared.
			log.severe("InterruptedException"+ ex);  //$NON-NLS-1$
		}
	}

	/**
	 * Metodo per invocare il sleep su msec millisecondi
	 * @param msec long
	 */
	public static void millisecondi(long msec) {
		try {
			Thread.sleep(msec);
		} catch (InterruptedException ex) {
			log.severe("InterruptedException"+ ex); //$NON-NLS-1$
		}
	}
}
