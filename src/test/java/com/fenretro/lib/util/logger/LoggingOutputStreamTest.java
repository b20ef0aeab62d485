package com.fenretro.lib.util.logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/** Text printed to the redirected System.out becomes one log record per line. */
class LoggingOutputStreamTest {

	@Test
	void eachPrintedLineIsOneRecord() {
		Logger logger = Logger.getLogger("LoggingOutputStreamTest");
		logger.setUseParentHandlers(false);
		List<LogRecord> records = new ArrayList<LogRecord>();
		logger.addHandler(new Handler() {
			public void publish(LogRecord r) { records.add(r); }
			public void flush() { }
			public void close() { }
		});
		PrintStream out = new PrintStream(new LoggingOutputStream(logger, TPLevel.STDOUT), true);
		out.println("first");
		out.println();
		out.print("second");
		out.println();

		assertEquals(2, records.size());
		assertEquals("first", records.get(0).getMessage());
		assertEquals("second", records.get(1).getMessage());
		assertEquals(TPLevel.STDOUT, records.get(1).getLevel());
		assertTrue(new LogFormatter().format(records.get(1)).contains(" STDOUT [LoggingOutputStreamTest] second"));
	}

	@Test
	void logToFileWithoutTheLogFolderStillLogs() {
		assumeFalse(new File(LogFileHandler.LOG_PATH_TP).exists());
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			new LogManager().initialize(true);
			System.out.println("started");
		} finally {
			System.setOut(out);
			System.setErr(err);
			java.util.logging.LogManager.getLogManager().reset();
		}
		assertTrue(console.toString().contains("started"), console.toString());
	}
}
