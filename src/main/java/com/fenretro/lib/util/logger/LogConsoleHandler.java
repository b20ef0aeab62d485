package com.fenretro.lib.util.logger;

import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

/**
 * Writes the log to the console (System.out), each record at once. Used with -console, the
 * default off the TP.
 */
public class LogConsoleHandler extends StreamHandler {

	public LogConsoleHandler() {
		super(System.out, new LogFormatter());
	}

	@Override
	public synchronized void publish(LogRecord record) {
		super.publish(record);
		flush();
	}

	/**
	 * Flushes only: System.out stays open.
	 */
	@Override
	public synchronized void close() {
		flush();
	}
}
