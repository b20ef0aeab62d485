package com.fenretro.stub;

/**
 * Forced IO ports of the stand-in controller (stubs/ only), the Display page's Force and Unforce:
 * S{I|O}F{D|I|O|A|F} index value forces a port of $DIN, $IN, $AIN, $FMI (I) or $DOUT, $OUT,
 * $AOUT, $FMO (O) to T (ON), F (OFF), C (its current value) or a number; S{I|O}U{D|I|O|A|F}
 * index unforces it; SIUT / SOUT unforce all input / output ports. A forced port's metadata
 * carries the forced bit 0x8 (Session.meta).
 */
class IoForce
{
	/** Carries out a force command; false when the command is none of these. */
	static boolean command(StubController srv, String command, String[] args) throws Session.Fail
	{
		if (!command.matches("S[IO][FU][DIOAFT]"))
			return false;
		boolean in = command.charAt(1) == 'I';
		if (command.charAt(3) == 'T')
		{
			srv.store.forced.removeIf(p -> in == p.matches("(?i)\\$(DIN|IN|AIN|FMI)\\[.*"));
			return true;
		}
		String port;
		switch (command.charAt(3))
		{
		case 'D': port = in ? "$DIN" : "$DOUT"; break;
		case 'I': port = "$IN"; break;
		case 'O': port = "$OUT"; break;
		case 'A': port = in ? "$AIN" : "$AOUT"; break;
		default: port = in ? "$FMI" : "$FMO";
		}
		port += "[" + SysCommands.arg(args, 0).trim() + "]";
		if (command.charAt(2) == 'U')
		{
			srv.store.forced.remove(port);
			return true;
		}
		String value = SysCommands.arg(args, 1).trim();
		if (!value.equalsIgnoreCase("C"))
			Statements.execute(srv, port + " := " + (value.equalsIgnoreCase("T") ? "ON" : value.equalsIgnoreCase("F") ? "OFF" : value), null);
		srv.store.forced.add(port);
		return true;
	}

	/** The metadata status bit of a port element (its Store key DPORTn / APORTn and index). */
	static int status(Store st, String key, int index)
	{
		int type = Integer.parseInt(key.substring(key.toUpperCase().lastIndexOf("PORT") + 4));
		return st.forced.contains(com.fenretro.lib.components.tables.vartable.IOVar.convertTypeToName(type) + "[" + index + "]") ? 0x8 : 0;
	}
}
