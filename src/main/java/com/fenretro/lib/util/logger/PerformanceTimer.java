package com.fenretro.lib.util.logger;

import java.util.logging.Logger;

public class PerformanceTimer {

	private long time = 0;
	private long globalTime = 0;
	private Logger log = null;
	
	public PerformanceTimer(Logger log){
		this.log = log;
	}
	
	/**
	 * Log starting point time
	 * @param message
	 */
	public void logStart(String message){
		// Lap and global timers start from the same instant.
		time = System.currentTimeMillis();
		globalTime = time;
		
		String mes = "----"+message+"----";
		log.log(TPLevel.TIME, mes);
	}
	
	/**
	 * log partial time elapsed from last partial or start
	 * @param message
	 */
	public void logPartialTimer(String message){
		String mes = message;
		// If logStart was never called, time is 0 and the difference is the whole epoch time in
		// milliseconds.
		long diff = System.currentTimeMillis() - time;
		mes += (": "+diff+"ms");
		log.log(TPLevel.TIME, mes);
		
		// The lap restarts after logging, so the logging call itself counts toward the next lap.
		time = System.currentTimeMillis();
	}
	
	/**
	 * log global time elapsed
	 * @param message
	 */
	public void logGlobalTimer(String message){
		String mes = message;		
		long diff = System.currentTimeMillis() - globalTime;
		mes += (": "+diff+"ms");
		log.log(TPLevel.TIME, mes);
	}
	
}
