package com.fenretro.stub;

import java.util.ArrayList;
import java.util.List;

import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.EDPStream;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstr;

/**
 * The nodal grammar of the stand-in controller (stubs/ only), which the IDE asks for (opcode 657)
 * on a controller of nodal moves to build its REC setups. Its statements are MOVE and MOVEFLY,
 * each with one of the trajectories MV (the arm's default), MJ (joint), ML (linear), MC
 * (circular): the trajectory's keyword, the position variable the move goes to (MC: TO, then
 * VIA), a target that REC names and declares, and for MOVEFLY the fly percentage, /FLY=n. A
 * statement reads "ML pnt0001p" or "MC pnt0002p,pnt0003p,/FLY=50".
 */
class NodalGrammar
{
	/** Rules: the end of a statement, the keywords MV, MJ, ML, MC (epde_keyword 1-4), TO, VIA, FLY. */
	private static final int EOL = 0, TO = 5, VIA = 6, FLY = 7;
	private static final String[] TRAJECTORY = { "", " JOINT", " LINEAR", " CIRCULAR" };

	/** The grammar (EDPgdata), written as the controller sends it and read with the protocol's own decoder. */
	static EDPValue gdata() throws CEDPSoftException
	{
		EDPStream s = EDPStream.EDPStreamFactory();
		s.edp_encode_int(347);
		s.edp_encode_int(FLY + 1);
		for (int r = EOL; r <= FLY; r++) // style, class, token, data type, name, type name, switch, hint, routine,
		{ // variable, arm mask, disabled, enabled, reserved word, editing row, its routines, arguments
			boolean word = r > EOL && r < TO, edited = r >= TO;
			for (int v : new int[] { word ? 16384 : r == FLY ? 4 : 0, 0, 0, r == FLY ? 1 : 0 })
				s.edp_encode_int(v);
			s.edp_encode_str(new EDPstr(new String[] { "EOL", "MV", "MJ", "ML", "MC", "TO", "VIA", "FLY" }[r]));
			for (int v : new int[] { 0, r == FLY ? 1 : 0, edited ? r - TO + 1 : 0, 0, 0, 0, 0, 0, word ? r : 0, edited ? r - TO : -1, 0, 0, 0 })
				s.edp_encode_int(v);
		}

		// the state machine: each statement's keyword (the alternative: the next statement's), its
		// targets, the fly, the end; the keyword's row names the statement's REC setup
		List<String> labels = new ArrayList<>(List.of("Position", "Via position", "Fly"));
		List<int[]> rows = new ArrayList<>(); // rule, ok, nok, flags, REC setup
		for (int fly = 0; fly < 2; fly++)
			for (int kw = 1; kw <= 4; kw++)
			{
				labels.add((fly == 0 ? "MOVE" : "MOVEFLY") + TRAJECTORY[kw - 1]);
				int first = rows.size();
				rows.add(new int[] { kw, 0, 0, 0, labels.size() - 1 });
				rows.add(new int[] { TO, 0, 0, 0, 0 });
				if (kw == 4)
					rows.add(new int[] { VIA, 0, 0, 0, 0 });
				if (fly == 1)
					rows.add(new int[] { FLY, 0, 0, 0, 0 });
				rows.add(new int[] { EOL, 0, 0, 0, 0 });
				for (int k = first; k < rows.size() - 1; k++)
					rows.get(k)[1] = k + 1;
				if (fly == 0 || kw < 4)
					rows.get(first)[2] = rows.size();
			}
		s.edp_encode_int(rows.size());
		for (int[] row : rows)
			for (int v : row)
				s.edp_encode_int(v);

		// the editing matrix, a row each of TO, VIA, FLY and the statements: import, label, identifier,
		// target, visible, modifiable, minimum, maximum, each a one-based index into its holder list
		EDPint[] editing = new EDPint[labels.size() * 8];
		for (int k = 0; k < editing.length; k++)
			editing[k] = new EDPint(k % 8 == 1 ? k / 8 + 1 : k % 8 == 3 && k / 8 <= VIA - TO ? 1 : 0);
		s.edp_encode_aint(new EDPaint(editing, labels.size(), 8));
		s.edp_encode_aint(new EDPaint(0)); // no routine arguments

		EDPlist holders = new EDPlist(13); // type names, switches, hints, routines, variables, disabled,
		for (int k = 0; k < holders.value.length; k++) // enabled, labels, programs, imports, targets, identifiers, arm masks
			holders.value[k] = new EDPlist(0);
		holders.value[1] = list(new EDPstr("FLY"));
		holders.value[2] = list(new EDPstr("The position the move goes to"), new EDPstr("The position the circle passes"),
				new EDPstr("Fly percentage"));
		holders.value[7] = list(labels.stream().map(EDPstr::new).toArray(EDPValue[]::new));
		holders.value[10] = list(new EDPboo(true));
		s.edp_encode_value(holders);
		s.edp_encode_str(new EDPstr("")); // its program, version
		s.edp_encode_int(0);
		return s.edp_decode_value();
	}

	private static EDPlist list(EDPValue... v)
	{
		EDPlist l = new EDPlist(v.length);
		System.arraycopy(v, 0, l.value, 0, v.length);
		return l;
	}
}
