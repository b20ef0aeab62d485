package com.fenretro.lib.util.logger;

import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class maintain the filter for the level for logger= Java Logger package
 * Start from com.fenretro.
 */
public class LogManager {

	/**
	 * formatter for logging
	 */
	private static LogFormatter logFormatter = new LogFormatter();

	/**
	 * filter for logging
	 */
	private static LogFilter filter = new LogFilter();

	/**
	 * MUST be the first instruction to active or not logging to file ...and
	 * reset component log manager
	 * 
	 * 
	 * @param logOnFile
	 */
	public void initialize(boolean logOnFile) {

		// reset default Log Manager
		java.util.logging.LogManager.getLogManager().reset();

		Handler handler = null;
		if (logOnFile) {
			handler = LogFileHandler.createFileHandler();
			if (handler == null) {
				handler = new LogConsoleHandler();
			}

			Logger rootLogger = Logger.getLogger("");
			rootLogger.addHandler(handler);

			// redirect System.out and System.err to the log
			Logger sysout = Logger.getLogger("stdout");		  
		    // System.out text becomes records on the "stdout" logger at STDOUT level, which is
		    // above SEVERE, so the filter always lets it through.
		    LoggingOutputStream los = new LoggingOutputStream(sysout, TPLevel.STDOUT);
            System.setOut(new PrintStream(los, true));
            
            Logger syserr = Logger.getLogger("stderr");		  
		    los = new LoggingOutputStream(syserr, TPLevel.STDERR);
            // The PrintStream uses autoflush, so each println reaches the logger without waiting
            // for a buffer to fill.
            System.setErr(new PrintStream(los, true));

		} else {
			handler = new LogConsoleHandler();

			Logger rootLogger = Logger.getLogger("");
			rootLogger.addHandler(handler);
		}

		// The handler accepts every level and leaves selection to the shared filter, so a later
		// setFilter call takes effect without touching the handler.
		handler.setFormatter(logFormatter);
		handler.setLevel(Level.ALL);
		handler.setFilter(filter);
	}

	/**
	 * create a logger per module / package ...set all level payload, but
	 * consider filter for high level in package payload
	 * 
	 * @param nameLogger
	 *            ex: com....ClassTest.class (must be Fully.Classname)
	 */
	public static Logger getLogger(String nameLogger) {
		Logger logger = Logger.getLogger(nameLogger);
		// Level ALL lets every record reach the filter. The filter instance is shared with the
		// handler, so one setFilter call governs all loggers at once.
		logger.setLevel(Level.ALL);
		logger.setFilter(filter);
		return logger;
	}

	/**
	 * @param levelUp
	 *            minimum level logged for the filtered loggers
	 * @param loggerFilterName
	 *            name of package for filter
	 */
	public static void setFilter(Level levelUp, String loggerFilterName) {
		// This changes the single shared filter, so it affects every logger obtained through
		// getLogger and the handler from initialize.
		filter.setLoggerName(loggerFilterName);
		filter.setLevel(levelUp);
	}

	public static String getFilterLevel() {
		// This throws if the level was set to null through setFilter.
		return filter.getLevel().toString();
	}

	public static String getFilterLoggerName() {
		return filter.getLoggerName();
	}

	public static void setFilterLoggerName(String loggerFilterName) {
		filter.setLoggerName(loggerFilterName);
	}
}
