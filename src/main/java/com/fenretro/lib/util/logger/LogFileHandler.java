/*
 * Builds the rotating log file handler and picks its path by platform; createFileHandler prints
 * any open failure and returns null, so callers must handle null.
 */
package com.fenretro.lib.util.logger;

import com.fenretro.lib.util.PlatformInformation;

import java.io.IOException;
import java.util.logging.FileHandler;

/**
 * LogFileHandler: rotating FileHandler with fixed filename,
 * at most 2 files of 5 MB each
 */
public class LogFileHandler extends FileHandler {

     public static final String LOG_PATH_TP = "/var/log/TP/log/";
	 public static final String LOG_FILE_TP = LOG_PATH_TP+"TP5.log";
	 public static final String LOG_PATH_PC = "D:\\LOG\\TP5.log";

	 // Create a rotating logger
	  private LogFileHandler(String name) throws SecurityException, IOException {
	    // 5242880 bytes is 5 MB per file, and a count of 2 makes FileHandler keep two rotating
	    // files.
	    super(name, 5242880, 2);
	  }

	  
	  public static LogFileHandler createFileHandler() {
		  String filepath;
		  if (PlatformInformation.isTP())
			  filepath = LOG_FILE_TP;
		  else
			  filepath = LOG_PATH_PC;
		  
		  try {
			return new LogFileHandler(filepath);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		  
		  return null;
	  }
	  
}
