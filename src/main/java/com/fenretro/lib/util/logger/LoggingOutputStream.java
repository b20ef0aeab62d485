package com.fenretro.lib.util.logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An output stream that turns the text written to it into log records: every flush (a PrintStream
 * with autoflush flushes on each println) logs the buffered text at the given level, without the
 * trailing line separator. Empty text is not logged. Installed as System.out and System.err when
 * the log goes to a file.
 */
public class LoggingOutputStream extends ByteArrayOutputStream {

	private final Logger logger;
	private final Level level;

	public LoggingOutputStream(Logger logger, Level level) {
		this.logger = logger;
		this.level = level;
	}

	@Override
	public void flush() throws IOException {
		String text;
		synchronized (this) {
			super.flush();
			text = this.toString();
			reset();
		}
		// strip the line separator println adds
		while (text.endsWith("\n") || text.endsWith("\r"))
			text = text.substring(0, text.length() - 1);
		if (!text.isEmpty())
			logger.logp(level, "", "", text);
	}
}
