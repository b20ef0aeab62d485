package com.fenretro.stub;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.EDPStream;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPfe;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPrawrec;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPsrncom;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPte;
import com.fenretro.lib.network.errorcodes.cdp_code;

/**
 * VP2 user screens of the stand-in controller (stubs/ only). A program's screen is a record of
 * type vp2screen among its variables, its components (vp2label, vp2button, vp2textbox) are
 * records of their own types there as well, so the pendant reads and writes them as variables
 * (by program number and variable hash). The screen manager's subscribers get the screen
 * commands (EDPsrncom: 100 add, 104 show, 102 remove; 106 in the list of added screens); a screen
 * the pendant opens (627) gets its components pushed (opcode 8, all of them with update type
 * 65536, later ones one at a time). What the pendant sends back is carried out and logged: the
 * acknowledgements (648, errors logged), values written into the components' fields (a typed
 * text logged), and the events its components write into the screen's pipe ("id event data"
 * lines, logged and kept as the pipe's content).
 * A message bar (vp2msgbar) shows its message with response buttons; the answer comes through the pipe.
 * Console (see StubController): vp2 add|label|button|input|msg|show|close|list.
 */
class Screens
{
	/** A program's screen: its component variables (the screen first), its id while added. */
	static class Scr
	{
		String prog, pipe;
		final List<String> comps = new ArrayList<>();
		/** What came through the pipe, for the program to read: "component event [data]". */
		final List<String> events = new ArrayList<>();
		int id;
	}

	private static final String SCREEN = "vp2screen";
	private static final Map<String, EDPte> TYPES = new LinkedHashMap<>();
	private static final String[] EVENTS = { "2", "action", "4", "focus gained", "8", "focus lost", "16", "chosen",
			"32", "not chosen", "64", "shown", "128", "hidden", "256", "pressed", "512", "released", "8192", "typed",
			"16384", "opened", "32768", "closed", "4194304", "window closed" };

	private final StubController srv;
	private final Store st;
	private final Map<String, Scr> screens = new LinkedHashMap<>(); // by program, without case
	private int nextId = 1, nextReply = 1;

	static
	{
		// field lists: the common ones of every component, then those of its type
		type(SCREEN, "ordinal", 1, "lun_name", "", "attr_func", 0);
		type("vp2label", "text", "");
		type("vp2button", "text", "");
		type("vp2textbox", "text", "", "max_len", 32);
		type("vp2msgbar", "message", "", "show", false);
	}

	Screens(StubController srv)
	{
		this.srv = srv;
		this.st = srv.store;
	}

	/** A record type with a hash of its own (the pendant keeps types by hash). */
	private static void type(String name, Object... own)
	{
		Object[] common = { "name", "", "id", 0, "x", 0, "y", 0, "w", -1, "h", -1, "visible", true, "enabled", true,
				"focusable", true, "ev_mask", 0 };
		List<EDPfe> f = new ArrayList<>();
		for (Object[] l : new Object[][] { common, own })
			for (int k = 0; k < l.length; k += 2)
				f.add(new EDPfe((String) l[k], value(l[k + 1])));
		EDPte te = new EDPte();
		te.name = new EDPstr(name);
		te.fields = f.toArray(new EDPfe[0]);
		// EDPte keeps its hash to itself: it is set by decoding, after the name
		EDPStream s = EDPStream.EDPStreamFactory(), n = EDPStream.EDPStreamFactory();
		s.edp_encode_te(te);
		n.edp_encode_str(te.name);
		int end = s.in;
		s.in = n.in;
		s.edp_encode_int(name.hashCode());
		s.in = end;
		try
		{
			TYPES.put(name, s.edp_decode_te(new EDPte()));
		}
		catch (CEDPSoftException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static EDPValue value(Object v)
	{
		return v instanceof Boolean ? new EDPboo((Boolean) v) : v instanceof Integer ? new EDPint((Integer) v)
				: new EDPstr(v.toString(), v.toString().length(), Math.max(v.toString().length(), 64));
	}

	/** The hash of a variable name, by which the pendant addresses a component. */
	static int hash(String name)
	{
		return name.toUpperCase().hashCode();
	}

	/** The key of a scope's variable addressed by "#hash", or null. */
	static String key(Store st, String scope, String name)
	{
		for (String k : st.vars.keySet())
			if (k.regionMatches(true, 0, scope, 0, scope.length()) && k.indexOf('/', scope.length()) < 0
					&& name.equals("#" + hash(k.substring(scope.length()))))
				return k;
		return null;
	}

	// ------------------------------------------------------------------- console
	/** vp2 add|label|button|input|show|close|list ... */
	void command(String line)
	{
		String[] w = line.trim().split("\\s+", 10);
		String cmd = w.length > 1 ? w[1] : "";
		try
		{
			synchronized (st)
			{
				switch (cmd)
				{
				case "add":
					add(w[2], w.length > 3 ? line.trim().split("\\s+", 4)[3] : w[2]);
					return;
				case "label":
				case "button":
				case "input":
				{
					String[] a = line.trim().split("\\s+", 9);
					component(a[2], a[3], cmd.equals("label") ? "vp2label" : cmd.equals("button") ? "vp2button" : "vp2textbox",
							Integer.parseInt(a[4]), Integer.parseInt(a[5]), Integer.parseInt(a[6]), Integer.parseInt(a[7]),
							a.length > 8 ? a[8] : "");
					return;
				}
				case "msg":
				{
					String[] a = line.trim().split("\\s+", 5);
					component(a[2], a[3], "vp2msgbar", 0, 0, 0, 0, a.length > 4 ? a[4] : "");
					return;
				}
				case "show":
					send(added(w[2]), 104);
					return;
				case "close":
				{
					Scr s = added(w[2]);
					send(s, 102);
					s.id = 0;
					return;
				}
				case "list":
					for (Scr s : screens.values())
					{
						StringBuilder b = new StringBuilder(s.prog + (s.id > 0 ? " (screen " + s.id + ")" : " (not added)") + ":");
						for (String c : s.comps)
						{
							EDPrec r = (EDPrec) st.vars.get(var(s, c));
							b.append(' ').append(c).append('=').append(r.getField("text") != null ? "'" + r.getField("text") + "'"
									: r.getField("message") != null ? "message '" + r.getField("message") + "'" : "screen");
						}
						srv.log(b.toString());
					}
					return;
				default:
					srv.log("vp2 commands: add PROG [TITLE] | label|button|input PROG VAR X Y W H [TEXT] | msg PROG VAR TEXT | show PROG"
							+ " | close PROG | list");
				}
			}
		}
		catch (RuntimeException e)
		{
			srv.log("bad vp2 command: " + e);
		}
	}

	/**
	 * A program runs: the screens it defines are added (when not already) and shown. Entry point
	 * for the program commands (PG).
	 */
	void programRun(String prog)
	{
		synchronized (st)
		{
			Scr s = screens.get(prog.toUpperCase());
			if (s == null)
				return;
			if (s.id == 0)
				add(prog, null);
			send(s, 104);
		}
	}

	/** Defines the program's screen when new (title: its name), and adds it to the pendant. */
	private void add(String prog, String title)
	{
		Scr s = screens.get(prog.toUpperCase());
		if (s == null)
		{
			s = new Scr();
			s.prog = prog;
			s.pipe = "PIPE:" + prog + "_vp2";
			if (st.programs.stream().noneMatch(prog::equalsIgnoreCase))
				st.programs.add(prog);
			screens.put(prog.toUpperCase(), s);
			EDPrec r = record(SCREEN);
			set(r, "name", new EDPstr(title));
			set(r, "lun_name", new EDPstr(s.pipe));
			set(r, "ev_mask", new EDPint(64 | 128 | 16384 | 4194304));
			put(s, prog + "_scrn", r);
		}
		else if (title != null)
			set((EDPrec) st.vars.get(var(s, s.comps.get(0))), "name", new EDPstr(title));
		if (s.id == 0)
		{
			s.id = nextId++;
			send(s, 100);
		}
	}

	/** A component of the program's screen: defined, and pushed to the screen where it is open. */
	private void component(String prog, String name, String type, int x, int y, int w, int h, String text)
	{
		Scr s = screens.get(prog.toUpperCase());
		if (s == null)
			throw new IllegalArgumentException("no screen of " + prog + " (vp2 add " + prog + ")");
		EDPrec r = record(type);
		set(r, "x", new EDPint(x));
		set(r, "y", new EDPint(y));
		set(r, "w", new EDPint(w));
		set(r, "h", new EDPint(h));
		set(r, type.equals("vp2msgbar") ? "message" : "text", new EDPstr(text, text.length(), Math.max(text.length(), 64)));
		set(r, "show", new EDPboo(true));
		set(r, "ev_mask", new EDPint(type.equals("vp2button") ? 2 | 256 | 512 : type.equals("vp2textbox") ? 2 | 8192
				: type.equals("vp2msgbar") ? 2 : 0));
		set(r, "focusable", new EDPboo(!type.equals("vp2label")));
		if (!s.comps.contains(name))
			set(r, "id", new EDPint(s.comps.size()));
		else
			set(r, "id", ((EDPrec) st.vars.get(var(s, name))).getField("id"));
		put(s, name, r);
		if (s.id != 0)
			for (StubController.Sub sub : srv.subs(StubController.SCREEN))
				if (sub.type == s.id)
					sub.session.send(sub.id, 0, daddy(s, java.util.Collections.singletonList(name), 0, hash(name)));
	}

	private static EDPrec record(String type)
	{
		EDPte te = TYPES.get(type);
		EDPrec r = new EDPrec(te.getHash(), te);
		for (int k = 0; k < te.fields.length; k++)
			r.value[k] = value(fieldValue(te.fields[k].value));
		return r;
	}

	private static Object fieldValue(EDPValue v)
	{
		return v instanceof EDPboo ? (Object) (((EDPboo) v).value != 0) : v instanceof EDPint ? (Object) ((EDPint) v).value
				: ((EDPstr) v).ad_value;
	}

	private static void set(EDPrec r, String field, EDPValue v)
	{
		int i = r.getFieldIndex(new EDPstr(field));
		if (i >= 0)
			r.value[i] = v;
	}

	private void put(Scr s, String name, EDPrec r)
	{
		if (!s.comps.contains(name))
			s.comps.add(name);
		st.vars.put(var(s, name), r);
	}

	private static String var(Scr s, String name)
	{
		return "PROG:" + s.prog + "/" + name;
	}

	private Scr added(String prog)
	{
		Scr s = screens.get(prog.toUpperCase());
		if (s == null || s.id == 0)
			throw new IllegalArgumentException("no screen of " + prog + " added");
		return s;
	}

	/** A screen command to the screen manager's subscribers. */
	private void send(Scr s, int command)
	{
		srv.log("vp2 " + s.prog + ": screen " + s.id + " command " + command + " (" + (command == 100 ? "add" : command == 104 ? "show" : "remove") + ")");
		for (StubController.Sub sub : srv.subs(StubController.SCREEN))
			if (sub.type == 0)
				sub.session.send(sub.id, 0, command(s, command));
	}

	private EDPsrncom command(Scr s, int command)
	{
		EDPsrncom c = new EDPsrncom();
		EDPrec r = (EDPrec) st.vars.get(var(s, s.comps.get(0)));
		EDPStream data = EDPStream.EDPStreamFactory();
		data.edp_encode_rec_data(r);
		c.screenRecord = new EDPrawrec();
		c.screenRecord.m_HashValue = r.m_HashValue;
		c.screenRecord.stream = new EDPStream(data.in);
		System.arraycopy(data.buffer, 0, c.screenRecord.stream.buffer, 0, data.in);
		c.screenProgram = new EDPstr(s.prog);
		c.screenID = s.id;
		c.commandID = command;
		c.replyID = nextReply++;
		return c;
	}

	/** A component message (opcode 8): [component...] then [screen, reply, update type, component to repaint]. */
	private EDPlist daddy(Scr s, List<String> names, int updateType, int repaint)
	{
		EDPlist l = new EDPlist(names.size() + 1);
		int pid = 1 + indexOf(s.prog);
		for (int k = 0; k < names.size(); k++)
		{
			String n = names.get(k);
			EDPrec r = (EDPrec) st.vars.get(var(s, n));
			EDPlist c = new EDPlist(7);
			c.value[0] = new EDPint(hash(n));
			c.value[1] = new EDPint(n.equals(s.comps.get(0)) ? 0 : hash(s.comps.get(0)));
			c.value[2] = new EDPint(r.value.length);
			c.value[3] = new EDPint(r.m_HashValue);
			c.value[4] = new EDPint(pid);
			c.value[5] = new EDPint(9); // a record (39: an array)
			c.value[6] = new EDPstr(n);
			l.value[k] = c;
		}
		EDPlist d = new EDPlist(4);
		d.value[0] = new EDPint(s.id);
		d.value[1] = new EDPint(nextReply++);
		d.value[2] = new EDPint(updateType);
		d.value[3] = new EDPint(repaint);
		l.value[names.size()] = d;
		EDPlist m = new EDPlist(2);
		m.value[0] = l;
		m.value[1] = new EDPint(8);
		return m;
	}

	private int indexOf(String prog)
	{
		for (int k = 0; k < st.programs.size(); k++)
			if (st.programs.get(k).equalsIgnoreCase(prog))
				return k;
		return -1;
	}

	private Scr byId(int id)
	{
		for (Scr s : screens.values())
			if (s.id == id)
				return s;
		return null;
	}

	// ------------------------------------------------------------------- requests
	/** 644: the screens added (list type 1, as command 106); no setup screens are available (2). */
	EDPlist list(int type)
	{
		List<EDPValue> l = new ArrayList<>();
		if (type == 1)
			for (Scr s : screens.values())
				if (s.id != 0)
					l.add(command(s, 106));
		EDPlist r = new EDPlist(l.size());
		r.value = l.toArray(new EDPValue[0]);
		return r;
	}

	/**
	 * 627: screen (EDPint id), transaction id: the pendant opens a screen to get its components;
	 * returns the push of all of them, to go after the reply.
	 */
	Runnable open(Session se, Deque<Object> stk) throws Session.Fail
	{
		int id = ((EDPValue) stk.pop()).getInt().value, trans = ((EDPValue) stk.pop()).getInt().value;
		stk.poll(); // the controller
		Scr s = byId(id);
		if (s == null)
			throw new Session.Fail(cdp_code.CDP_PE_NOT_FOUND, "no screen " + id);
		StubController.Sub sub = srv.subscribe(se, StubController.SCREEN, trans, null, id, 0);
		stk.push(new EDPint(trans));
		srv.log("vp2 " + s.prog + ": screen " + id + " opened");
		return () -> sub.session.send(sub.id, 0, daddy(s, s.comps, 65536, hash(s.comps.get(0))));
	}

	/** 628: screen (EDPint id): the pendant no longer shows it. */
	void close(Session se, Deque<Object> stk)
	{
		int id = ((EDPValue) stk.pop()).getInt().value;
		for (StubController.Sub sub : srv.subs(StubController.SCREEN))
			if (sub.session == se && sub.type == id)
				srv.unsubscribe(se, sub.id);
		srv.log("vp2: screen " + id + " closed by the pendant");
	}

	/** 648: command, screen, reply, error code, error parameter: the pendant carried out a command. */
	void done(Deque<Object> stk)
	{
		int param = pop(stk), error = pop(stk), reply = pop(stk), screen = pop(stk), command = pop(stk);
		if (error != 0)
			srv.log("vp2: screen " + screen + " command " + command + " (reply " + reply + ") failed: error " + error + " " + param);
	}

	private static int pop(Deque<Object> stk)
	{
		return ((EDPValue) stk.pop()).getInt().value;
	}

	/** 653: program number, variable hash: the component's record. */
	EDPValue record(Deque<Object> stk) throws Session.Fail
	{
		int hash = pop(stk), pid = pop(stk);
		String key = pid >= 1 && pid <= st.programs.size() ? key(st, "PROG:" + st.programs.get(pid - 1) + "/", "#" + hash) : null;
		if (key == null)
			throw new Session.Fail(cdp_code.CDP_IPCB_VAR_NOT_FOUND, "no variable #" + hash + " in program " + pid);
		return st.vars.get(key);
	}

	/** A variable was written: a component's new text (a value typed on the pendant) is logged. */
	void changed(String key)
	{
		for (Scr s : screens.values())
			for (String c : s.comps)
				if (var(s, c).equalsIgnoreCase(key) && st.vars.get(key) instanceof EDPrec
						&& ((EDPrec) st.vars.get(key)).getField("text") != null)
					srv.log("vp2 " + s.prog + ": " + c + " text '" + ((EDPrec) st.vars.get(key)).getField("text") + "'");
	}

	/** The events that came through the pipe of a program's screen. */
	List<String> events(String prog)
	{
		synchronized (st)
		{
			Scr s = screens.get(prog.toUpperCase());
			return s == null ? new ArrayList<>() : new ArrayList<>(s.events);
		}
	}

	boolean isPipe(String path)
	{
		for (Scr s : screens.values())
			if (s.pipe.equalsIgnoreCase(path))
				return true;
		return false;
	}

	/** Lines written into a screen's pipe: "id event data", each an event of a component. */
	void pipe(String path, String text)
	{
		Scr s = null;
		for (Scr t : screens.values())
			if (t.pipe.equalsIgnoreCase(path))
				s = t;
		for (String line : text.split("\n"))
		{
			String[] p = line.split(" ", 3);
			if (p.length < 2 || s == null)
				continue;
			int id = Integer.parseInt(p[0]);
			String comp = id >= 0 && id < s.comps.size() ? s.comps.get(id) : "id " + id, what = "event " + p[1];
			for (int k = 0; k < EVENTS.length; k += 2)
				if (EVENTS[k].equals(p[1]))
					what = EVENTS[k + 1];
			String data = p.length > 2 ? p[2].split("\u0001")[0] : "";
			synchronized (st)
			{
				s.events.add(comp + " " + what + (data.isEmpty() ? "" : " '" + data + "'"));
			}
			srv.log("vp2 " + s.prog + ": " + comp + " " + what + (data.isEmpty() ? "" : " '" + data + "'"));
		}
	}
}
