/*
 * Maps key action names used by the TP page to the DPRO command strings sent to the server, using
 * a static table filled once when the class loads. Every key maps to itself except OPT, which maps
 * to OPTION. getTpIntDProCommand returns null for a name with no entry, and callers such as
 * processCommands then send nothing.
 */
package com.fenretro.pages.tpint;

import com.fenretro.lib.util.logger.LogManager;

import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * DProCommands
 *
 * This class is used to match the key codes between TP key codes and DPRO
 * commands
 *
 *
 */

public class TpIntDproCommands {

	// Store the possible TP TpIntDproCommands commands
	//
	private static Hashtable commands = null;
	
	private static Logger log = null;
	
	static {
		// A raw Hashtable, so values are cast back to String on lookup.
		commands = new Hashtable();
		log = LogManager.getLogger(TpIntDproCommands.class.getName());

		commands.put("CUT", "CUT");
		commands.put("COPY", "COPY");
		commands.put("S.NXT", "S.NXT");
		commands.put("SRCH", "SRCH");

		commands.put("PASTE", "PASTE");
		commands.put("MODE", "MODE");
		commands.put("UNDEL", "UNDEL");
		commands.put("DEL", "DEL");

		commands.put("MARK", "MARK");
		commands.put("CHAR", "CHAR");
		commands.put("^C", "^C");
		commands.put("SEL", "SEL");
		
		commands.put("SCRL", "SCRL");
		// The only entry whose command differs from its key name.
		commands.put("OPT", "OPTION");
		commands.put("PAGE", "PAGE");
		commands.put("HELP", "HELP");
		
		commands.put("RUN", "RUN");
		commands.put("T1", "T1");
		commands.put("T2", "T2");
		commands.put("MODIFY", "MODIFY");
		commands.put("RECORD", "RECORD");
		
		commands.put("EZ", "EZ");

		commands.put("ARM", "ARM");
		commands.put("SH-ARM", "SH-ARM");
		commands.put("SCRN", "SCRN");
		commands.put("XTND", "XTND");

		commands.put("JNTP", "JNTP");
		commands.put("CIRC", "CIRC");
		commands.put("EXCL", "EXCL");
		commands.put("FLY", "FLY");

		commands.put("POS", "POS");
		commands.put("LIN", "LIN");
		commands.put("JNT", "JNT");
		
		commands.put("ENTER", "ENTER");
		commands.put("ESCAPE", "ESCAPE");
		commands.put("UP", "UP");
		commands.put("DOWN", "DOWN");
		commands.put("LEFT", "LEFT");
		commands.put("RIGHT", "RIGHT");
		commands.put("TOP", "TOP");
		// HELP is already present above with the same value, so this put leaves the table
		// unchanged.
		commands.put("HELP", "HELP");
				
		// Function Keys
		//
		commands.put("BS/CLR", "BS/CLR");
		commands.put("F1", "F1");
		commands.put("F2", "F2");
		commands.put("F3", "F3");
		commands.put("F4", "F4");
		commands.put("F5", "F5");
		commands.put("F6", "F6");
		commands.put("F7", "F7");
		commands.put("F8", "F8");
		
		commands.put("ALARM", "ALARM");
		
		// Shifted cursor keys
		//
		commands.put("SH.UP", "SH.UP");
		commands.put("SH.DOWN", "SH.DOWN");
		commands.put("SH.LEFT", "SH.LEFT");
		commands.put("SH.RIGHT", "SH.RIGHT");
		
		// CURSOR Keys
		//
		commands.put("PGUP", "PGUP");
		commands.put("PGDN", "PGDN");

		commands.put("A1", "A1");
		commands.put("A2", "A2");
		commands.put("BACK", "BACK");
		commands.put("TYP", "TYP");
		commands.put("STEP-DISB", "STEP-DISB");

		commands.put("INS/OVR", "INS/OVR");
		commands.put("TAB", "TAB");
		
		commands.put("DEL-CHAR", "DEL-CHAR");

		commands.put("REFRESH", "REFRESH");
	}

	/**
	 * getTpIntDProCommand
	 *
	 * Return the Dpro plain text command given the key action name
	 *
	 * @param action
	 *            String key action name
	 * @return String DPRO command/code, or null if unknown
	 */
	public static String getTpIntDProCommand(String action) {
		String command = null;
		try {
			// Hashtable.get throws NullPointerException for a null action. It is logged here and
			// null is returned, the same result as for an unknown name.
			command = (String) commands.get(action);
		} catch (Exception ex) {
			log.severe("TPINTDPROCommands.getTpIntDProCommand: " + ex.getMessage());
		}
		
		return command;
	}

}
