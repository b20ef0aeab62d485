package com.fenretro.stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPStream;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPvoid;

/**
 * Stand-in for the robot controller (stubs/ only), the pendant's CEDP host. Listens on
 * 127.0.0.1:1300 (Controller.CEDP_PORT), keeps its state in memory (Store, seeded from
 * stubs/data/*.json) and answers each request by interpreting it (Session). Also listens for the
 * virtual keyboard of -virtualTP5 on UDP (KvcStub). Console on stdin, one command a line:
 *   set NAME JSON          e.g.  set $GEN_OVR {"type":"int","value":50}
 *   alarm CODE TEXT        posts an alarm (pushed to the pendant's alarm and log subscribers)
 *   alarm CODE/MASK TEXT   ... that allows the responses of a mask (bit n-1: response n), e.g. 265/0x81
 *   event N                raises system event N
 *   list                   variable names
 *   vp2 add PROG [TITLE]   defines PROG's VP2 screen (when new) and adds it to the pendant
 *   vp2 label|button|input PROG VAR X Y W H [TEXT]
 *                          a component of PROG's screen (a variable of PROG), sent where it is open
 *   vp2 msg PROG VAR TEXT  a message bar on PROG's screen (the answer comes back as an event)
 *   vp2 show PROG          shows the screen; vp2 close PROG removes it; vp2 list: screens, values
 *
 * Start: java -cp target/classes:DEPS com.fenretro.stub.StubController [stubs/data]
 */
public class StubController
{
	static final int MONITOR = 1, EVENT = 2, ALARM = 3, LOGMSG = 4, SCREEN = 5, ACTIONSET = 6, HISTORY = 7;

	/** A subscription of a session: pushes go to it under its id. */
	static class Sub
	{
		Session session;
		int kind, id, type, number;
		Session.Ref ref;
		boolean enabled = true;
		Object[] actions;
	}

	final Store store;
	final Screens screens;
	final Programs programs;
	private final java.util.List<Session> sessions = new ArrayList<>();
	private final java.util.List<Sub> subs = new ArrayList<>();
	private final Set<String> logged = new HashSet<>();
	private ServerSocket server;

	StubController(Store store)
	{
		this.store = store;
		this.screens = new Screens(this);
		this.programs = new Programs(this);
		// some decoders follow the server version; the stand-in speaks the one it announces
		EDPStream.setCEDPServerVersion(store.cedpVersion);
	}

	public static void main(String[] args) throws Exception
	{
		StubController c = new StubController(Store.load(new File(args.length > 0 ? args[0] : "stubs/data")));
		c.start(Controller.CEDP_PORT);
		new KvcStub(c).start();
		new TpIntTerminal(c).start();
		new StubBrowser().start();
		try
		{
			new SafeLogicWeb(c).start();
		}
		catch (IOException e)
		{
			c.log("no safe logic web service (port 80 needs root): " + e);
		}
		c.log("listening on 127.0.0.1:" + Controller.CEDP_PORT + ", " + c.store.vars.size() + " variables");
		c.console();
	}

	void start(int port) throws IOException
	{
		server = listen(port, "stub", s -> {
			s.setTcpNoDelay(true);
			Session se = new Session(s, this);
			synchronized (this)
			{
				sessions.add(se);
			}
			log("connection from " + s.getRemoteSocketAddress());
			se.start();
		}, this::log);
	}

	/** What a server does with a connection, on its accept thread. */
	interface Accept
	{
		void accept(Socket s) throws IOException;
	}

	/** A server on 127.0.0.1:port; its thread NAME-accept hands each connection to accept. */
	static ServerSocket listen(int port, String name, Accept accept, java.util.function.Consumer<String> log) throws IOException
	{
		ServerSocket server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!server.isClosed())
				try
				{
					accept.accept(server.accept());
				}
				catch (IOException e)
				{
					if (!server.isClosed())
						log.accept(name + " accept: " + e);
				}
		}, name + "-accept");
		t.setDaemon(true);
		t.start();
		return server;
	}

	/** Runs a task on a daemon thread of its own. */
	static void daemon(Runnable task, String name)
	{
		Thread t = new Thread(task, name);
		t.setDaemon(true);
		t.start();
	}

	void stop() throws IOException
	{
		server.close();
		java.util.List<Session> open;
		synchronized (this)
		{
			open = new ArrayList<>(sessions);
		}
		for (Session s : open)
			s.close();
	}

	private void console() throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			command(line);
		// without a console (stdin closed), keep serving
		synchronized (this)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/** One console line. */
	void command(String line)
	{
		String[] w = line.trim().split("\\s+", 3);
		try
		{
			switch (w[0])
			{
			case "set":
			{
				EDPValue v = Store.make(new JSONObject(w[2]));
				String key;
				synchronized (store)
				{
					key = store.name("", w[1]);
					store.vars.put(key, v);
				}
				changed(key);
				break;
			}
			case "alarm":
			{
				String[] code = w[1].split("/");
				postAlarm(Integer.parseInt(code[0]), 4, w.length > 2 ? w[2] : "", code.length > 1 ? Integer.decode(code[1]) : 0);
				break;
			}
			case "event":
				raiseEvent(305, Integer.parseInt(w[1]));
				break;
			case "list":
				log(store.vars.keySet().toString());
				break;
			case "vp2":
				screens.command(line);
				break;
			case "":
				break;
			default:
				log("commands: set NAME JSON | alarm CODE[/MASK] TEXT | event N | list | vp2 ...");
			}
		}
		catch (RuntimeException e)
		{
			log("bad command: " + e);
		}
	}

	// ------------------------------------------------------------------- subscriptions
	synchronized Sub subscribe(Session s, int kind, int id, Session.Ref ref, int type, int number)
	{
		Sub sub = new Sub();
		sub.session = s;
		sub.kind = kind;
		sub.id = id;
		sub.ref = ref;
		sub.type = type;
		sub.number = number;
		subs.add(sub);
		return sub;
	}

	synchronized Sub find(Session s, int kind, int id)
	{
		for (Sub sub : subs)
			if (sub.session == s && sub.id == id && (kind == 0 || sub.kind == kind))
				return sub;
		return null;
	}

	synchronized void unsubscribe(Session s, int id)
	{
		subs.remove(find(s, 0, id));
	}

	synchronized void enable(Session s, int id, boolean on)
	{
		Sub sub = find(s, 0, id);
		if (sub != null)
			sub.enabled = on;
	}

	synchronized void drop(Session s)
	{
		sessions.remove(s);
		subs.removeIf(sub -> sub.session == s);
	}

	synchronized java.util.List<Sub> subs(int kind)
	{
		java.util.List<Sub> l = new ArrayList<>();
		for (Sub sub : subs)
			if (sub.kind == kind && sub.enabled)
				l.add(sub);
		return l;
	}

	/** A variable was written: its monitors get the value they watch (trmturn's job code starts its job). */
	void changed(String key)
	{
		screens.changed(key);
		Statements.trmturnJob(this, key);
		for (Sub sub : subs(MONITOR))
			if (key != null && key.equalsIgnoreCase(sub.ref.varKey()))
				push(sub);
	}

	void push(Sub sub)
	{
		try
		{
			sub.session.send(sub.id, 0, sub.session.read(sub.ref));
		}
		catch (Session.Fail e)
		{
			sub.session.send(sub.id, e.code, null);
		}
	}

	void raiseEvent(int type, int number)
	{
		for (Sub sub : subs(EVENT))
			if (sub.type == type && sub.number == number)
				sub.session.send(sub.id, 0, new EDPvoid());
	}

	void postAlarm(int code, int severity, String text)
	{
		postAlarm(code, severity, text, 0);
	}

	/**
	 * An error post allowing the responses of a mask: kept as an alarm, pushed to alarm and
	 * log-message subscribers, announced by events 163 and 174.
	 */
	void postAlarm(int code, int severity, String text, int responses)
	{
		EDPalarm a;
		synchronized (store)
		{
			a = store.postAlarm(code, severity, text, responses);
		}
		log("alarm " + code + ": " + text);
		for (Sub sub : subs(ALARM))
			sub.session.send(sub.id, 0, a);
		for (Sub sub : subs(LOGMSG))
			sub.session.send(sub.id, 0, Session.logMessage(a));
		Alarms.notifyHistory(this);
		for (Sub sub : subs(EVENT))
			if (sub.type == 309 || (sub.type == 307 && sub.number == code) || (sub.type == 305 && (sub.number == 163 || sub.number == Alarms.POSTED)))
				sub.session.send(sub.id, 0, new EDPvoid());
	}

	void log(String s)
	{
		System.err.println("[stub] " + s);
	}

	/** Logs a repeated message once (the pendant polls). */
	synchronized void logOnce(String s)
	{
		if (logged.add(s))
			log(s);
	}
}
