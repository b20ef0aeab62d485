package com.fenretro.stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import com.fenretro.lib.network.cedp.CEDPOpcodes;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.CEDPUserDBTe;
import com.fenretro.lib.network.cedp.EDPCauseRemedy;
import com.fenretro.lib.network.cedp.EDPStream;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaction;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPamxd;
import com.fenretro.lib.network.cedp.EDParec;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPcallchain;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPdpo;
import com.fenretro.lib.network.cedp.EDPesd;
import com.fenretro.lib.network.cedp.EDPesdialog;
import com.fenretro.lib.network.cedp.EDPfile;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPgdata;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPint64;
import com.fenretro.lib.network.cedp.EDPiodev;
import com.fenretro.lib.network.cedp.EDPiosts;
import com.fenretro.lib.network.cedp.EDPipcbinfo;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPlogmessage;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPlundata;
import com.fenretro.lib.network.cedp.EDPmad;
import com.fenretro.lib.network.cedp.EDPmcd;
import com.fenretro.lib.network.cedp.EDPmodel2header;
import com.fenretro.lib.network.cedp.EDPmodlist;
import com.fenretro.lib.network.cedp.EDPmodvar;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPmpo;
import com.fenretro.lib.network.cedp.EDPmsve;
import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.EDPmxd;
import com.fenretro.lib.network.cedp.EDPnull;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPprogattr;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPscreen;
import com.fenretro.lib.network.cedp.EDPsrncom;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPte;
import com.fenretro.lib.network.cedp.EDPuserdb;
import com.fenretro.lib.network.cedp.EDPvoid;
import com.fenretro.lib.network.errorcodes.cdp_code;
import com.fenretro.lib.network.errorcodes.cle_code;
import com.fenretro.lib.network.errorcodes.ede_code;

/**
 * One pendant connection of the stand-in controller (stubs/ only). Each request body is a postfix
 * program (513 pushes an argument, path selectors build a reference, a command pops its
 * arguments and pushes its result, 538 asks for the result, 531 ends); it is run over the Store
 * and answered with a status and the result. Subscriptions get their values pushed under their
 * own ids.
 */
class Session extends Thread
{
	private final Socket sock;
	private final StubController srv;
	private final Store st;
	private OutputStream os;
	private final Map<Integer, Object[]> lists = new HashMap<>(); // ld -> {items, position}
	private final Map<Integer, RandomAccessFile> luns = new HashMap<>();
	private int nextHandle = 1;
	private String user; // logged in
	private StubController.Sub opened;
	private Runnable after; // a push that follows the reply
	private final Map<Integer, String> pipes = new HashMap<>(); // lun handle -> pipe
	private String cwd = "UD:\\";
	private final Map<Integer, EditSession> edits = new HashMap<>();
	int request; // the id of the request being carried out

	Session(Socket sock, StubController srv)
	{
		this.sock = sock;
		this.srv = srv;
		this.st = srv.store;
		setDaemon(true);
	}

	/** Reference built by the path selectors: a scope (root, arm, loop, program...), a variable, or a part of one. */
	static class Ref
	{
		String scope = "", key, name, what;
		Ref parent;
		EDPfunc call; // a builtin's arguments and result
		int x, y, size = -1, field = -1;

		static Ref scope(String s)
		{
			Ref r = new Ref();
			r.scope = s;
			r.what = s.isEmpty() ? "controller" : s;
			return r;
		}

		/** The variable this reference is (part of). */
		String varKey()
		{
			return key != null ? key : parent != null ? parent.varKey() : null;
		}

		public String toString()
		{
			return key != null ? key : parent != null ? parent + what : what;
		}
	}

	/** An action of an action set: store a value, or raise a user event. */
	static class Action
	{
		Ref ref;
		EDPValue value;
		int event;
	}

	/** A request that can't be carried out: answered with this status code. */
	static class Fail extends Exception
	{
		final int code;

		Fail(int code, String msg)
		{
			super(msg);
			this.code = code;
		}
	}

	@Override
	public void run()
	{
		try (Socket s = sock)
		{
			InputStream in = s.getInputStream();
			os = s.getOutputStream();
			EDPStream head = new EDPStream(12);
			while (head.read12_4(in) == 12)
			{
				int stx = head.edp_decode_int(), len = head.edp_decode_int(), id = head.edp_decode_int();
				if (stx != EDPmodel2header.EPL_CEDP_MAGIC)
					break;
				EDPStream body = EDPStream.EDPStreamFactory(len);
				if (body.read(in, len) != len)
					break;
				handle(id, body);
			}
		}
		catch (IOException e)
		{
			srv.log("connection " + sock.getRemoteSocketAddress() + " ended: " + e);
		}
		finally
		{
			srv.drop(this);
			for (RandomAccessFile f : luns.values())
				try
				{
					f.close();
				}
				catch (IOException e)
				{
				}
		}
	}

	void close()
	{
		try
		{
			sock.close();
		}
		catch (IOException e)
		{
		}
	}

	void handle(int id, EDPStream rq)
	{
		Deque<Object> stk = new ArrayDeque<>();
		java.util.List<Integer> ops = new ArrayList<>();
		boolean reply = false;
		opened = null;
		after = null;
		request = id;
		try
		{
			int op = rq.edp_decode_int();
			if (op == 512) // version(): the whole body is this opcode
			{
				send(id, 0, new EDPint(st.serverId));
				return;
			}
			synchronized (st)
			{
				for (; op != 531; op = rq.edp_decode_int())
				{
					if (op == 513)
						push(stk, rq);
					else if (op == 538)
						reply = true;
					else
					{
						ops.add(op);
						exec(op, stk);
					}
				}
			}
			Object top = stk.peek();
			if (top != EditSession.LATER) // an edit command waiting for its dialog is answered with it
				send(id, 0, reply && top instanceof EDPValue ? (EDPValue) top : new EDPvoid());
			if (opened != null) // a monitor's first scan
				srv.push(opened);
			if (after != null)
				after.run();
		}
		catch (Fail f)
		{
			if (f.getMessage() != null)
				srv.logOnce(f.getMessage() + " (opcodes " + ops + ")");
			send(id, f.code, null, f.getMessage());
		}
		catch (Exception e)
		{
			srv.logOnce("request failed: " + e + " (opcodes " + ops + ")");
			send(id, e instanceof IndexOutOfBoundsException ? cdp_code.CDP_ARRAY_OUT_OF_BOUNDS
					: cdp_code.CDP_COMMAND_SYNTAX_ERROR, null, e.toString());
		}
	}

	/** 513: one tagged argument; the markers of ports and builtins finish a path. */
	private void push(Deque<Object> stk, EDPStream rq) throws Exception
	{
		int tag = rq.edp_decode_int();
		switch (tag)
		{
		case 262: // digital port, 267: analogue port: parent, port type
		case 267:
		{
			int type = popInt(stk);
			Ref r = new Ref();
			r.parent = popRef(stk);
			r.key = r.parent.scope + (tag == 262 ? "DPORT" : "APORT") + type;
			stk.push(r);
			break;
		}
		case 291: // builtin: arguments, code
		{
			Ref r = other("BUILTIN");
			r.x = popInt(stk);
			r.call = pop(stk).getArgs();
			stk.push(r);
			break;
		}
		case 320:
			stk.push(new EDPint64(rq.edp_decode_int64()));
			break;
		default:
			rq.out -= 4;
			stk.push(rq.edp_decode_value());
		}
	}

	private void exec(int op, Deque<Object> stk) throws Exception
	{
		switch (op)
		{
		// ---------------------------------------------------------------- paths
		case 542:
			stk.push(Ref.scope(""));
			return;
		case 515:
		{
			EDPValue name = pop(stk);
			Ref r = new Ref();
			r.parent = popRef(stk);
			r.key = st.name(r.parent.scope, name.m_Type == 4 ? name.getStr().ad_value : "#" + name.getInt().value);
			stk.push(r);
			return;
		}
		case 521:
			stk.push(Ref.scope("ARM" + popInt(stk) + "/"));
			return;
		case CEDPOpcodes.LOOP:
		case CEDPOpcodes.MCP:
		case CEDPOpcodes.WEAVE_TBL:
		case CEDPOpcodes.FLOW_TBL:
		case CEDPOpcodes.ONPOS_TBL:
			stk.push(Ref.scope(new String[] { "LOOP", "MCP", "WEAVE", "FLOW", "ONPOS" }[op - CEDPOpcodes.LOOP]
					+ popInt(stk) + "/"));
			return;
		case CEDPOpcodes.PROGRAM:
		{
			EDPValue p = pop(stk);
			String name = p.m_Type == 4 ? p.getStr().ad_value : null;
			if (name == null && p.getInt() != null && p.getInt().value >= 1 && p.getInt().value <= st.programs.size())
				name = st.programs.get(p.getInt().value - 1);
			if (name == null)
				throw new Fail(cdp_code.CDP_PE_NOT_FOUND, "no program " + p);
			stk.push(Ref.scope("PROG:" + name + "/"));
			return;
		}
		case CEDPOpcodes.ARRAY_ELEMENT:
		case CEDPOpcodes.ARRAY_RANGE:
		{
			Ref r = new Ref();
			if (op == CEDPOpcodes.ARRAY_RANGE)
				r.size = popInt(stk);
			r.y = Math.max(popInt(stk), 0);
			r.x = popInt(stk);
			r.parent = popRef(stk);
			r.what = "[" + r.x + (r.y > 0 ? "," + r.y : "") + (r.size >= 0 ? "]x" + r.size : "]");
			stk.push(r);
			return;
		}
		case CEDPOpcodes.FIELD_NAME:
		case CEDPOpcodes.FIELD_INDEX:
		{
			Ref r = new Ref();
			EDPValue f = pop(stk);
			if (op == CEDPOpcodes.FIELD_NAME)
				r.name = f.getStr().ad_value;
			else
				r.field = f.getInt().value;
			r.parent = popRef(stk);
			r.what = "." + (r.name != null ? r.name : r.field);
			stk.push(r);
			return;
		}
		case CEDPOpcodes.AXIS: // arm, number, range
		{
			popInt(stk);
			popInt(stk);
			Ref r = Ref.scope(popRef(stk).scope);
			r.what = "AXIS";
			stk.push(r);
			return;
		}
		case CEDPOpcodes.TYPE:
		{
			Ref r = other("TYPE");
			EDPValue t = pop(stk);
			r.name = t.m_Type == 4 ? t.getStr().ad_value : "#" + t.getInt().value;
			stk.push(r);
			return;
		}
		case CEDPOpcodes.SYMREF: // parent, text: a variable as written in PDL2, e.g. $TRK_TBL[2].TT_PORT_IDX[1]
		{
			String text = pop(stk).getStr().ad_value;
			stk.push(symRef(popRef(stk), text));
			return;
		}
		case CEDPOpcodes.FILE:
			stk.push(other(op + ":" + pop(stk)));
			return;
		// ---------------------------------------------------------------- data
		case 535:
			stk.push(load(popRef(stk)));
			return;
		case 537:
		{
			EDPValue v = pop(stk);
			store(popRef(stk), v);
			return;
		}
		case 536:
			stk.push(new EDPint((int) ((System.currentTimeMillis() + st.clockOffset) / 1000)));
			return;
		case 514:
			stk.push(call(popRef(stk)));
			return;
		case 654: // array dimensions
		{
			EDPValue v = load(popRef(stk));
			if (!(v instanceof EDPary))
				throw new Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, null);
			EDPaint d = new EDPaint(2);
			d.value[0] = new EDPint(((EDPary) v).asize1);
			d.value[1] = new EDPint(((EDPary) v).asize2);
			stk.push(d);
			return;
		}
		case CEDPOpcodes.TYPE_DEFINITION:
			stk.push(typeOf(st.vars.get(type(popRef(stk).name))));
			return;
		case 557: // metadata: node, data info
		{
			int info = popInt(stk);
			stk.push(meta(popRef(stk), info));
			return;
		}
		case 817: // TP key simulation: key, 1 pressed / -1 released
		{
			boolean pressed = popInt(stk) == 1;
			key(popInt(stk), pressed);
			return;
		}
		case 818: // general override (and jog fine step)
		{
			int jog = popInt(stk);
			store(var("$JOG_VFINE"), new EDPint(jog));
			store(var("$GEN_OVR"), new EDPint(popInt(stk)));
			return;
		}
		// ---------------------------------------------------------------- session
		case 659:
			popInt(stk);
			stk.push(new EDPint(st.cedpVersion));
			return;
		case 573: // loginMax, loginTP: the user of the highest level (loginTP: the startup user, if any)
		case 607:
			user = op == 607 && st.users.containsKey(SysJobs.startupUser(st)) ? SysJobs.startupUser(st) : null;
			if (user == null)
				for (Map.Entry<String, org.json.JSONObject> u : st.users.entrySet())
					if (user == null || u.getValue().optInt("level") > st.users.get(user).optInt("level"))
						user = u.getKey();
			if (op == 607)
				SysJobs.tpUser(srv, user);
			return;
		case 541: // logout
			user = null;
			SysJobs.tpUser(srv, "");
			return;
		case 540:
		{
			EDPValue name = pop(stk), password = pop(stk);
			if (name.m_Type != 4 || !st.users.containsKey(name.getStr().ad_value)
					|| !st.users.get(name.getStr().ad_value).optString("password").equals(password.getStr().ad_value))
				throw new Fail(cdp_code.CDP_COULD_NOT_LOGIN, "login refused for " + name);
			user = name.getStr().ad_value;
			SysJobs.tpUser(srv, user);
			return;
		}
		case 630:
			stk.push(new EDPstr(user == null ? "" : user));
			return;
		case 574: // access rights of the user
			stk.push(new EDPint64(user == null ? 0 : st.users.get(user).optLong("rights")));
			return;
		case 652: // error text
			stk.push(new EDPstr(Store.errorText(popInt(stk))));
			return;
		case 662: // cause and remedy: this stand-in knows only the error text
		{
			EDPCauseRemedy c = new EDPCauseRemedy();
			c.sx_message = new EDPstr(Store.errorText(popInt(stk)));
			c.sx_cause = new EDPstr("");
			c.sx_remedy = new EDPstr("");
			stk.push(c);
			return;
		}
		case 626:
			stk.push(new EDPint(st.licence));
			return;
		case 606: // step mode: set, get, clear
			st.step = popInt(stk);
			return;
		case 608:
			stk.push(new EDPint(st.step));
			return;
		case 609:
			st.step = 0;
			return;
		case 644: // VP2 screens of a list type
			stk.push(srv.screens.list(popInt(stk)));
			return;
		case 627: // VP2 screen open, close; a screen's component record
			after = srv.screens.open(this, stk);
			return;
		case 628:
			srv.screens.close(this, stk);
			return;
		case 653:
			stk.push(srv.screens.record(stk));
			return;
		case 615: // cold restart (forced or not): system event 185; not forced, refused while a program isn't saved
			if (popInt(stk) == 0 && srv.programs.unsaved())
				throw new Fail(cle_code.CLE_NOT_CCR, "a program in memory is not saved");
			srv.raiseEvent(305, 185);
			return;
		case 603: // TX: (the pendant's USB stick) mounted or not: in the device list or not; system event 177 / 178
			st.txOff = popInt(stk) == 0;
			srv.raiseEvent(305, st.txOff ? 178 : 177);
			return;
		case 633: // the arm of a path becomes the TP arm
			SysJobs.tpArm(srv, Integer.parseInt(popRef(stk).scope.replaceAll("\\D", "")));
			return;
		case 590: // state selector: AUTO (local), T1 (programming), REMOTE
		case 591:
		case 592:
		{
			int state = num("$SYS_STATE", 0) & ~(7 << 13);
			store(var("$SYS_STATE"), new EDPint(state | 1 << new int[] { 14, 15, 13 }[op - 590]));
			return;
		}
		case 605: // pong port: this stand-in sends no pings
		case 649: // session name
			pop(stk);
			return;
		// ---------------------------------------------------------------- lists
		case 544:
			listOpen(stk);
			return;
		case 543:
		{
			Object[] l = list(popInt(stk));
			java.util.List<?> items = (java.util.List<?>) l[0];
			int pos = (Integer) l[1], n = Math.min(popInt(stk), items.size() - pos);
			if (n <= 0)
				throw new Fail(cdp_code.CDP_END_OF_LIST, null);
			EDPlist page = new EDPlist(n);
			for (int k = 0; k < n; k++)
				page.value[k] = (EDPValue) items.get(pos + k);
			l[1] = pos + n;
			stk.push(page);
			return;
		}
		case 545:
		{
			Object[] l = lists.remove(popInt(stk));
			if (l != null && l.length > 3) // a history list: its notifications end
				srv.unsubscribe(this, (Integer) l[3]);
			return;
		}
		case 546:
		{
			Object[] l = list(popInt(stk));
			l[1] = 0;
			if (l.length > 3) // the history list reads the log anew
				l[0] = Alarms.history(st, (Long) l[2]);
			return;
		}
		case 816:
			stk.push(new EDPint(((java.util.List<?>) list(popInt(stk))[0]).size()));
			return;
		// ---------------------------------------------------------------- subscriptions
		case 550: // monitor: path, 7 ints, the last one the id
		{
			int id = popInt(stk);
			for (int k = 0; k < 6; k++)
				popInt(stk);
			Ref r = popRef(stk);
			opened = srv.subscribe(this, StubController.MONITOR, id, r, 0, 0);
			stk.push(new EDPint(id));
			return;
		}
		case 561: // event: parent, attributes, group, id, number, type
		{
			int type = popInt(stk), number = popInt(stk), id = popInt(stk);
			popInt(stk);
			popInt(stk);
			srv.subscribe(this, StubController.EVENT, id, null, type, number);
			stk.push(new EDPint(id));
			return;
		}
		case 565: // alarm, 618: log message: parent, attributes, group, id
		case 618:
		{
			int id = popInt(stk);
			srv.subscribe(this, op == 565 ? StubController.ALARM : StubController.LOGMSG, id, null, 0, 0);
			stk.push(new EDPint(id));
			return;
		}
		case 646: // screen manager: ..., id
		{
			int id = popInt(stk);
			srv.subscribe(this, StubController.SCREEN, id, null, 0, 0);
			stk.push(new EDPint(id));
			return;
		}
		case 585: // action set: lower, raise long, raise, id
		{
			int id = popInt(stk);
			Object[] acts = { stk.poll(), stk.poll(), stk.poll() }; // raise, raise long, lower
			srv.subscribe(this, StubController.ACTIONSET, id, null, 0, 0).actions = acts;
			stk.push(new EDPint(id));
			return;
		}
		case 586:
		case 587:
		case 588:
		{
			StubController.Sub s = srv.find(this, StubController.ACTIONSET, popInt(stk));
			Object a = s == null ? null : s.actions[op - 586];
			if (a instanceof Action)
				act((Action) a);
			return;
		}
		case CEDPOpcodes.ACTION_VARIABLE:
		{
			Action a = new Action();
			a.value = pop(stk);
			a.ref = popRef(stk);
			stk.push(a);
			return;
		}
		case CEDPOpcodes.ACTION_EVENT:
		{
			Action a = new Action();
			a.event = popInt(stk);
			stk.push(a);
			return;
		}
		case 551: case 562: case 566: case 619: case 647: case 589: // close
			srv.unsubscribe(this, popInt(stk));
			return;
		case 555: // monitor enable (with "update now" from version 12)
			if (stk.peek() instanceof EDPboo)
				stk.pop();
			srv.enable(this, popInt(stk), true);
			return;
		case 563: case 567: case 620:
			srv.enable(this, popInt(stk), true);
			return;
		case 556: case 564: case 568: case 621:
			srv.enable(this, popInt(stk), false);
			return;
		case 534: // system command
			SysCommands.issue(srv, stk);
			return;
		case CEDPOpcodes.EDIT_OPEN: // the IDE's edit sessions
		case CEDPOpcodes.EDIT_CLOSE:
		case CEDPOpcodes.EDIT_COMMAND:
			EditSession.exec(this, srv, op, stk, edits);
			return;
		case 657: // the IDE's nodal grammar (NodalGrammar): kind 3 get, 4 detach; a controller of modal moves has none
			if (popInt(stk) == 4)
				return;
			if ((num("$CNTRL_CNFG", 0) & 1 << 23) == 0)
				throw new Fail(com.fenretro.lib.network.errorcodes.c4e_code.C4E_GRAMMAR_LOAD, "no nodal grammar: $CNTRL_CNFG bit 23 is off");
			stk.push(NodalGrammar.gdata());
			return;
		case CEDPOpcodes.IPCB: // a program's IPCB, and its info entry
		{
			Ref r = other("IPCB");
			r.scope = popRef(stk).scope;
			stk.push(r);
			return;
		}
		case CEDPOpcodes.IPCB_INFO:
		{
			popInt(stk);
			popInt(stk);
			Ref r = other("IPCBINFO");
			r.scope = popRef(stk).scope;
			stk.push(r);
			return;
		}
		case CEDPOpcodes.CALL_CHAIN:
			popInt(stk);
			stk.push(srv.programs.callChain(progName(popRef(stk))));
			return;
		case CEDPOpcodes.SET_MODIFIED:
		{
			int flag = popInt(stk);
			srv.programs.modified(progName(popRef(stk)), flag);
			return;
		}
		case 576: // working folder: get, set
			stk.push(new EDPstr(cwd));
			return;
		case 577:
		{
			String dir = pop(stk).getStr().ad_value;
			if (!st.file(dir).isDirectory())
				throw new Fail(ede_code.EDE_FILE_DOES_NOT_EXIST, "no folder " + dir);
			cwd = dir;
			return;
		}
		case 648: // screen command done
			srv.screens.done(stk);
			return;
		// ---------------------------------------------------------------- alarms and events
		case 645: // error post: params, count, epost, severity, code, isError, parent
		{
			popRef(stk);
			boolean error = popInt(stk) != 0; // else a user action (act_post)
			int code = popInt(stk), severity = popInt(stk);
			popInt(stk);
			StringBuilder text = new StringBuilder((error ? "Error " : "Action ") + code);
			for (int n = popInt(stk); n > 0; n--)
				text.append(' ').append(pop(stk));
			if (error)
				srv.postAlarm(code, severity, text.toString());
			else
				Alarms.action(srv, code, text.toString());
			return;
		}
		case 658:
			srv.raiseEvent(305, popInt(stk));
			return;
		case 604: // alarm response: response, alarm id
		{
			int id = popInt(stk);
			Alarms.respond(srv, id, popInt(stk));
			return;
		}
		case CEDPOpcodes.SSTM_ALARM:
			stk.push(st.alarms.isEmpty() ? new EDPnull() : st.alarms.get(st.alarms.size() - 1));
			return;
		// ---------------------------------------------------------------- files
		case 637:
			lunOpen(stk);
			return;
		case 638:
		{
			int h = popInt(stk);
			if (pipes.remove(h) != null)
				return;
			RandomAccessFile f = luns.remove(h);
			if (f == null)
				throw new Fail(cdp_code.CDP_LUN_NOT_OPEN, null);
			f.close();
			return;
		}
		case 639:
		{
			RandomAccessFile f = lun(popInt(stk));
			f.seek(popInt(stk));
			return;
		}
		case 640:
		{
			RandomAccessFile f = lun(popInt(stk));
			byte[] b = new byte[Math.max(popInt(stk), 0)];
			int n = Math.max(f.read(b), 0);
			EDPlundata d = new EDPlundata(b, 0, n);
			d.m_ChannelStatus = f.getFilePointer() >= f.length() ? 1 : 0;
			stk.push(d);
			return;
		}
		case 641:
		{
			int h = popInt(stk);
			EDPlundata d = pop(stk).getLundata();
			if (pipes.containsKey(h))
				srv.screens.pipe(pipes.get(h), new String(d.m_Bytes, d.m_Offset, d.m_NumBytes, "UTF-8"));
			else
				lun(h).write(d.m_Bytes, d.m_Offset, d.m_NumBytes);
			return;
		}
		case 642: // flush, clear error, cancel
		case 656:
		case 643:
		{
			int h = popInt(stk);
			if (!pipes.containsKey(h))
				lun(h);
			return;
		}
		default:
			throw new Fail(cdp_code.CDP_ILLEGAL_METHOD, "unknown opcode " + op);
		}
	}

	// ------------------------------------------------------------------- data
	private EDPValue load(Ref r) throws Fail
	{
		if (r.call != null) // a builtin's monitor watches its result
			return call(r).return_value;
		if ("IPCBINFO".equals(r.what))
		{
			EDPValue info = srv.programs.ipcb(progName(r));
			if (info == null)
				throw new Fail(cle_code.CLE_PV_NOIPCB, "program " + progName(r) + " is not active");
			return info;
		}
		if (r.key != null)
		{
			EDPValue v = st.vars.get(r.key);
			if (v == null)
				throw new Fail(cdp_code.CDP_IPCB_VAR_NOT_FOUND, "no variable " + r.key);
			return v;
		}
		if (r.parent == null)
			throw new Fail(cdp_code.CDP_ILLEGAL_METHOD, "can't read " + r);
		EDPValue p = load(r.parent);
		if (r.size >= 0)
		{
			EDPary a = p.getAry(), out = (EDPary) a.EDPValueFactory();
			int start = a.getIndex(r.x, a.asize2 == 0 ? 0 : Math.max(r.y, 1));
			out.asize1 = r.size;
			out.edp_allocate_array(r.size);
			for (int k = 0; k < r.size; k++)
			{
				int[] rc = EDPary.get2DIndex(start + k, a.asize1, a.asize2);
				out.setElement(k + 1, 0, a.getElement(rc[0], rc[1]));
			}
			return out;
		}
		if (p instanceof EDPpos && r.name != null && r.name.length() == 1 && "XYZAER".indexOf(r.name.toUpperCase()) >= 0)
		{
			EDPpos q = (EDPpos) p; // a component of a position
			return new EDPrea(new float[] { q.sf_x, q.sf_y, q.sf_z, q.sf_a, q.sf_e, q.sf_r }["XYZAER".indexOf(r.name.toUpperCase())]);
		}
		if (r.name != null || r.field >= 0)
			return p.getRec().value[fieldIndex(p.getRec(), r)];
		if (p instanceof EDPjnt) // an axis of a joint position
			return new EDPrea(((EDPjnt) p).af_joint_axes[r.x - 1]);
		return p.getAry().getElement(r.x, r.y);
	}

	/** The path of a symbolic reference: a variable of the parent's scope, then [i], [i,j] and .field selectors. */
	private Ref symRef(Ref parent, String text) throws Fail
	{
		java.util.regex.Matcher m = java.util.regex.Pattern
				.compile("\\.?([$\\w]+)|\\[\\s*(\\d+)\\s*(?:,\\s*(\\d+)\\s*)?\\]").matcher(text);
		Ref r = null;
		for (int at = 0; at < text.length(); at = m.end())
		{
			if (!m.find(at) || m.start() != at)
				throw new Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "bad reference " + text);
			Ref n = new Ref();
			if (m.group(1) != null && r == null)
				n.key = st.name(parent.scope, m.group(1));
			else if (m.group(1) != null)
				n.what = "." + (n.name = m.group(1));
			else
			{
				n.x = Integer.parseInt(m.group(2));
				n.y = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
				n.what = m.group();
			}
			n.parent = r;
			r = n;
		}
		if (r == null)
			throw new Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "bad reference " + text);
		return r;
	}

	private void store(Ref r, EDPValue v) throws Fail
	{
		if (r.key != null)
		{
			if (!st.vars.containsKey(r.key))
				throw new Fail(cdp_code.CDP_IPCB_VAR_NOT_FOUND, "no variable " + r.key);
			st.vars.put(r.key, Statements.convert(v, st.vars.get(r.key)));
		}
		else if (r.parent == null)
			throw new Fail(cdp_code.CDP_ILLEGAL_METHOD, "can't write " + r);
		else
		{
			EDPValue p = load(r.parent);
			if (r.size >= 0)
			{
				EDPary a = p.getAry(), src = v.getAry();
				int start = a.getIndex(r.x, a.asize2 == 0 ? 0 : Math.max(r.y, 1));
				for (int k = 0; k < r.size; k++)
				{
					int[] rc = EDPary.get2DIndex(start + k, a.asize1, a.asize2);
					a.setElement(rc[0], rc[1], Statements.convert(src.getElement(k + 1, 0), a.getElement(rc[0], rc[1])));
				}
			}
			else if (r.name != null || r.field >= 0)
				p.getRec().value[fieldIndex(p.getRec(), r)] = Statements.convert(v, p.getRec().value[fieldIndex(p.getRec(), r)]);
			else if (p instanceof EDPjnt)
				((EDPjnt) p).af_joint_axes[r.x - 1] = v.getRea() != null ? v.getRea().value : v.getInt().value;
			else
				p.getAry().setElement(r.x, r.y, Statements.convert(v, p.getAry().getElement(r.x, r.y)));
		}
		srv.changed(r.varKey());
	}

	private static int fieldIndex(EDPrec rec, Ref r) throws Fail
	{
		int i = r.name != null ? rec.getFieldIndex(new EDPstr(r.name)) : r.field;
		if (i < 0 || i >= rec.value.length)
			throw new Fail(cdp_code.CDP_FE_NOT_FOUND, "no field " + r);
		return i;
	}

	/**
	 * A simulated key of the pendant on the state: DRIVE ON (1) and DRIVE OFF (2) clear and set
	 * the drives-off bit 30 of $SYS_STATE when pressed; the user keys U1-U4 (5-8) and the hand
	 * keys H1, H2 (97, 98) drive their function inputs FDIN[21-24], FDIN[26], FDIN[27] (DPORT11),
	 * the inputs beside the LEDs the pendant reads in FDOUT. Other keys change nothing here.
	 */
	private void key(int key, boolean pressed) throws Fail
	{
		int fdin = key >= 5 && key <= 8 ? key + 16 : key == 97 || key == 98 ? key - 71 : 0;
		if ((key == 1 || key == 2) && pressed)
		{
			int state = num("$SYS_STATE", 0);
			store(var("$SYS_STATE"), new EDPint(key == 1 ? state & ~(1 << 30) : state | 1 << 30));
		}
		else if (key == 96) // Exclude: the stroke ends of the TP arm are excluded while it is held
			ArmData.exclude(st, pressed);
		else if (fdin > 0)
		{
			Ref r = new Ref();
			r.parent = var("DPORT11");
			r.x = fdin;
			store(r, new EDPdpo(pressed ? 1 : 0));
		}
	}

	/** Load under the store lock, for pushes. */
	EDPValue read(Ref r) throws Fail
	{
		synchronized (st)
		{
			return load(r);
		}
	}

	private void act(Action a) throws Fail
	{
		if (a.ref != null)
			store(a.ref, a.value);
		else
			srv.raiseEvent(304, a.event);
	}

	// ------------------------------------------------------------------- builtins
	/** Runs a builtin on the state: fills its output arguments and its result. */
	private EDPfunc call(Ref r) throws Fail
	{
		EDPValue[] a = r.call.args.value;
		switch (r.x)
		{
		case 5: // VOL_SPACE: device, used bytes, free bytes, label
		{
			File dev = st.file(a[0].getStr().ad_value);
			if (!dev.isDirectory())
				throw new Fail(ede_code.EDE_FILE_DOES_NOT_EXIST, null);
			a[1] = new EDPint((int) Math.min(Integer.MAX_VALUE, Store.size(dev)));
			a[2] = new EDPint((int) Math.min(Integer.MAX_VALUE, dev.getUsableSpace()));
			break;
		}
		case 39: // current position, 50: current joints of an arm: arm (, 0)
		case 50:
			r.call.return_value = load(var("ARM" + a[0].getInt().value + "/" + (r.x == 39 ? "CART_POS" : "JNT_POS")));
			break;
		case 55: // PROG_STATE: name; -1 when not loaded
			r.call.return_value = new EDPint(st.programs.stream().anyMatch(a[0].getStr().ad_value::equalsIgnoreCase) ? 0 : -1);
			break;
		case 103: // file properties: path, 4 ints, notes; true when the file is there, false when it isn't
			r.call.return_value = new EDPboo(st.file(a[0].getStr().ad_value).isFile());
			FileProps.notes(a[5].getAstr(), st.file(a[0].getStr().ad_value));
			break;
		case 151: // variable create: program, name (an identifier), epde_datatype
		{
			int dt = a[2].getInt().value;
			if (!a[1].getStr().ad_value.matches("[A-Za-z_]\\w*"))
				throw new Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "'" + a[1].getStr().ad_value + "' is not an identifier");
			if (!typed(a[7].getStr().ad_value).isEmpty()) // a record of the type named in the last argument (a data table's row)
			{
				EDPte te = typeOf(st.vars.get(type(a[7].getStr().ad_value)));
				EDPrec rec = new EDPrec(te.getHash(), te);
				for (int i = 0; i < te.fields.length; i++) // its fields' initial values (a position is copied: its components are set in place)
					rec.value[i] = te.fields[i].value instanceof EDPpos ? new EDPpos((EDPpos) te.fields[i].value) : te.fields[i].value;
				st.vars.putIfAbsent("PROG:" + a[0].getStr().ad_value + "/" + a[1].getStr().ad_value, rec);
				break;
			}
			String type = dt >= 1 && dt <= 7 ? new String[] { "int", "real", "bool", "str", "vec", "pos", "jnt" }[dt - 1] : null;
			if (type == null)
				throw new Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "no variables of type " + a[2] + " in this stand-in");
			String key = "PROG:" + a[0].getStr().ad_value + "/" + a[1].getStr().ad_value;
			st.vars.putIfAbsent(key, Store.make(new org.json.JSONObject().put("type", type)));
			break;
		}
		default:
			throw new Fail(cdp_code.CDP_ILLEGAL_METHOD, "unknown builtin " + r.x);
		}
		return r.call;
	}

	// ------------------------------------------------------------------- types
	/** The record type of a value (a record, or an array of them), or null. */
	private static EDPte typeOf(EDPValue v)
	{
		if (v instanceof EDParec)
			v = ((EDParec) v).getArrayElement(0);
		return v instanceof EDPrec && ((EDPrec) v).te instanceof EDPte ? (EDPte) ((EDPrec) v).te : null;
	}

	/** The variables whose records are of the type named ("#hash" for a hash), or of every type for null. */
	private java.util.List<String> typed(String name)
	{
		java.util.List<String> l = new ArrayList<>();
		for (Map.Entry<String, EDPValue> e : st.vars.entrySet())
		{
			EDPte te = typeOf(e.getValue());
			if (te != null && (name == null || te.name.ad_value.equalsIgnoreCase(name) || name.equals("#" + te.getHash())))
				l.add(e.getKey());
		}
		return l;
	}

	/** The first variable of a type: the type is known only through its variables. */
	private String type(String name) throws Fail
	{
		java.util.List<String> l = typed(name);
		if (l.isEmpty())
			throw new Fail(cdp_code.CDP_TE_NOT_FOUND, null);
		return l.get(0);
	}

	/** Metadata of the type of a variable: its table is the program holding the variable. */
	private EDPmte typeMeta(String key, int info)
	{
		EDPmte m = new EDPmte();
		m.m_datainfo = info;
		m.m_ac_name = typeOf(st.vars.get(key)).name;
		m.m_ac_table_op = m.m_ac_table_vp = new EDPstr(owner(key));
		m.m_ac_import_iv = new EDPstr("");
		return m;
	}

	/** The program of a program path (its scope "PROG:NAME/"). */
	private static String progName(Ref r) throws Fail
	{
		if (!r.scope.startsWith("PROG:"))
			throw new Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "program path expected, found " + r);
		return r.scope.substring(5, r.scope.length() - 1);
	}

	/** The program of a variable key, "" for the controller's and arms' variables. */
	private static String owner(String key)
	{
		return key.startsWith("PROG:") ? key.substring(5, key.indexOf('/')) : "";
	}

	// ------------------------------------------------------------------- metadata
	/**
	 * The metadata of a node, made from the variables of its scope: the controller's (EDPmcd), an
	 * arm's (EDPmad), the axes of an arm (EDPamxd), a program (EDPmpe), a type (EDPmte), a port
	 * (EDPmpo) or another variable (EDPmsve).
	 */
	private EDPValue meta(Ref r, int info) throws Fail
	{
		String s = r.scope;
		if ("TYPE".equals(r.what))
			return typeMeta(type(r.name), info);
		if ("AXIS".equals(r.what))
			return ArmData.axes(st, s);
		if (r.key == null && r.parent == null && s.isEmpty())
		{
			EDPmcd m = new EDPmcd();
			m.m_datainfo = info;
			m.m_TPArm = num("$TP_ARM", 1);
			m.m_TPSyncArm = st.vars.containsKey("$TP_SYNC_ARM") ? st.vars.get("$TP_SYNC_ARM").getAint() : null;
			m.m_GenOvr = num("$GEN_OVR", 100);
			return m;
		}
		if (r.key == null && r.parent == null && s.startsWith("ARM"))
			return ArmData.arm(st, s, info);
		if (r.key == null && r.parent == null && s.startsWith("PROG:"))
		{
			if (!st.programs.stream().anyMatch(progName(r)::equalsIgnoreCase))
				throw new Fail(cdp_code.CDP_PE_NOT_FOUND, "no program " + progName(r) + " in memory");
			EDPmpe m = program(s.substring(5, s.length() - 1));
			m.m_datainfo = info;
			return m;
		}
		EDPValue v = load(r);
		if (r.varKey() != null && r.varKey().matches("(?i).*[DA]PORT\\d+") && r.parent != null)
		{
			EDPmpo m = new EDPmpo();
			m.m_px_unit = new EDPstr("");
			m.m_px_helpio = new EDPstr("");
			m.m_sl_physicalValue = v.getInt() != null ? v.getInt().value : 0;
			m.m_sf_factor = 1f;
			m.m_sl_status = IoForce.status(st, r.varKey(), r.x);
			return m;
		}
		EDPmsve m = new EDPmsve();
		m.m_sd_numdim = v instanceof EDPary ? (((EDPary) v).asize2 > 0 ? 2 : 1) : 0;
		m.m_ac_title_text = new EDPstr(r.toString());
		return m;
	}

	/**
	 * A loaded program: its code and variables files (UD:\NAME.cod / .var, "" when not saved) and
	 * their times; this stand-in runs no program (not active) and protects none (levels 0). A
	 * program with code is holdable (0x10), editable (0x20), not protected (0x100), on the
	 * default arm.
	 */
	private EDPmpe program(String name)
	{
		EDPmpe m = new EDPmpe();
		m.m_prog_name = new EDPstr(name);
		m.m_attributes = st.file("UD:\\" + name + ".cod").isFile() ? 0x130 : 0x100;
		m.m_isCodModified = EditSession.modified(st, name);
		m.m_armNumber = num("$DFT_ARM", 1);
		m.m_prop_file = (EDPastr) Store.newArray("astr", 3); // a third group, unused here
		m.m_prop_uvl = new EDPaint(2);
		m.m_prop_uml = new EDPaint(2);
		for (int k = 0; k < 2; k++)
		{
			File f = st.file("UD:\\" + name + (k == 0 ? ".cod" : ".var"));
			m.m_prop_file.value[k] = new EDPstr(f.isFile() ? "UD:\\" + f.getName() : "");
			m.m_prop_uvl.value[k] = new EDPint(0);
			m.m_prop_uml.value[k] = new EDPint(0);
			FileProps.program(m, k, f);
			if (k == 0)
				m.m_sm_code_time = (int) (f.lastModified() / 1000);
			else
				m.m_sm_var_time = (int) (f.lastModified() / 1000);
		}
		m.m_sl_code_size = (int) st.file("UD:\\" + name + ".cod").length();
		srv.programs.describe(m);
		return m;
	}

	/** An int variable, or dflt when there is none. */
	private int num(String key, int dflt)
	{
		EDPValue v = st.vars.get(key);
		return v != null && v.getInt() != null ? v.getInt().value : dflt;
	}

	// ------------------------------------------------------------------- lists
	/** parent, regex, aux filter, type filter, data info, list id, list type */
	private void listOpen(Deque<Object> stk) throws Exception
	{
		int type = popInt(stk);
		int notify = popInt(stk); // notification id (-1: none)
		popInt(stk); // data info
		long filter = pop(stk).getInt64().value; // type filter (file lists: epde_fileattr in the low half)
		pop(stk); // aux filter
		String regex = pop(stk).getStr().ad_value;
		Ref parent = popRef(stk);
		java.util.List<EDPValue> items = new ArrayList<>();
		switch (type)
		{
		case 292: // variables of the controller, an arm or loop, a program
		case 283:
		case CEDPOpcodes.LIST_PROGRAM_VARIABLES:
			for (String k : st.vars.keySet())
				if (k.regionMatches(true, 0, parent.scope, 0, parent.scope.length())
						&& k.indexOf('/', parent.scope.length()) < 0
						&& Store.glob(regex, k.substring(parent.scope.length())))
					items.add(new EDPstr(k.substring(parent.scope.length())));
			break;
		case 275: // programs; filter 0x20000 / 0x40000: only those whose code / variables changed
			for (String p : st.programs)
				if (Store.glob(regex, p))
				{
					EDPmpe m = program(p);
					if (((filter & 0x20000) == 0 || m.m_isCodModified) && ((filter & 0x40000) == 0 || m.m_isVarModified))
						items.add(m);
				}
			break;
		case 342: // files: DEVICE:\dir\pattern
		{
			String path = regex.replace('\\', '/');
			int cut = path.lastIndexOf('/') >= 0 ? path.lastIndexOf('/') : path.indexOf(':');
			File dir = st.file(path.substring(0, cut + 1));
			File[] files = ((filter & 0x100) != 0 ? SysCommands.trash(dir) : dir).listFiles(); // 0x100: the trash bin
			if (files != null)
			{
				java.util.Arrays.sort(files);
				for (File f : files)
					if (!f.getName().startsWith(".") && Store.glob(path.substring(cut + 1), f.getName()))
						items.add(fileEntry(f));
			}
			break;
		}
		case 315: // alarms, actions, log messages
		case 334:
		case 338:
		case 360:
			for (int k = st.alarms.size() - 1; k >= 0; k--)
			{
				EDPalarm a = type == 315 ? new EDPalarm() : type == 334 ? new EDPaction() : new EDPlogmessage();
				copy(st.alarms.get(k), a);
				items.add(a);
			}
			break;
		case 357: // the alarm history
			items.addAll(Alarms.history(st, filter));
			break;
		case 258: // types: names, or their metadata
		case 296:
		{
			java.util.Set<String> seen = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
			for (String k : typed(null))
				if (seen.add(typeOf(st.vars.get(k)).name.ad_value) && Store.glob(regex, typeOf(st.vars.get(k)).name.ad_value))
					items.add(type == 258 ? typeOf(st.vars.get(k)).name : typeMeta(k, -1));
			break;
		}
		case CEDPOpcodes.LIST_TYPE_VARIABLES: // [value, name, owner program, attributes]
			for (String k : typed(parent.name))
				if (Store.glob(regex, k.substring(k.indexOf('/') + 1)))
				{
					EDPlist item = new EDPlist(4);
					item.value[0] = st.vars.get(k);
					item.value[1] = new EDPstr(k.substring(k.indexOf('/') + 1));
					item.value[2] = new EDPstr(owner(k));
					item.value[3] = new EDPint(0);
					items.add(item);
				}
			break;
		case 330: // users
			for (String u : st.users.keySet())
				if (Store.glob(regex, u))
				{
					EDPuserdb d = new EDPuserdb();
					d.m_HashValue = 1; // the user record's type hash: the pendant names its fields for any but 0
					d.value[CEDPUserDBTe.VHDW_USRDB_REC_USERNAME] = new EDPstr(u);
					d.value[CEDPUserDBTe.VHDW_USRDB_REC_USERID] = new EDPint(items.size() + 1);
					d.value[CEDPUserDBTe.VHDW_USRDB_REC_TYPEMASK] = new EDPint(st.users.get(u).optInt("level"));
					d.value[d.value.length - 1] = new EDPint(st.users.get(u).optInt("tech")); // technology level
					items.add(d);
				}
			break;
		case 321: // devices: the folders of fs; every device allows every operation
			for (String d : new java.util.TreeSet<>(java.util.Arrays.asList(st.fsRoot.list())))
				if (new File(st.fsRoot, d).isDirectory() && Store.glob(regex, d + ":") && !(st.txOff && d.equals("TX")))
					items.add(new EDPstr(d + ":"));
			break;
		case 355: // system information: [name, value, category]
			for (String k : new String[] { "$SYS_ID", "$VERSION", "$NUM_ARMS", "$NUM_PROGS" })
				if (st.vars.containsKey(k))
				{
					EDPlist item = new EDPlist(3);
					item.value[0] = new EDPstr(k);
					item.value[1] = new EDPstr(st.vars.get(k).toString());
					item.value[2] = new EDPstr("System Info");
					items.add(item);
				}
			break;
		case 356: // a system field's values: IO_STS.IS_DEV, the IO ports of the device the type filter names
			if (regex.equalsIgnoreCase("IO_STS.IS_DEV") && st.vars.get("$IO_STS") instanceof com.fenretro.lib.network.cedp.EDPaiosts)
				for (EDPiosts s : ((com.fenretro.lib.network.cedp.EDPaiosts) st.vars.get("$IO_STS")).value)
					if (s.sl_Dev == filter)
						items.add(s);
			break;
		default:
			srv.logOnce("list type " + type + " has no entries in this stand-in");
		}
		int ld = nextHandle++;
		lists.put(ld, type == 357 ? new Object[] { items, 0, filter, notify } : new Object[] { items, 0 });
		if (type == 357 && notify > 0)
			srv.subscribe(this, StubController.HISTORY, notify, null, 0, ld);
		stk.push(new EDPint(ld));
	}

	private Object[] list(int ld) throws Fail
	{
		Object[] l = lists.get(ld);
		if (l == null)
			throw new Fail(cdp_code.CDP_LIST_NOT_OPEN, null);
		return l;
	}

	private static EDPfile fileEntry(File f) throws CEDPSoftException
	{
		EDPfile e = new EDPfile();
		e.value[e.getFieldIndex(new EDPstr("ac_justname"))] = new EDPstr(f.getName());
		e.value[e.getFieldIndex(new EDPstr("sj_size"))] = new EDPint((int) f.length());
		e.value[e.getFieldIndex(new EDPstr("sj_attr"))] = new EDPint(SysCommands.attributes(f));
		e.value[e.getFieldIndex(new EDPstr("sl_time"))] = new EDPint((int) (f.lastModified() / 1000));
		return e;
	}

	static void copy(EDPalarm s, EDPalarm d)
	{
		d.st_aa_id = s.st_aa_id;
		d.m_sm_error_number = s.m_sm_error_number;
		d.m_sm_error_count = s.m_sm_error_count;
		d.sd_aa_type = s.sd_aa_type;
		d.sm_eflags = s.sm_eflags;
		d.sl_resp_mask = s.sl_resp_mask;
		d.ss_skip_n = s.ss_skip_n;
		d.st_total_msgs = s.st_total_msgs;
		d.m_se_log_source = s.m_se_log_source;
		d.st_time = s.st_time;
		d.m_Text = s.m_Text;
	}

	static EDPlogmessage logMessage(EDPalarm a)
	{
		EDPlogmessage m = new EDPlogmessage();
		copy(a, m);
		return m;
	}

	// ------------------------------------------------------------------- files
	/** text mode, delimiters, access, path */
	private void lunOpen(Deque<Object> stk) throws Exception
	{
		String path = pop(stk).getStr().ad_value;
		String access = pop(stk).getStr().ad_value.toLowerCase();
		pop(stk);
		pop(stk);
		if (srv.screens.isPipe(path)) // a VP2 screen's pipe: what is written goes to its screen
		{
			pipes.put(nextHandle, path);
			stk.push(new EDPint(nextHandle++));
			return;
		}
		File f = st.file(path);
		boolean write = access.contains("w") || access.contains("a");
		if (!write && !f.isFile())
			throw new Fail(ede_code.EDE_FILE_DOES_NOT_EXIST, "no file " + path);
		if (write)
			f.getParentFile().mkdirs();
		RandomAccessFile raf = new RandomAccessFile(f, write ? "rw" : "r");
		if (access.contains("w") && !access.contains("r"))
			raf.setLength(0);
		if (access.contains("a"))
			raf.seek(raf.length());
		int h = nextHandle++;
		luns.put(h, raf);
		stk.push(new EDPint(h));
	}

	private RandomAccessFile lun(int h) throws Fail
	{
		RandomAccessFile f = luns.get(h);
		if (f == null)
			throw new Fail(cdp_code.CDP_LUN_NOT_OPEN, null);
		return f;
	}

	// ------------------------------------------------------------------- stack
	private static Ref other(String what)
	{
		Ref r = new Ref();
		r.what = what;
		return r;
	}

	private static Ref var(String key)
	{
		Ref r = new Ref();
		r.key = key;
		return r;
	}

	private static EDPValue pop(Deque<Object> stk) throws Fail
	{
		Object o = stk.poll();
		if (!(o instanceof EDPValue))
			throw new Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "value expected, found " + o);
		return (EDPValue) o;
	}

	static int popInt(Deque<Object> stk) throws Fail
	{
		EDPValue v = pop(stk);
		if (v.m_Type != 1)
			throw new Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "int expected, found " + v);
		return v.getInt().value;
	}

	private static Ref popRef(Deque<Object> stk) throws Fail
	{
		Object o = stk.poll();
		if (!(o instanceof Ref))
			throw new Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "path expected, found " + o);
		return (Ref) o;
	}

	// ------------------------------------------------------------------- replies
	/** A reply or a push: header, status, and the value when the status is 0. */
	synchronized void send(int id, int status, EDPValue v)
	{
		send(id, status, v, null);
	}

	/** A reply with the text of a failure as its status text. */
	synchronized void send(int id, int status, EDPValue v, String text)
	{
		EDPStream b = EDPStream.EDPStreamFactory();
		EDPstatus s = new EDPstatus(status);
		s.m_SessionID = st.sessionId;
		if (text != null)
			s.setText(text);
		b.edp_encode_status_value(s);
		if (status == 0)
			write(b, v);
		EDPStream h = new EDPStream(12);
		h.edp_encode_int(EDPmodel2header.EPL_CEDP_MAGIC);
		h.edp_encode_int(b.in);
		h.edp_encode_int(id);
		try
		{
			os.write(h.buffer, 0, 12);
			os.write(b.buffer, 0, b.in);
			os.flush();
		}
		catch (IOException | NullPointerException e)
		{
			srv.log("can't send to " + sock.getRemoteSocketAddress() + ": " + e);
		}
	}

	/**
	 * A tagged value. Records of a known kind carry their own tag (their encoder writes the
	 * generic record tag), so they and the lists holding them are written here.
	 */
	private static void write(EDPStream b, EDPValue v)
	{
		int tag = v instanceof EDPfile ? 342 : v instanceof EDPuserdb ? 330 : v instanceof EDPprogattr ? 327
				: v instanceof EDPscreen ? 331 : v instanceof EDPipcbinfo ? 328 : 0;
		if (v instanceof EDPsrncom) // decode-only: the stand-in writes its layout
		{
			b.edp_encode_int(344);
			b.edp_encode_srncom((EDPsrncom) v);
		}
		else if (tag != 0)
		{
			b.edp_encode_int(tag);
			b.edp_encode_rec((EDPrec) v);
		}
		else if (v instanceof EDPcallchain)
		{
			b.edp_encode_int(v.m_Type);
			b.edp_encode_arec((EDPcallchain) v);
		}
		else if (v instanceof EDPCauseRemedy)
		{
			b.edp_encode_int(v.m_Type);
			b.edp_encode_causeremedy((EDPCauseRemedy) v);
		}
		else if (v instanceof EDPesd || v instanceof EDPesdialog) // decode-only as well: the edit session's display and dialogs
		{
			b.edp_encode_int(v.m_Type);
			if (v instanceof EDPesd)
				b.edp_encode_esd((EDPesd) v);
			else
				b.edp_encode_esdialog((EDPesdialog) v);
		}
		else if (v instanceof EDPgdata) // decode-only as well
		{
			b.edp_encode_int(v.m_Type);
			b.edp_encode_gdata((EDPgdata) v);
		}
		else if (v instanceof EDPmpe)
		{
			b.edp_encode_int(v.m_Type);
			b.edp_encode_mpe((EDPmpe) v);
		}
		else if (v instanceof EDPte) // decode-only as well
		{
			b.edp_encode_int(v.m_Type);
			b.edp_encode_te((EDPte) v);
		}
		else if (v instanceof EDPmad || v instanceof EDPmcd || v instanceof EDPamxd || v instanceof EDPmte
				|| v instanceof EDPmsve || v instanceof EDPmpo || v instanceof EDPiodev || v instanceof EDPiosts) // decode-only values
		{
			b.edp_encode_int(v.m_Type);
			if (v instanceof EDPmad)
				b.edp_encode_mad((EDPmad) v);
			else if (v instanceof EDPmcd)
				b.edp_encode_mcd((EDPmcd) v);
			else if (v instanceof EDPamxd)
				b.edp_encode_amxd((EDPamxd) v);
			else if (v instanceof EDPmte)
				b.edp_encode_mte((EDPmte) v);
			else if (v instanceof EDPmsve)
				b.edp_encode_msve((EDPmsve) v);
			else if (v instanceof EDPiodev)
				b.edp_encode_iodev((EDPiodev) v);
			else if (v instanceof EDPiosts)
				b.edp_encode_iosts((EDPiosts) v);
			else
				b.edp_encode_mpo((EDPmpo) v);
		}
		else if (v instanceof EDPmodlist) // decode-only as well: the variables of an edit line
		{
			EDPValue[] l = ((EDPmodlist) v).m_Modvar.value;
			b.edp_encode_int(337);
			b.edp_encode_int(l.length);
			for (EDPValue e : l)
			{
				b.edp_encode_int(336);
				b.edp_encode_modvar((EDPmodvar) e);
			}
			b.edp_encode_int(((EDPmodlist) v).m_ModFlag);
		}
		else if (v instanceof EDPlist)
		{
			EDPValue[] l = ((EDPlist) v).value;
			b.edp_encode_int(259);
			b.edp_encode_int(l.length);
			for (EDPValue e : l)
				write(b, e);
		}
		else
			b.edp_encode_value(v);
	}
}
