package com.fenretro.lib.util.logger;

import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * This class supports level filtering
 * for specific packages or names.
 * LOG_ALWAYS_LEVEL always log in default, doesn't filtered
 *
 */
public class LogFilter implements Filter {

	/**
	 * global level for all handlers
	 */
	private Level level = TPLevel.SEVERE;

	/**
	 * this level id ever log doesn't filtered for specific logger name
	 */
	private static final Level LOG_ALWAYS_LEVEL = Level.WARNING;

	/**
	 * Fragment of the logger name that we want to filter lower level
	 */
	private String loggerName ="com.fenretro";

	@Override
	public boolean isLoggable(LogRecord record) {
		// WARNING and above always pass, whatever the configured level or logger name, even when
		// either is null.
		if (record.getLevel().intValue() >= LOG_ALWAYS_LEVEL.intValue())
			return true;
		// Below WARNING a record passes only if it reaches the configured level and its logger
		// name contains the fragment.
		if (level != null && loggerName!=null
				&& record.getLevel().intValue() >= level.intValue()
				&& record.getLoggerName().contains(loggerName))
			return true;

		return false;
	}

	/**
	 * set the mim level to display
	 * 
	 * @param level
	 */
	public void setLevel(Level level) {
		// Null disables the lower-level path, so only WARNING and above get through.
		this.level = level;
	}

	public Level getLevel() {
		return this.level;
	}

	public void setLoggerName(String loggerName) {
		this.loggerName = loggerName;
	}

	public String getLoggerName() {
		return this.loggerName;
	}

}
