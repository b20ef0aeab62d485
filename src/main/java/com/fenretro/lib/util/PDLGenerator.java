/*
 * Collects a program's header options and body lines, then writeFile writes them as a PDL source
 * file named programPath + programName + ".PDL" on the controller reached through the system
 * connection. writeFile reads the flags, stack and assignment lines only when it runs, so set them
 * first. Every line ends in CRLF.
 */
package com.fenretro.lib.util;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;

import java.util.Vector;

public class PDLGenerator {
	private static final String INDENT_SPACES = "  ";
	private boolean privilegedAccess = false;
	private boolean holdable = false;
	private String programName = "";
	private String programPath = "";
	/**
	 * Raw Vector whose elements writeFile casts to String; setAssegnazioni stores the caller's own
	 * Vector, so any later changes to it are written too.
	 */
	private Vector assegnazioni = new Vector();
	private boolean stackSetted = false;
	private String stack = "";
	private final static String NEW_LINE = "\r\n";

	public PDLGenerator(String programPath, String programName) {
		this.programPath = programPath;
		this.programName = programName;

	}

	public void setAssegnazioni(Vector assignements) {
		this.assegnazioni = assignements;
	}

	public Vector getAssegnazioni() {
		return assegnazioni;
	}

	public void addAssegnazione(String assegnazione) {
		assegnazioni.addElement(assegnazione);
	}

	public boolean isPrivilegedAccess() {
		return privilegedAccess;
	}

	public void setPrivilegedAccess(boolean privilegedAccess) {
		this.privilegedAccess = privilegedAccess;
	}

	public boolean isHoldable() {
		return holdable;
	}

	public void setHoldable(boolean holdable) {
		this.holdable = holdable;
	}

	public String getProgramName() {
		return programName;
	}

	public String getProgramPath() {
		return programPath;
	}

	public void writeFile() {
		Controller co = MainCEDPHandler.getSystemConnection();
		if (co != null) {

			MessageParameters mpLun = new MessageParameters();
			mpLun.m_Asynchronous = false;
			mpLun.m_Timeout = -1;
			mpLun.m_SynchronizedTimeout = 0;
			mpLun.m_Id = "LUN_OPEN";

			Lun remoteFile = co.createLun(programPath + programName + ".PDL", "w", Integer.MIN_VALUE, false);

			EDPValue val = remoteFile.open(mpLun);

			MessageParameters mp = new MessageParameters();

			// Nothing is written, and nothing is reported, when there is no system connection, the
			// open returns a status, or the file is not open.
			if ((val.getStatus() == null) && (remoteFile.isOpen())) {

				remoteFile.write("PROGRAM " + programName, mp);

				if (isPrivilegedAccess())
					remoteFile.write(" &PA", mp);

				// Header examples for program X: privileged and not holdable gives "PROGRAM X &PA,
				// NOHOLD ", and a stack of 500 appends ", STACK=500 ". Neither privileged nor
				// holdable, with that stack, gives "PROGRAM X NOHOLD , STACK=500 ". Holdable and
				// not privileged gives "PROGRAM X STACK=500 ".
				if (!isHoldable())
					if (isPrivilegedAccess())
						remoteFile.write(", NOHOLD ", mp);
					else
						remoteFile.write(" NOHOLD ", mp);

				if (isStackSetted()) {
					if (!isPrivilegedAccess() && isHoldable())
						remoteFile.write(" STACK=" + getStack() + " ", mp);
					else
						remoteFile.write(", STACK=" + getStack() + " ", mp);
				}

				remoteFile.write(NEW_LINE, mp);

				remoteFile.write("BEGIN" + NEW_LINE, mp);
				for (int i = 0; i < assegnazioni.size(); i++) {
					String line = INDENT_SPACES + (String) assegnazioni.elementAt(i);
					remoteFile.write(line + NEW_LINE, mp);
				}
				remoteFile.write("END " + programName + NEW_LINE, mp);
				remoteFile.close(mp);
			}
		}

	}

	private boolean isStackSetted() {
		return stackSetted;
	}

	public String getStack() {
		return stack;
	}

	/**
	 * Once this is called, the STACK clause is always written, even for an empty string, because
	 * nothing clears stackSetted.
	 */
	public void setStack(String stack) {
		this.stack = stack;
		this.stackSetted = true;
	}

}
