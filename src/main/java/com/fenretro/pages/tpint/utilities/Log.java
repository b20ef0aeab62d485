package com.fenretro.pages.tpint.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/*
    Collection of constants and services used to debug the TP-INT module
*/
public class Log {
    public static final String ERROR_HEADER = "\r\n[ERROR]:";
    public static final String ENTRY_END_MARKER = "\r\n";

    // Global controls
    public static final boolean consoleAvailable = true;      // set to 'true' if console is available

    // Trace controls   -  use this collection to turn on tracing for groups of functions
    public static final boolean traceDisplayInfo = false;    // display commands/confirmations
    public static final boolean traceComms = false;          // serial communications
    public static final boolean traceMenus = false;          // menu display, enable/disable
    public static final boolean traceDecoding = false;       // all byte/hexByte decodes
    public static final boolean debugVideoControls = false;  // inverse, blinking...
    public static final boolean debugBackground = false;     // background selection
    public static final boolean debugBold = false;           // bold controls
    public static final boolean debugForeground = false;     // foreground selection
    public static final boolean traceExceptions = true;      // save out exception information

    // output streams for the log file and the error file
	public static PrintStream logStream = null;
	public static PrintStream errorStream = null;

    /**
     * Runs once, when the class is first used. Both files go in the working directory, and output
     * goes only to files opened here.
     */
    static 
    {
      try {
		String outfile = "tpint_log.txt";
		File f_log = new File(outfile);
		// FileOutputStream without append truncates an existing file, so each run starts with
		// empty logs.
		FileOutputStream s_log = new FileOutputStream(f_log);
	    logStream = new PrintStream(s_log);
		outfile = "tpint_errors.txt";
		File f_errors = new File(outfile);
		FileOutputStream s_errors = new FileOutputStream(f_errors);
		// If the log file opened but this one fails, logStream is set and errorStream stays null.
		errorStream = new PrintStream(s_errors);
	  } catch (Exception e) {
		System.err.println("[ERROR]: Can't create logfiles!");
		System.err.println(e);
	  }
    } 

	// Static methods
	
	public static void logException(Exception exc) {
	  // Each exception goes to the console, and to the error file and the log file when they are open.
	  System.err.println(exc);
	  exc.printStackTrace(System.err);
    if (errorStream != null) {
      errorStream.println(exc);
      exc.printStackTrace(errorStream);
    }
    if (logStream != null) {
      logStream.println(exc);
      exc.printStackTrace(logStream);
    }
	}
}
