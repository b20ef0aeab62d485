package com.fenretro.stub;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in (stubs/ only) for the pendant's browser program, which the Browser page commands on
 * localhost:32000. The page writes its commands one after the other without a separator:
 * location.assign("URL"), history.back(), history.forward(), location.reload(), zoomIn, zoomOut,
 * zoomNormal. The stand-in keeps the history and the zoom they act on, and logs each command with
 * the page it leads to (credentials in a URL masked). It shows no page and sends no keys back.
 *
 * Started with the stand-in controller, or alone:
 *   java -cp target/classes:DEPS com.fenretro.stub.StubBrowser
 */
public class StubBrowser
{
	static final int PORT = 32000;
	private static final Pattern COMMAND = Pattern.compile(
			"location\\.assign\\(\"([^\"]*)\"\\)|history\\.back\\(\\)|history\\.forward\\(\\)|location\\.reload\\(\\)|zoomIn|zoomOut|zoomNormal");

	private final List<String> history = new ArrayList<>();
	/** What each command did, as logged. */
	final List<String> done = new java.util.concurrent.CopyOnWriteArrayList<>();
	private int current = -1, zoom;
	private ServerSocket server;

	public static void main(String[] args) throws IOException
	{
		new StubBrowser().start();
		log("listening on 127.0.0.1:" + PORT);
		synchronized (StubBrowser.class)
		{
			try
			{
				StubBrowser.class.wait();
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	void start() throws IOException
	{
		server = StubController.listen(PORT, "stub-browser", s -> StubController.daemon(() -> serve(s), "stub-browser"), StubBrowser::log);
	}

	void stop() throws IOException
	{
		server.close();
	}

	private void serve(Socket s)
	{
		log("the Browser page connected");
		StringBuilder pending = new StringBuilder();
		try (Socket sock = s)
		{
			InputStream in = sock.getInputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;)
			{
				pending.append(new String(buf, 0, n, "ISO-8859-1"));
				Matcher m = COMMAND.matcher(pending);
				int end = 0;
				while (m.find(end) && m.start() == end)
				{
					command(m.group(), m.group(1));
					end = m.end();
				}
				pending.delete(0, end);
			}
		}
		catch (IOException e)
		{
			log(e.getMessage());
		}
		if (pending.length() > 0)
			log("not a command: " + pending);
		log("the Browser page disconnected");
	}

	/** Carries out one command on the history and the zoom. */
	synchronized void command(String command, String url)
	{
		String what;
		if (url != null)
		{
			history.subList(current + 1, history.size()).clear();
			history.add(url);
			current++;
			what = "open";
		}
		else if (command.equals("history.back()"))
		{
			current = Math.max(current - 1, Math.min(current, 0));
			what = "back";
		}
		else if (command.equals("history.forward()"))
		{
			current = Math.min(current + 1, history.size() - 1);
			what = "forward";
		}
		else if (command.equals("location.reload()"))
			what = "reload";
		else
		{
			zoom = command.equals("zoomIn") ? zoom + 1 : command.equals("zoomOut") ? zoom - 1 : 0;
			what = command + ", zoom " + zoom;
		}
		String page = current < 0 ? "(no page)" : history.get(current);
		done.add(what + ": " + page.replaceAll("://[^/@\"]*@", "://***@"));
		log(done.get(done.size() - 1));
	}

	private static void log(String s)
	{
		System.err.println("[browser] " + s);
	}
}
