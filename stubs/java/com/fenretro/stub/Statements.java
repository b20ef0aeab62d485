package com.fenretro.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fenretro.lib.components.tables.vartable.IOVar;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPdpo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrawrec;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPvec;
import com.fenretro.lib.network.errorcodes.cdp_code;
import com.fenretro.lib.network.errorcodes.cle_code;

/**
 * PDL2 statements carried out by the stand-in controller (stubs/ only) on its Store: an
 * assignment to a variable, an array element, a record field or a port ($OUT[2] := ON), with
 * expressions of literals (integers also 0x hex), variables, NOT AND OR, arithmetic, comparisons, POS(...) and the
 * relative position operator ':'; PULSE port FOR ms; LOCK / RESUME ARM[n]; the routine calls the pendant's pages send
 * (ERR_POST, ToolFrameByNameForArm, ActivateObjForArm, DV_CNTRL, POS_SET_CNFG, BIT_SET, BIT_CLEAR, trru_conf,
 * TYPE_validate_name); MOVE ARM[n] TO jnt; a call of a routine of the
 * program's own source runs its statements. Any other routine call is accepted and logged. A
 * stored value is converted to the declared type ({@link #convert}) and pushed to its monitors.
 * Names are found in the program, then the controller, then the default arm ($DFT_ARM).
 */
class Statements
{
	private static final Pattern TOKEN = Pattern.compile("\\s*(?:(:=|<>|<=|>=|[-+*/()\\[\\],.:=<>])"
			+ "|(0[xX][0-9A-Fa-f]+|\\d+\\.?\\d*(?:[eE][-+]?\\d+)?|\\.\\d+(?:[eE][-+]?\\d+)?)|('(?:[^']|'')*')|([$A-Za-z_][$\\w]*))");

	private final StubController srv;
	private final Store st;
	private final String program; // the context program, or null
	private final List<String> toks = new ArrayList<>();
	private int at;

	private Statements(StubController srv, String program)
	{
		this.srv = srv;
		this.st = srv.store;
		this.program = program;
	}

	/** Carries out one statement in the scope of a program (null: the controller's). Call under the store lock. */
	static void execute(StubController srv, String statement, String program) throws Session.Fail
	{
		Statements s = new Statements(srv, program);
		s.tokenize(statement);
		if (s.toks.isEmpty())
			return;
		s.statement();
		if (s.at < s.toks.size())
			throw s.syntax();
	}

	// ------------------------------------------------------------------- statements
	private void statement() throws Session.Fail
	{
		if (is("PULSE"))
		{
			at++;
			Target t = target();
			expect("FOR");
			int ms = toInt(expr());
			t.set(new EDPboo(true));
			new java.util.Timer(true).schedule(new java.util.TimerTask() {
				public void run()
				{
					synchronized (st)
					{
						try
						{
							t.set(new EDPboo(false));
						}
						catch (Session.Fail e)
						{
							srv.log("pulse end: " + e.getMessage());
						}
					}
				}
			}, Math.max(ms, 0));
			return;
		}
		if (is("MOVE"))
		{
			move();
			return;
		}
		if (is("LOCK") || is("RESUME")) // LOCK ARM[n]: the arm is locked until RESUME ARM[n] (ArmData's lock status)
		{
			boolean lock = is("LOCK");
			at++;
			expect("ARM");
			expect("[");
			int arm = toInt(expr());
			expect("]");
			if (!st.vars.containsKey(st.name("ARM" + arm + "/", "JNT_POS")))
				throw new Session.Fail(cdp_code.CDP_BAD_ARM, "no arm " + arm);
			if (lock)
				st.armsLocked.add(arm);
			else
				st.armsLocked.remove(arm);
			return;
		}
		if (toks.contains(":="))
		{
			Target t = target();
			expect(":=");
			t.set(expr());
			return;
		}
		String name = next();
		if (!isName(name))
			throw syntax();
		List<Object> args = new ArrayList<>(); // arguments: a Target where a variable is named, else a value
		if (at < toks.size())
		{
			expect("(");
			while (!peek(")"))
			{
				int a = at;
				Object arg;
				try
				{
					arg = target();
					if (!peek(",") && !peek(")"))
						throw syntax();
				}
				catch (Session.Fail e)
				{
					at = a;
					arg = expr();
				}
				args.add(arg);
				if (!peek(")"))
					expect(",");
			}
			at++;
		}
		call(name, args);
	}

	/** A routine call: the ones the pendant's pages send, a routine of the program's source, or accepted and logged. */
	private void call(String name, List<Object> args) throws Session.Fail
	{
		switch (name.toUpperCase())
		{
		case "ERR_POST": // code, text, severity, ...
		{
			String text = args.size() > 1 ? toStr(value(args.get(1))) : "";
			srv.postAlarm(toInt(value(args.get(0))), args.size() > 2 ? toInt(value(args.get(2))) : 4, text);
			return;
		}
		case "TOOLFRAMEBYNAMEFORARM": // tool program, tool, frame program, frame, arm
		{
			int arm = toInt(value(args.get(4)));
			activate(toStr(value(args.get(0))), toStr(value(args.get(1))), arm, "$TOOL");
			activate(toStr(value(args.get(2))), toStr(value(args.get(3))), arm, "$UFRAME");
			return;
		}
		case "ACTIVATEOBJFORARM": // table program (TT_TOOL, TU_FRAME, else a base table), element, arm
		{
			String table = toStr(value(args.get(0)));
			activate(table, toStr(value(args.get(1))), toInt(value(args.get(2))),
					table.equalsIgnoreCase("TT_TOOL") ? "$TOOL" : table.equalsIgnoreCase("TU_FRAME") ? "$UFRAME" : "$BASE");
			return;
		}
		case "DV_CNTRL": // 16, device, 1 / 0: the device of $IO_DEV is enabled / disabled (its sl_NotActive)
			if (toInt(value(args.get(0))) == 16 && st.vars.get(st.name("", "$IO_DEV")) instanceof com.fenretro.lib.network.cedp.EDPaiodev)
			{
				for (com.fenretro.lib.network.cedp.EDPiodev d : ((com.fenretro.lib.network.cedp.EDPaiodev) st.vars.get(st.name("", "$IO_DEV"))).value)
					if (d.sx_Name.ad_value.equalsIgnoreCase(toStr(value(args.get(1)))))
						d.sl_NotActive = toInt(value(args.get(2))) == 0 ? 1 : 0;
				return;
			}
			srv.log("routine " + name + args + " is not in this stand-in: accepted");
			return;
		case "POS_SET_CNFG": // position variable, configuration
		{
			Target t = (Target) args.get(0);
			EDPpos p = new EDPpos(t.get().getPos());
			p.config = EDPpos.str2cnfg(toStr(value(args.get(1))));
			t.set(p);
			return;
		}
		case "BIT_SET": // variable, bit (1 = lowest)
		case "BIT_CLEAR":
		{
			Target t = (Target) args.get(0);
			int bit = 1 << (toInt(value(args.get(1))) - 1), v = toInt(t.get());
			t.set(new EDPint(name.equalsIgnoreCase("BIT_SET") ? v | bit : v & ~bit));
			return;
		}
		case "TRRU_CONF": // arm, axis, turns (clockwise > 0): the axis's system stroke ends span the turns and half a turn back
		{
			int turns = toInt(value(args.get(2)));
			String arm = "ARM" + toInt(value(args.get(0))) + "/";
			if (!st.vars.containsKey(st.name(arm, "STRK_END_SYS_P")))
				throw new Session.Fail(cdp_code.CDP_BAD_ARM, "no arm " + value(args.get(0)));
			Target p = new Target(this, st.name(arm, "STRK_END_SYS_P")), n = new Target(this, st.name(arm, "STRK_END_SYS_N"));
			p.sel.add(new int[] { toInt(value(args.get(1))), 0 });
			n.sel.add(p.sel.get(0));
			p.set(new EDPrea(turns > 0 ? turns * 360f + 180 : 180f));
			n.set(new EDPrea(turns < 0 ? turns * 360f - 180 : -180f));
			return;
		}
		default:
			if (name.toLowerCase().endsWith("_validate_name") && program != null && args.size() == 1
					&& st.vars.containsKey(st.name("PROG:" + program + "/", name + "_err")))
			{
				String v = toStr(value(args.get(0)));
				new Target(this, st.name("PROG:" + program + "/", name + "_err")).set(new EDPstr(v.isEmpty() ? "A name is needed"
						: !v.matches("[A-Za-z_]\\w*") ? "is not an identifier"
						: st.vars.containsKey(st.name("PROG:" + program + "/", v)) ? "is already declared in " + program : ""));
				return;
			}
			java.util.List<String> body = program == null ? null : srv.programs.routine(program, name);
			if (body != null && args.isEmpty())
			{
				for (String line : body)
					execute(srv, line, program);
				return;
			}
			srv.log("routine " + name + args + " is not in this stand-in: accepted");
		}
	}

	/**
	 * trmturn's job, started by its job code set to 1 (Multi-turn Learn): trmt_data's
	 * trvi_cal_at_turn[arm] learns the turn of the table axis (the lowest of $JNT_MASK) of the arm
	 * trvi_tp_arm, from its JNT_POS; the job's message tells it (or why it failed) and its job code
	 * is 0 two seconds later.
	 */
	static void trmturnJob(StubController srv, String key)
	{
		if (!"PROG:trmturn/trvi_job_code".equalsIgnoreCase(key))
			return;
		synchronized (srv.store)
		{
			Store st = srv.store;
			if (st.vars.get(key).getInt().value != 1)
				return;
			String msg;
			int sev = 1;
			try
			{
				int arm = st.vars.get(st.name("PROG:trmturn/", "trvi_tp_arm")).getInt().value;
				EDPValue mask = st.vars.get(st.name("ARM" + arm + "/", "$JNT_MASK")), jnt = st.vars.get(st.name("ARM" + arm + "/", "JNT_POS"));
				int axis = mask == null ? 0 : Integer.numberOfTrailingZeros(mask.getInt().value) + 1;
				if (jnt == null || axis < 1 || axis > jnt.getJnt().af_joint_axes.length)
					throw new Session.Fail(cdp_code.CDP_BAD_ARM, "arm " + arm + " has no table axis");
				int turn = (int) Math.abs(jnt.getJnt().af_joint_axes[axis - 1]) / 360;
				execute(srv, "trvi_cal_at_turn[" + arm + "] := " + turn, "trmt_data");
				msg = "Arm " + arm + ", axis " + axis + ": turn " + turn + " learned";
			}
			catch (Session.Fail e)
			{
				msg = String.valueOf(e.getMessage());
				sev = 4;
			}
			try
			{
				execute(srv, "trvs_tp_msg := '" + msg.replace("'", "''") + "'", "trmturn");
				execute(srv, "trvi_tp_msg_sev := " + sev, "trmturn");
			}
			catch (Session.Fail e)
			{
				srv.log("learn: " + e.getMessage());
			}
		}
		new java.util.Timer(true).schedule(new java.util.TimerTask() {
			public void run()
			{
				synchronized (srv.store)
				{
					try
					{
						execute(srv, "trvi_job_code := 0", "trmturn");
					}
					catch (Session.Fail e)
					{
						srv.log("learn end: " + e.getMessage());
					}
				}
			}
		}, 2000);
	}

	/**
	 * MOVE [ARM[n]] TO jnt: arm n (else the default arm) is at the target at once (its JNT_POS); a
	 * name is first found in the arm's scope. A move to $HOME enables the arm's cam (Smart Laser's
	 * Enable cam).
	 */
	private void move() throws Session.Fail
	{
		at++;
		EDPValue dft = st.vars.get("$DFT_ARM");
		int arm = dft != null && dft.getInt() != null ? dft.getInt().value : 1;
		if (is("ARM"))
		{
			at++;
			expect("[");
			arm = toInt(expr());
			expect("]");
		}
		expect("TO");
		String scope = "ARM" + arm + "/";
		boolean home = is("$HOME");
		EDPValue to = at < toks.size() && st.vars.containsKey(st.name(scope, toks.get(at)))
				? st.vars.get(st.name(scope, toks.get(at++))) : expr();
		if (!st.vars.containsKey(st.name(scope, "JNT_POS")))
			throw new Session.Fail(cdp_code.CDP_BAD_ARM, "no arm " + arm);
		new Target(this, st.name(scope, "JNT_POS")).set(to);
		if (home)
			st.camsOn.add(arm);
	}

	/**
	 * Activates the tool or frame named in a table program for an arm: the arm's $TOOL or $UFRAME
	 * takes the position of the named record, and the table's list of active elements names it.
	 */
	private void activate(String table, String element, int arm, String armVar) throws Session.Fail
	{
		if (element.isEmpty())
			return;
		Statements in = new Statements(srv, table);
		in.tokenize(element);
		EDPValue rec = in.target().get();
		EDPValue pos = null;
		if (rec instanceof EDPrec)
			for (EDPValue f : ((EDPrec) rec).value)
				if (f instanceof EDPpos && pos == null)
					pos = f;
		if (pos == null)
			throw new Session.Fail(cdp_code.CDP_IPCB_VAR_NOT_FOUND, element + " of " + table + " holds no position");
		new Target(this, st.name("ARM" + arm + "/", armVar)).set(pos);
		for (String k : st.vars.keySet())
			if (k.regionMatches(true, 0, "PROG:" + table + "/", 0, table.length() + 6)
					&& k.toLowerCase().endsWith(TPSYSTEM_ACTIVE) && st.vars.get(k) instanceof EDPary)
			{
				Target t = new Target(this, k);
				t.sel.add(new int[] { arm, 0 });
				t.set(new EDPstr(element));
			}
	}

	private static final String TPSYSTEM_ACTIVE = com.fenretro.core.TPSystemState.ACTIVE_EL_NAME_ARRAY.toLowerCase();

	// ------------------------------------------------------------------- references
	/** A variable (its key in the Store) and the selectors after it: int[]{x, y} or a field name. */
	static class Target
	{
		final Statements s;
		final String key;
		final List<Object> sel = new ArrayList<>();

		Target(Statements s, String key)
		{
			this.s = s;
			this.key = key;
		}

		EDPValue get() throws Session.Fail
		{
			EDPValue v = s.st.vars.get(key);
			for (Object o : sel)
				v = step(v, o);
			return v;
		}

		/** Stores v converted to the declared type, and pushes the variable to its monitors. */
		void set(EDPValue v) throws Session.Fail
		{
			if (sel.isEmpty())
				s.st.vars.put(key, convert(v, s.st.vars.get(key)));
			else
			{
				EDPValue p = s.st.vars.get(key);
				for (Object o : sel.subList(0, sel.size() - 1))
					p = step(p, o);
				Object last = sel.get(sel.size() - 1);
				if (last instanceof int[])
				{
					int[] xy = (int[]) last;
					EDPary a = array(p, xy);
					a.setElement(xy[0], xy[1], convert(v, a.getElement(xy[0], xy[1])));
				}
				else if (p instanceof EDPpos && component((String) last) >= 0)
				{
					EDPpos q = (EDPpos) p;
					float f = toReal(v);
					switch (component((String) last))
					{
					case 0: q.sf_x = f; break;
					case 1: q.sf_y = f; break;
					case 2: q.sf_z = f; break;
					case 3: q.sf_a = f; break;
					case 4: q.sf_e = f; break;
					default: q.sf_r = f;
					}
				}
				else
				{
					EDPrec r = record(p, (String) last);
					int i = field(r, (String) last);
					r.value[i] = convert(v, r.value[i]);
				}
			}
			if (key.startsWith("PROG:"))
				s.srv.programs.modified(key.substring(5, key.indexOf('/')), 0);
			s.srv.changed(key);
		}

		private static EDPValue step(EDPValue v, Object o) throws Session.Fail
		{
			if (o instanceof int[])
				return array(v, (int[]) o).getElement(((int[]) o)[0], ((int[]) o)[1]);
			String f = (String) o;
			if (v instanceof EDPpos && component(f) >= 0)
			{
				EDPpos q = (EDPpos) v;
				return new EDPrea(new float[] { q.sf_x, q.sf_y, q.sf_z, q.sf_a, q.sf_e, q.sf_r }[component(f)]);
			}
			EDPrec r = record(v, f);
			return r.value[field(r, f)];
		}

		private static EDPary array(EDPValue v, int[] xy) throws Session.Fail
		{
			if (!(v instanceof EDPary))
				throw new Session.Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "not an array");
			EDPary a = (EDPary) v;
			if (xy[0] < 1 || xy[0] > a.asize1 || (a.asize2 > 0 ? xy[1] < 1 || xy[1] > a.asize2 : xy[1] != 0))
				throw new Session.Fail(cdp_code.CDP_ARRAY_OUT_OF_BOUNDS, "index [" + xy[0] + (xy[1] > 0 ? "," + xy[1] : "")
						+ "] out of bounds");
			return a;
		}

		private static EDPrec record(EDPValue v, String f) throws Session.Fail
		{
			if (!(v instanceof EDPrec))
				throw new Session.Fail(cdp_code.CDP_FE_NOT_FOUND, "no field " + f);
			return (EDPrec) v;
		}

		private static int field(EDPrec r, String f) throws Session.Fail
		{
			for (int i = 0; i < r.value.length; i++)
				if (r.te.name(r.m_HashValue, i).ad_value.equalsIgnoreCase(f))
					return i;
			throw new Session.Fail(cdp_code.CDP_FE_NOT_FOUND, "no field " + f);
		}

		private static int component(String f)
		{
			return f.length() == 1 ? "XYZAER".indexOf(f.toUpperCase()) : -1;
		}
	}

	/** A name with its selectors. */
	private Target target() throws Session.Fail
	{
		String name = next();
		if (!isName(name))
			throw syntax();
		String arm = null; // $CRNT_DATA[n].X, $ARM_DATA[n].X: the data of arm n, its variable ARMn/X
		if ((name.equalsIgnoreCase("$CRNT_DATA") || name.equalsIgnoreCase("$ARM_DATA")) && at + 4 < toks.size() && toks.get(at + 3).equals(".")
				&& st.vars.containsKey(st.name("ARM" + toks.get(at + 1) + "/", toks.get(at + 4))))
		{
			arm = st.name("ARM" + toks.get(at + 1) + "/", toks.get(at + 4));
			at += 5;
		}
		Target t = new Target(this, arm != null ? arm : key(name));
		while (at < toks.size())
			if (peek("["))
			{
				at++;
				int x = toInt(expr()), y = 0;
				if (peek(","))
				{
					at++;
					y = toInt(expr());
				}
				expect("]");
				t.sel.add(new int[] { x, y });
			}
			else if (peek("."))
			{
				at++;
				t.sel.add(next());
			}
			else
				break;
		return t;
	}

	/** The Store key of a name: a port, a variable of the program, of the controller or of the default arm. */
	private String key(String name) throws Session.Fail
	{
		for (int type = 1; type < 64; type++)
			if (IOVar.convertTypeToName(type).equalsIgnoreCase(name))
			{
				String k = st.name("", (type == 5 || type == 6 || type == 8 || type == 16 ? "APORT" : "DPORT") + type);
				if (st.vars.containsKey(k))
					return k;
			}
		if (program != null && st.vars.containsKey(st.name("PROG:" + program + "/", name)))
			return st.name("PROG:" + program + "/", name);
		if (st.vars.containsKey(st.name("", name)))
			return st.name("", name);
		EDPValue arm = st.vars.get("$DFT_ARM");
		String scope = "ARM" + (arm != null && arm.getInt() != null ? arm.getInt().value : 1) + "/";
		if (st.vars.containsKey(st.name(scope, name)))
			return st.name(scope, name);
		throw new Session.Fail(cdp_code.CDP_IPCB_VAR_NOT_FOUND, "no variable " + name
				+ (program != null ? " in " + program : ""));
	}

	// ------------------------------------------------------------------- expressions
	private EDPValue expr() throws Session.Fail
	{
		EDPValue v = and();
		while (is("OR") || is("XOR"))
		{
			boolean or = is("OR");
			at++;
			v = logic(v, and(), or ? 1 : 2);
		}
		return v;
	}

	private EDPValue and() throws Session.Fail
	{
		EDPValue v = rel();
		while (is("AND"))
		{
			at++;
			v = logic(v, rel(), 0);
		}
		return v;
	}

	private EDPValue rel() throws Session.Fail
	{
		EDPValue v = add();
		for (String op : new String[] { "=", "<>", "<", ">", "<=", ">=" })
			if (peek(op))
			{
				at++;
				EDPValue w = add();
				int c = v instanceof EDPstr || w instanceof EDPstr ? toStr(v).compareTo(toStr(w))
						: Double.compare(toReal(v), toReal(w));
				switch (op)
				{
				case "=": return new EDPboo(c == 0);
				case "<>": return new EDPboo(c != 0);
				case "<": return new EDPboo(c < 0);
				case ">": return new EDPboo(c > 0);
				case "<=": return new EDPboo(c <= 0);
				default: return new EDPboo(c >= 0);
				}
			}
		return v;
	}

	private EDPValue add() throws Session.Fail
	{
		EDPValue v = mul();
		while (peek("+") || peek("-"))
		{
			boolean plus = peek("+");
			at++;
			EDPValue w = mul();
			if (plus && v instanceof EDPstr && w instanceof EDPstr)
				v = new EDPstr(toStr(v) + toStr(w));
			else if (isInt(v) && isInt(w))
				v = new EDPint(plus ? toInt(v) + toInt(w) : toInt(v) - toInt(w));
			else
				v = new EDPrea(plus ? toReal(v) + toReal(w) : toReal(v) - toReal(w));
		}
		return v;
	}

	private EDPValue mul() throws Session.Fail
	{
		EDPValue v = rel2();
		while (peek("*") || peek("/") || is("DIV") || is("MOD"))
		{
			String op = next().toUpperCase();
			EDPValue w = rel2();
			if (op.equals("/"))
				v = new EDPrea(toReal(v) / toReal(w));
			else if (op.equals("*"))
				v = isInt(v) && isInt(w) ? new EDPint(toInt(v) * toInt(w)) : new EDPrea(toReal(v) * toReal(w));
			else if (toInt(w) == 0)
				throw new Session.Fail(cle_code.CLE_E_INVST, "division by zero");
			else
				v = new EDPint(op.equals("DIV") ? toInt(v) / toInt(w) : toInt(v) % toInt(w));
		}
		return v;
	}

	/** The relative position operator: a:b is b expressed in the frame a. */
	private EDPValue rel2() throws Session.Fail
	{
		EDPValue v = unary();
		while (peek(":"))
		{
			at++;
			EDPValue w = unary();
			if (!(v instanceof EDPpos) || !(w instanceof EDPpos))
				throw new Session.Fail(cle_code.CLE_E_INVST, "':' needs two positions");
			v = relative((EDPpos) v, (EDPpos) w);
		}
		return v;
	}

	private EDPValue unary() throws Session.Fail
	{
		if (is("NOT"))
		{
			at++;
			EDPValue v = unary();
			return v instanceof EDPint ? new EDPint(~toInt(v)) : new EDPboo(!toBool(v));
		}
		if (peek("-") || peek("+"))
		{
			boolean minus = peek("-");
			at++;
			EDPValue v = unary();
			return !minus ? v : isInt(v) ? new EDPint(-toInt(v)) : new EDPrea(-toReal(v));
		}
		return primary();
	}

	private EDPValue primary() throws Session.Fail
	{
		if (at >= toks.size())
			throw syntax();
		String t = toks.get(at);
		if (t.equals("("))
		{
			at++;
			EDPValue v = expr();
			expect(")");
			return v;
		}
		if (t.startsWith("'"))
		{
			at++;
			return new EDPstr(t.substring(1, t.length() - 1).replace("''", "'"));
		}
		if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '.')
		{
			at++;
			if (t.matches("0[xX].*"))
				return new EDPint((int) Long.parseLong(t.substring(2), 16));
			return t.matches("\\d+") ? new EDPint((int) Long.parseLong(t)) : new EDPrea(Float.parseFloat(t));
		}
		switch (t.toUpperCase())
		{
		case "TRUE": case "ON": at++; return new EDPboo(true);
		case "FALSE": case "OFF": at++; return new EDPboo(false);
		case "POS":
		case "VEC":
			if (at + 1 < toks.size() && toks.get(at + 1).equals("("))
			{
				at += 2;
				List<EDPValue> a = new ArrayList<>();
				while (!peek(")"))
				{
					a.add(expr());
					if (!peek(")"))
						expect(",");
				}
				at++;
				if (t.equalsIgnoreCase("VEC") && a.size() == 3)
				{
					EDPvec v = new EDPvec();
					v.x = toReal(a.get(0));
					v.y = toReal(a.get(1));
					v.z = toReal(a.get(2));
					return v;
				}
				if (a.size() < 6)
					throw new Session.Fail(cle_code.CLE_E_INVST, "POS needs 6 or 7 arguments");
				return new EDPpos(toReal(a.get(0)), toReal(a.get(1)), toReal(a.get(2)), toReal(a.get(3)),
						toReal(a.get(4)), toReal(a.get(5)), a.size() > 6 ? toStr(a.get(6)) : "");
			}
		}
		return target().get();
	}

	// ------------------------------------------------------------------- positions
	/** a:b, the frames as rotation (Euler ZYZ of a, e, r in degrees) and translation. */
	static EDPpos relative(EDPpos a, EDPpos b)
	{
		double[][] ra = rot(a), rb = rot(b), r = new double[3][3];
		double[] pb = { b.sf_x, b.sf_y, b.sf_z }, p = { a.sf_x, a.sf_y, a.sf_z };
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
			{
				p[i] += ra[i][j] * pb[j];
				for (int k = 0; k < 3; k++)
					r[i][j] += ra[i][k] * rb[k][j];
			}
		double e = Math.atan2(Math.hypot(r[0][2], r[1][2]), r[2][2]), az, rz;
		if (Math.hypot(r[0][2], r[1][2]) > 1e-9)
		{
			az = Math.atan2(r[1][2], r[0][2]);
			rz = Math.atan2(r[2][1], -r[2][0]);
		}
		else
		{
			az = r[2][2] > 0 ? Math.atan2(r[1][0], r[0][0]) : Math.atan2(-r[0][1], r[1][1]);
			rz = 0;
		}
		EDPpos out = new EDPpos((float) p[0], (float) p[1], (float) p[2], (float) Math.toDegrees(az),
				(float) Math.toDegrees(e), (float) Math.toDegrees(rz), "");
		out.config = a.config;
		return out;
	}

	private static double[][] rot(EDPpos p)
	{
		double ca = Math.cos(Math.toRadians(p.sf_a)), sa = Math.sin(Math.toRadians(p.sf_a));
		double ce = Math.cos(Math.toRadians(p.sf_e)), se = Math.sin(Math.toRadians(p.sf_e));
		double cr = Math.cos(Math.toRadians(p.sf_r)), sr = Math.sin(Math.toRadians(p.sf_r));
		return new double[][] { { ca * ce * cr - sa * sr, -ca * ce * sr - sa * cr, ca * se },
				{ sa * ce * cr + ca * sr, -sa * ce * sr + ca * cr, sa * se }, { -se * cr, se * sr, ce } };
	}

	// ------------------------------------------------------------------- values
	/**
	 * A value converted to the type of the declared one: numbers, booleans and ports between
	 * each other, a string holding a number or TRUE/FALSE/ON/OFF to that type, a raw record
	 * decoded with the declared record's type, records field by field. Anything else must be of
	 * the declared type; else the store is refused (CDP_SET_VALUE_TYPE_MISMATCH).
	 */
	static EDPValue convert(EDPValue v, EDPValue declared) throws Session.Fail
	{
		if (declared == null || v == null)
			return v;
		try
		{
			if (declared instanceof EDPint)
				return new EDPint(v instanceof EDPstr ? (int) Math.round(Double.parseDouble(toStr(v).trim()))
						: v instanceof EDPrea ? Math.round(toReal(v)) : toIntStrict(v));
			if (declared instanceof EDPrea)
				return new EDPrea(v instanceof EDPstr ? Float.parseFloat(toStr(v).trim()) : (float) toRealStrict(v));
			if (declared instanceof EDPboo)
				return new EDPboo(v instanceof EDPstr ? bool(toStr(v)) : toBoolStrict(v));
			if (declared instanceof EDPdpo)
				return new EDPdpo(v instanceof EDPstr ? (bool(toStr(v)) ? 1 : 0) : v instanceof EDPboo ? (toBool(v) ? 1 : 0)
						: toIntStrict(v));
			if (declared instanceof EDPstr)
			{
				if (!(v instanceof EDPstr || v instanceof EDPint || v instanceof EDPrea))
					throw mismatch(v, declared);
				String s = v instanceof EDPstr ? toStr(v) : v.toString();
				int max = ((EDPstr) declared).sx_max_len;
				return new EDPstr(s, s.length(), Math.max(max, s.length()));
			}
			if (declared instanceof EDPrec && (v instanceof EDPrawrec || v instanceof EDPrec))
			{
				EDPrec d = (EDPrec) declared;
				EDPrec in = v instanceof EDPrawrec ? new EDPrec((EDPrawrec) v, d.te) : (EDPrec) v;
				if (in.value.length != d.value.length)
					throw mismatch(v, declared);
				EDPrec out = new EDPrec(d.m_HashValue, d.te);
				for (int i = 0; i < d.value.length; i++)
					out.value[i] = convert(in.value[i], d.value[i]);
				return out;
			}
			if (declared instanceof EDPpos && v instanceof EDPpos)
				return new EDPpos((EDPpos) v);
			if (declared instanceof EDPjnt && v instanceof EDPjnt)
			{
				EDPjnt j = new EDPjnt(((EDPjnt) v).af_joint_axes.length);
				System.arraycopy(((EDPjnt) v).af_joint_axes, 0, j.af_joint_axes, 0, j.af_joint_axes.length);
				j.sm_arm_num = ((EDPjnt) v).sm_arm_num;
				return j;
			}
			if (declared.getClass() == v.getClass())
				return v;
		}
		catch (NumberFormatException | CEDPSoftException e)
		{
			throw new Session.Fail(cdp_code.CDP_SET_VALUE_TYPE_MISMATCH, "can't store " + v + " in a variable of type "
					+ Programs.typeName(declared));
		}
		throw mismatch(v, declared);
	}

	private static Session.Fail mismatch(EDPValue v, EDPValue declared)
	{
		return new Session.Fail(cdp_code.CDP_SET_VALUE_TYPE_MISMATCH, "can't store a " + Programs.typeName(v)
				+ " in a variable of type " + Programs.typeName(declared));
	}

	private static boolean bool(String s)
	{
		switch (s.trim().toUpperCase())
		{
		case "TRUE": case "ON": case "1": return true;
		case "FALSE": case "OFF": case "0": return false;
		default: throw new NumberFormatException(s);
		}
	}

	private static boolean isInt(EDPValue v)
	{
		return v instanceof EDPint || v instanceof EDPdpo;
	}

	private static int toIntStrict(EDPValue v) throws Session.Fail
	{
		if (v instanceof EDPint)
			return ((EDPint) v).value;
		if (v instanceof EDPdpo)
			return ((EDPdpo) v).value;
		if (v instanceof EDPboo)
			return ((EDPboo) v).value != 0 ? 1 : 0;
		throw new Session.Fail(cdp_code.CDP_SET_VALUE_TYPE_MISMATCH, "an integer expected, found " + v);
	}

	private static double toRealStrict(EDPValue v) throws Session.Fail
	{
		return v instanceof EDPrea ? ((EDPrea) v).value : toIntStrict(v);
	}

	private static boolean toBoolStrict(EDPValue v) throws Session.Fail
	{
		return v instanceof EDPboo ? ((EDPboo) v).value != 0 : toIntStrict(v) != 0;
	}

	private static int toInt(EDPValue v) throws Session.Fail
	{
		return v instanceof EDPrea ? Math.round(((EDPrea) v).value) : toIntStrict(v);
	}

	private static float toReal(EDPValue v) throws Session.Fail
	{
		return (float) toRealStrict(v);
	}

	private static boolean toBool(EDPValue v) throws Session.Fail
	{
		return toBoolStrict(v);
	}

	private static String toStr(EDPValue v) throws Session.Fail
	{
		if (!(v instanceof EDPstr))
			throw new Session.Fail(cdp_code.CDP_SET_VALUE_TYPE_MISMATCH, "a string expected, found " + v);
		return ((EDPstr) v).ad_value;
	}

	private static EDPValue value(Object arg) throws Session.Fail
	{
		return arg instanceof Target ? ((Target) arg).get() : (EDPValue) arg;
	}

	/** AND (0), OR (1), XOR (2): bitwise on integers, else logical. */
	private static EDPValue logic(EDPValue a, EDPValue b, int op) throws Session.Fail
	{
		if (a instanceof EDPint && b instanceof EDPint)
			return new EDPint(op == 0 ? toInt(a) & toInt(b) : op == 1 ? toInt(a) | toInt(b) : toInt(a) ^ toInt(b));
		boolean x = toBool(a), y = toBool(b);
		return new EDPboo(op == 0 ? x && y : op == 1 ? x || y : x ^ y);
	}

	// ------------------------------------------------------------------- tokens
	private void tokenize(String text) throws Session.Fail
	{
		int pos = 0;
		String s = text.replaceFirst("\\s*--.*$", "");
		Matcher m = TOKEN.matcher(s);
		while (pos < s.length() && !s.substring(pos).isBlank())
		{
			if (!m.find(pos) || m.start() != pos)
				throw new Session.Fail(cle_code.CLE_E_INVST, "can't read the statement at '" + s.substring(pos).trim() + "'");
			for (int g = 1; g <= 4; g++)
				if (m.group(g) != null)
					toks.add(m.group(g));
			pos = m.end();
		}
	}

	private String next() throws Session.Fail
	{
		if (at >= toks.size())
			throw syntax();
		return toks.get(at++);
	}

	private boolean peek(String t)
	{
		return at < toks.size() && toks.get(at).equals(t);
	}

	private boolean is(String word)
	{
		return at < toks.size() && toks.get(at).equalsIgnoreCase(word);
	}

	private void expect(String t) throws Session.Fail
	{
		if (!(peek(t) || is(t)))
			throw syntax();
		at++;
	}

	private static boolean isName(String t)
	{
		return t.matches("[$A-Za-z_][$\\w]*");
	}

	private Session.Fail syntax()
	{
		return new Session.Fail(cle_code.CLE_E_INVST, "invalid statement: " + String.join(" ", toks)
				+ (at < toks.size() ? " (at '" + toks.get(at) + "')" : ""));
	}
}
