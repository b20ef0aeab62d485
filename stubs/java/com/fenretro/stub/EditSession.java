package com.fenretro.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fenretro.lib.network.cedp.CEDPOpcodes;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.EDPStream;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPdline;
import com.fenretro.lib.network.cedp.EDPesd;
import com.fenretro.lib.network.cedp.EDPesdialog;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPtarget;
import com.fenretro.lib.network.cedp.EDPvoid;
import com.fenretro.lib.network.cedp.protocol.epde_eccmds;
import com.fenretro.lib.network.cedp.protocol.epde_eckando;
import com.fenretro.lib.network.errorcodes.cdp_code;
import com.fenretro.lib.network.errorcodes.cle_code;
import com.fenretro.lib.network.errorcodes.ede_code;

/**
 * The IDE's edit session of the stand-in controller (stubs/ only), opened, driven and closed by
 * EditServer (EDIT_OPEN, EDIT_COMMAND, EDIT_CLOSE). It shows one program's code (the one activated
 * in it, else the program active on the arm it attaches to), a window of as
 * many lines as the pendant shows, pushed as an EDPesd on the display stream after each command:
 * row 0 is the line above the window, rows 1..n the window. The editing commands change the
 * program's lines, kept in Store.code until MS/C writes them into the program's .cod (the .cod of
 * this stand-in holds the PDL2 source text). Detaching from a program whose code changed asks on
 * the dialog stream whether to save it (dialog 18981, yes / no / cancel): the detach is answered
 * with the dialog, and cancel keeps the editor on the program. REC inserts the MOVE of
 * $REC_SETUP to new variables at the arm's position; removing the unused variables drops their
 * declarations. Activating a program in it activates it as PA does (unless it is active), and
 * deactivating deactivates the program shown as PD does. Commands that need a running program
 * (start, step, MOD...) are accepted and logged; a refused command carries its reason.
 */
class EditSession
{
	/** A loaded program's code: the .cod it came from, its lines (read on first use), changed since. */
	static class Code
	{
		File file;
		List<String> lines;
		boolean modified;
	}

	/** The reply of a command that waits for the answer to its dialog. */
	static final Object LATER = new Object();
	/** The save question's facility code (PageIde.checkSave), and the answers yes, no, cancel. */
	private static final int SAVE_DIALOG = 18981, YES = 3, CANCEL = 2;
	/** What an open program allows: attach, detach, the editing commands, the cursor moves, REC, alarm reset, step, activate, deactivate. */
	private static final long KANDO = epde_eckando.EPK_CDP_KANDO_I_ATTACH_ARM | epde_eckando.EPK_CDP_KANDO_I_DETACH_ARM
			| epde_eckando.EPK_CDP_KANDO_I_INS_LINE | epde_eckando.EPK_CDP_KANDO_I_CRSR_DOWN | epde_eckando.EPK_CDP_KANDO_I_REC
			| epde_eckando.EPK_CDP_KANDO_I_RESET_ALARM | epde_eckando.EPK_CDP_KANDO_I_SET_STEP
			| epde_eckando.EPK_CDP_KANDO_I_ACTIVATE | epde_eckando.EPK_CDP_KANDO_I_DEACTIVATE;
	private static final Pattern DECLARATION = Pattern.compile(
			"\\s*VAR\\s+(\\w+)\\s*:\\s*(?:ARRAY\\s*\\[\\s*(\\d+)\\s*(?:,\\s*(\\d+)\\s*)?\\]\\s*OF\\s+)?(\\w+)\\s*(?:\\[\\s*(\\d+)\\s*\\])?\\s*",
			Pattern.CASE_INSENSITIVE);
	private static int ids;

	private final Session session;
	private final StubController srv;
	private final Store st;
	private final int rows, esdId, promptId;
	private String prog;
	private int arm = 1, step, line, top = 1, mark;
	private List<String> clipboard = new ArrayList<>();
	private final Deque<String> deleted = new ArrayDeque<>();
	private int waiting, replyId; // the request waiting for the dialog, the dialog's reply id

	private EditSession(Session session, StubController srv, int rows, int esdId, int promptId)
	{
		this.session = session;
		this.srv = srv;
		this.st = srv.store;
		this.rows = Math.max(rows, 1);
		this.esdId = esdId;
		this.promptId = promptId;
	}

	/** EDIT_OPEN, EDIT_CLOSE or EDIT_COMMAND of a session's request: pops its arguments, pushes its result. */
	static void exec(Session s, StubController srv, int op, Deque<Object> stk, Map<Integer, EditSession> edits) throws Exception
	{
		if (op == CEDPOpcodes.EDIT_OPEN) // total rows, visible rows, esd id, prompt id
		{
			int prompt = Session.popInt(stk), esd = Session.popInt(stk), visible = Session.popInt(stk);
			Session.popInt(stk);
			int id = ++ids;
			edits.put(id, new EditSession(s, srv, visible, esd, prompt));
			stk.push(new EDPint(id));
			return;
		}
		if (op == CEDPOpcodes.EDIT_CLOSE)
		{
			edits.remove(Session.popInt(stk));
			return;
		}
		int code = Session.popInt(stk);
		EDPValue[] a = new EDPValue[Session.popInt(stk)];
		for (int k = a.length - 1; k >= 0; k--)
			a[k] = (EDPValue) stk.pop();
		EditSession e = edits.get(Session.popInt(stk));
		if (e == null)
			throw new Session.Fail(ede_code.EDE_APPL_NOT_ACTIVE, "no edit session");
		if (e.command(code, a, stk))
			e.display();
	}

	// ------------------------------------------------------------------- commands
	/** Carries out one command; true when the display is to be pushed. */
	private boolean command(int code, EDPValue[] a, Deque<Object> stk) throws Exception
	{
		switch (code)
		{
		case 0: // a new display
			return true;
		case epde_eccmds.EPL_CDP_ECL_I_ATTACH_ARM: // shows the program active on the arm, when none is shown
			arm = a[0].getInt().value > 0 ? a[0].getInt().value : arm;
			for (String p : st.programs)
				if (prog == null && srv.programs.ipcb(p) != null && srv.programs.source(p) != null)
					show(p);
			return true;
		case epde_eccmds.EPL_CDP_ECL_I_ACTIVATE:
		{
			String name = null;
			for (String p : st.programs)
				if (p.equalsIgnoreCase(a[0].getStr().ad_value))
					name = p;
			if (name == null)
				throw new Session.Fail(cdp_code.CDP_PE_NOT_FOUND, "no program " + a[0]);
			if (srv.programs.ipcb(name) == null)
				srv.programs.activate(name);
			show(name);
			return true;
		}
		case epde_eccmds.EPL_CDP_ECL_I_DEACTIVATE:
			if (prog != null && srv.programs.ipcb(prog) != null)
				srv.programs.deactivate(prog);
			prog = null;
			return true;
		case epde_eccmds.EPL_CDP_ECL_I_DETACH_ARM: // the close of the editor
			if (prog != null && st.code.get(prog).modified)
			{
				ask(SAVE_DIALOG, "Program " + prog + " modified: save it?", 1 << 1 | 1 << 2 | 1 << 3, YES);
				stk.push(LATER);
				return false;
			}
			return true;
		case epde_eccmds.EPL_CDP_ECL_I_SUB_ANSWER: // reply id, button: a detach goes on, and the editor closes, unless cancelled
			return answer(a[0].getInt().value, a[1].getInt().value) == CANCEL;
		case epde_eccmds.EPL_CDP_ECL_I_SET_STEP:
			step = a[0].getInt().value;
			return true;
		case epde_eccmds.EPL_CDP_ECL_I_CRSR_UP:
			return go(line - 1);
		case epde_eccmds.EPL_CDP_ECL_I_CRSR_DOWN:
			return go(line + 1);
		case epde_eccmds.EPL_CDP_ECL_I_PAGE_UP:
			top -= rows;
			return go(line - rows);
		case epde_eccmds.EPL_CDP_ECL_I_PAGE_DOWN:
			top += rows;
			return go(line + rows);
		case epde_eccmds.EPL_CDP_ECL_I_GOTO_BEGIN:
			return go(1);
		case epde_eccmds.EPL_CDP_ECL_I_GOTO_END:
			return go(Integer.MAX_VALUE);
		case epde_eccmds.EPL_CDP_ECL_I_GOTO_LINE:
			if (a[0].getInt().value < 1 || a[0].getInt().value > lines().size())
				throw new Session.Fail(ede_code.EDE_BAD_LINE_NUM, "no line " + a[0].getInt().value + ": " + prog + " has lines 1 to " + lines().size());
			return go(a[0].getInt().value);
		case epde_eccmds.EPL_CDP_ECL_I_MARK:
			mark = a[0].getBoo().value != 0 ? line : 0;
			return true;
		case epde_eccmds.EPL_CDP_ECL_I_COPY:
		case epde_eccmds.EPL_CDP_ECL_I_CUT:
		{
			if (mark == 0)
				throw new Session.Fail(ede_code.EDE_NEED_MARK, "no lines selected: select them first");
			List<String> block = lines().subList(Math.min(mark, line) - 1, Math.max(mark, line));
			clipboard = new ArrayList<>(block);
			if (code == epde_eccmds.EPL_CDP_ECL_I_CUT)
			{
				line = Math.min(mark, line);
				block.clear();
				changed();
			}
			mark = 0;
			return go(line);
		}
		case epde_eccmds.EPL_CDP_ECL_I_PASTE: // after the cursor line
			if (clipboard.isEmpty())
				throw new Session.Fail(ede_code.EDE_CUT_BUFFER_EMPTY, "nothing to paste: no lines cut or copied");
			lines().addAll(line, clipboard);
			changed();
			return go(line + 1);
		case epde_eccmds.EPL_CDP_ECL_I_INS_LINE: // text: after the cursor line, indented as it
			lines().add(line, indented(a[0].getStr().ad_value));
			changed();
			return go(line + 1);
		case epde_eccmds.EPL_CDP_ECL_I_REPLACE_LINE: // text: the cursor line
			if (line < 1)
				throw new Session.Fail(ede_code.EDE_LINE_NOT_FOUND, "no line at the cursor: " + prog + " has none");
			lines().set(line - 1, indented(a[0].getStr().ad_value));
			changed();
			return true;
		case epde_eccmds.EPL_CDP_ECL_I_DEL_LINE:
			if (line < 1)
				throw new Session.Fail(ede_code.EDE_LINE_NOT_FOUND, "no line at the cursor: " + prog + " has none");
			deleted.push(lines().remove(line - 1));
			mark = 0;
			changed();
			return go(line);
		case epde_eccmds.EPL_CDP_ECL_I_UNDEL_LINE: // the last deleted line, before the cursor line
			if (deleted.isEmpty())
				throw new Session.Fail(ede_code.EDE_DELETE_BUFFER_EMPTY, "nothing to undelete: no deleted line left");
			lines().add(Math.max(line - 1, 0), deleted.pop());
			changed();
			return go(Math.max(line, 1));
		case epde_eccmds.EPL_CDP_ECL_I_DECLARE: // "VAR name : TYPE&name"
			declare(a[0].getStr().ad_value.split("&")[0]);
			return true;
		case epde_eccmds.EPL_CDP_ECL_I_REC: // the MOVE of $REC_SETUP after the cursor line, to new variables at the arm's position
			return rec();
		case epde_eccmds.EPL_CDP_ECL_I_GET_VARS: // line, column: the program's variables the line names
			stk.push(lineVariables(a[0].getInt().value));
			return false;
		case epde_eccmds.EPL_CDP_ECL_I_REMOVE_UNUSED: // the declarations "VAR name : TYPE" of names the code doesn't use
			removeUnused();
			return go(line);
		default:
			srv.logOnce("edit command " + code + " accepted: nothing to do for it in this stand-in");
			return true;
		}
	}

	/** The program shown, from its first line. */
	private void show(String name) throws Session.Fail
	{
		lines(name);
		prog = name;
		line = 1;
		top = 1;
		mark = 0;
	}

	/** A new line for the cursor line's place: with its indentation. */
	private String indented(String text) throws Session.Fail
	{
		String at = line < 1 ? "" : lines().get(line - 1);
		return at.substring(0, at.length() - at.stripLeading().length()) + text.strip();
	}

	/** Moves the cursor to a line of the program (clamped), the window following it. */
	private boolean go(int to) throws Session.Fail
	{
		int n = lines().size();
		line = Math.max(Math.min(to, n), n == 0 ? 0 : 1);
		top = Math.max(Math.min(Math.min(top, line), n - rows + 1), Math.max(line - rows + 1, 1));
		return true;
	}

	/**
	 * A declaration into the program's declarations, before its first routine or its BEGIN, and
	 * its variable with the value of its type (records, semaphores and extended positions are
	 * declared without one).
	 */
	private void declare(String text) throws Session.Fail
	{
		Matcher m = DECLARATION.matcher(text);
		if (prog == null || !m.matches())
			throw new Session.Fail(ede_code.EDE_INVALID_REQUEST, "can't declare " + text);
		String key = "PROG:" + prog + "/" + m.group(1);
		if (st.vars.containsKey(key))
			throw new Session.Fail(ede_code.EDE_VAR_EXISTS, "variable " + m.group(1) + " already exists in " + prog);
		int at = 0;
		while (at < lines().size() && !lines().get(at).trim().toUpperCase().matches("(BEGIN|ROUTINE)\\b.*"))
			at++;
		if (at == lines().size())
			throw new Session.Fail(ede_code.EDE_CANNOT_EDIT_DCL_SECTION, "no BEGIN in " + prog);
		lines().add(at, text.trim());
		if (line > at)
			line++;
		changed();
		String type = Map.of("INTEGER", "int", "REAL", "real", "BOOLEAN", "bool", "STRING", "str", "POSITION", "pos",
				"JOINTPOS", "jnt", "VECTOR", "vec").get(m.group(4).toUpperCase());
		if (type == null || m.group(2) != null && type.equals("vec"))
		{
			srv.logOnce("declared " + text + " without a value: this stand-in keeps none of that type");
			return;
		}
		JSONObject spec = new JSONObject().put("type", m.group(2) == null ? type : "a" + type);
		if (m.group(5) != null)
			spec.put("max", Integer.parseInt(m.group(5)));
		if (m.group(2) != null)
			spec.put("dims", m.group(3) == null ? new JSONArray().put(Integer.parseInt(m.group(2)))
					: new JSONArray().put(Integer.parseInt(m.group(2))).put(Integer.parseInt(m.group(3))));
		st.vars.put(key, Store.make(spec));
		srv.programs.modified(prog, 0);
	}

	/**
	 * REC: the MOVE that $REC_SETUP describes (MOVE or MOVEFLY, its trajectory, TO a new variable
	 * of its type named prefix + number + p/j/x, VIA a second one for CIRCULAR, ADVANCE when fly),
	 * inserted after the cursor line; the variables are declared holding the arm's position.
	 */
	private boolean rec() throws Session.Fail
	{
		String setup = ((EDPstr) st.vars.get(st.name("", "$REC_SETUP"))).ad_value, rs = setup + "       ";
		if (rs.charAt(0) == 'V')
			return nodalRec(setup);
		int type = rs.charAt(1), traj = rs.charAt(2);
		String prefix = rs.substring(3, 6).trim(), suffix = type == 7 ? "j" : type == 8 ? "x" : "p";
		String move = (rs.charAt(0) == 'F' ? "MOVEFLY " : "MOVE ") + (traj == 10 ? "JOINT " : traj == 11 ? "LINEAR " : traj == 12 ? "CIRCULAR " : "");
		int n = 0;
		for (String word : lines())
			for (String w : word.split("\\W+"))
				if (w.matches("(?i)" + Pattern.quote(prefix) + "\\d{4}" + suffix))
					n = Math.max(n, Integer.parseInt(w.substring(prefix.length(), prefix.length() + 4)));
		for (int k = 0; k < (traj == 12 ? 2 : 1); k++)
		{
			String name = String.format("%s%04d%s", prefix, ++n, suffix);
			recVariable(name, type == 7 ? "JOINTPOS" : type == 8 ? "XTNDPOS" : "POSITION");
			move += (k == 0 ? "TO " : " VIA ") + name;
		}
		lines().add(line, indented(move + (rs.charAt(0) == 'F' ? " ADVANCE" : "")));
		changed();
		return go(line + 1);
	}

	/**
	 * REC of a nodal setup (NodalGrammar): "V" and 3 characters, the statement with %s for each
	 * target, then "|" and each target (/P prefix /G digits /S suffix /N number /D type /T type
	 * name, EDPtarget). Each target becomes a new variable, prefix + the number after the highest
	 * of its prefix and suffix in the code (%04ld: four digits) + suffix, declared of its type (6
	 * POSITION, 7 JOINTPOS, 8 XTNDPOS, else the type named) holding the arm's position.
	 */
	private boolean nodalRec(String rs) throws Session.Fail
	{
		String[] part = rs.substring(Math.min(4, rs.length())).split("\\|");
		String statement = part[0];
		for (int k = 1; k < part.length; k++)
		{
			EDPtarget t = new EDPtarget();
			t.setUsingDollarRecSetup(part[k]);
			Pattern used = Pattern.compile("(?i)\\b" + Pattern.quote(t.m_prefix) + "(\\d+)" + Pattern.quote(t.m_postfix) + "\\b");
			int n = 0;
			for (String l : lines())
				for (Matcher m = used.matcher(l); m.find();)
					n = Math.max(n, Integer.parseInt(m.group(1)));
			String name = t.m_prefix + String.format(t.m_digits.replace("ld", "d"), n + 1) + t.m_postfix;
			recVariable(name, t.m_vartype == 7 ? "JOINTPOS" : t.m_vartype == 8 ? "XTNDPOS" : t.m_vartype == 6 ? "POSITION" : t.m_typename);
			statement = statement.replaceFirst("%s", Matcher.quoteReplacement(name));
		}
		lines().add(line, indented(statement));
		changed();
		return go(line + 1);
	}

	/** A variable REC inserts: declared of its type, holding the arm's position (its joints for a JOINTPOS). */
	private void recVariable(String name, String type) throws Session.Fail
	{
		declare("VAR " + name + " : " + type);
		String key = "PROG:" + prog + "/" + name;
		if (st.vars.containsKey(key))
			st.vars.put(key, Statements.convert(st.vars.get("ARM" + arm + (type.equals("JOINTPOS") ? "/JNT_POS" : "/CART_POS")), st.vars.get(key)));
	}

	/** The program's variables a line names, as the list of their owner and name (EDPmodlist). */
	private EDPValue lineVariables(int n) throws Exception
	{
		List<String> names = new ArrayList<>();
		String scope = "PROG:" + prog + "/";
		if (n >= 1 && n <= lines().size())
			for (String w : lines().get(n - 1).replaceAll("--.*", "").split("[^$\\w]+"))
				for (String key : st.vars.keySet())
					if (key.regionMatches(true, 0, scope, 0, scope.length()) && key.substring(scope.length()).equalsIgnoreCase(w)
							&& !names.contains(key.substring(scope.length())))
						names.add(key.substring(scope.length()));
		EDPStream s = EDPStream.EDPStreamFactory();
		s.edp_encode_int(337);
		s.edp_encode_int(names.size());
		for (int k = 0; k < names.size(); k++)
		{
			s.edp_encode_int(336);
			s.edp_encode_int(arm);
			s.edp_encode_str(new EDPstr(prog));
			s.edp_encode_str(new EDPstr(names.get(k)));
			s.edp_encode_int(k + 1);
			s.edp_encode_int(0);
		}
		s.edp_encode_int(0);
		return s.edp_decode_value();
	}

	/** The declaration lines "VAR name : TYPE" whose name no other line uses, and their variables. */
	private void removeUnused() throws Session.Fail
	{
		List<String> l = lines();
		for (int k = l.size() - 1; k >= 0; k--)
		{
			Matcher m = DECLARATION.matcher(l.get(k));
			if (!m.matches())
				continue;
			Pattern use = Pattern.compile("(?i)\\b" + m.group(1) + "\\b");
			boolean used = false;
			for (int i = 0; i < l.size() && !used; i++)
				used = i != k && use.matcher(l.get(i).replaceAll("--.*", "")).find();
			if (used)
				continue;
			l.remove(k);
			st.vars.remove("PROG:" + prog + "/" + m.group(1));
			if (line > k)
				line--;
			changed();
			srv.programs.modified(prog, 0);
		}
	}

	private void changed()
	{
		st.code.get(prog).modified = true;
	}

	// ------------------------------------------------------------------- dialog
	/** Pushes a dialog with buttons (bit n: button n + 1 of PageESDialog) that waits for its answer. */
	private void ask(int facility, String text, int buttons, int dflt) throws CEDPSoftException
	{
		waiting = session.request;
		replyId = ++ids;
		EDPStream s = EDPStream.EDPStreamFactory();
		s.edp_encode_int(335); // built with the protocol's own decoder: the reply id is its own
		for (int v : new int[] { 3, facility, 0 })
			s.edp_encode_int(v);
		s.edp_encode_str(new EDPstr(text));
		for (int v : new int[] { buttons, dflt, replyId })
			s.edp_encode_int(v);
		session.send(promptId, 0, s.edp_decode_value(new EDPesdialog()));
	}

	/** The answer to the dialog: the waiting detach goes on (yes: the pendant saves, no) or is cancelled. */
	private int answer(int reply, int button)
	{
		if (waiting == 0 || reply != replyId)
			return CANCEL;
		session.send(waiting, button == CANCEL ? ede_code.EDE_CANCEL : 0, new EDPvoid());
		waiting = 0;
		return button;
	}

	// ------------------------------------------------------------------- display
	/** Pushes what the editor shows: the program's window around the cursor and what may be done now. */
	private void display() throws Session.Fail
	{
		List<String> l = prog == null ? List.of() : lines();
		int pid = prog == null ? -1 : st.programs.indexOf(prog) + 1;
		EDPesd e = new EDPesd();
		e.sl_armno = arm;
		e.sl_prog_arm = arm;
		e.sl_step_mode = step;
		e.sl_exec_pid = e.sl_dspl_pid = e.sl_cntxt_pid = pid;
		e.sl_move_pid = e.sl_ifir_pid = -1;
		e.sx_exec_pname = new EDPstr(prog == null ? "" : prog);
		e.sx_dspl_pname = new EDPstr(prog == null ? "" : prog);
		e.sx_cntxt_pname = new EDPstr(prog == null ? "" : prog);
		e.sx_move_pname = new EDPstr("");
		e.sll_kando = prog == null ? epde_eckando.EPK_CDP_KANDO_I_ACTIVATE | epde_eckando.EPK_CDP_KANDO_I_DETACH_ARM : KANDO;
		e.sl_num_lines = l.size();
		e.sl_begin_line_num = 1;
		e.m_drows = new EDPlist(rows + 1);
		for (int k = 0; k <= rows; k++)
		{
			int n = top - 1 + k;
			EDPdline d = new EDPdline();
			d.m_px_line = n >= 1 && n <= l.size() ? n : 0;
			d.m_sl_linenum = d.m_px_line;
			d.m_px_help_str = new EDPstr("");
			d.m_px_line_str = new EDPstr(d.m_px_line == 0 ? "" : l.get(n - 1));
			e.m_drows.value[k] = d;
		}
		e.sl_top_row = 1;
		e.sl_bot_row = rows;
		e.sl_crsr_row = line < 1 ? 0 : line - top + 1;
		e.sl_mark_top_row = e.sl_mark_bot_row = -1;
		if (mark > 0)
		{
			e.sl_mark_top_row = Math.max(Math.min(mark, line), top) - top + 1;
			e.sl_mark_bot_row = Math.min(Math.max(mark, line), top + rows - 1) - top + 1;
		}
		session.send(esdId, 0, e);
	}

	// ------------------------------------------------------------------- code
	/** The lines of the program shown. */
	private List<String> lines() throws Session.Fail
	{
		if (prog == null)
			throw new Session.Fail(ede_code.EDE_APPL_NOT_ACTIVE, "no program in the editor");
		return st.code.get(prog).lines;
	}

	/** The lines of a program, its source in memory or read from its .cod, on first use. */
	private List<String> lines(String name) throws Session.Fail
	{
		Code c = st.code.computeIfAbsent(name, n -> {
			Code d = new Code();
			d.file = st.file("UD:\\" + n + ".cod");
			return d;
		});
		if (c.lines == null)
			try
			{
				String source = srv.programs.source(name);
				c.lines = new ArrayList<>(source != null ? source.lines().toList() : Files.readAllLines(c.file.toPath(), StandardCharsets.ISO_8859_1));
			}
			catch (IOException e)
			{
				throw new Session.Fail(ede_code.EDE_FILE_DOES_NOT_EXIST, "no code of " + name + ": " + c.file);
			}
		return c.lines;
	}

	/** ML of a program from its .cod: its code is read from there when next edited. */
	static void loaded(Store st, String name, File cod)
	{
		Code c = new Code();
		c.file = cod;
		st.code.put(name, c);
	}

	/** MS/C of a program: its edited lines, which become its code; null when they didn't change. */
	static String save(Store st, String name)
	{
		Code c = st.code.get(name);
		if (c == null || !c.modified)
			return null;
		c.modified = false;
		return String.join("\n", c.lines) + "\n";
	}

	/** The code the editor shows of a program without code in memory (its .cod), or null. */
	static String code(Store st, String name)
	{
		Code c = st.code.get(name);
		return c == null || c.lines == null ? null : String.join("\n", c.lines) + "\n";
	}

	/** Whether a program's code changed since it was loaded or saved (EDPmpe.m_isCodModified). */
	static boolean modified(Store st, String name)
	{
		Code c = st.code.get(name);
		return c != null && c.modified;
	}
}
