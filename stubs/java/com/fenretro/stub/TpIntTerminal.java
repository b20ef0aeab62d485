package com.fenretro.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.LinkedList;

import com.fenretro.lib.network.cedp.EDPValue;

/**
 * The controller's TP-INT terminal (stubs/ only) on 127.0.0.1:1200, in the format of the pendant's
 * Dpro (pages/tpint/dpro): the pendant asks to be accepted (1, 1, 1) and is accepted (1, 0); the
 * terminal then draws its screen (clear 3, text 5, cursor 6) and keeps the link alive with a poll
 * (2) every 2 s. Of the keys the pendant sends, a character (12) goes to the command line, ENTER
 * (16, 0x0D) runs it, BS/CLR (16, 0x7F) takes back a character and ^C (16, 0x29) drops the line;
 * other keys and the digital inputs (2) are logged, releases ignored. A command line is a
 * variable name: the answer is its value in the Store. One terminal: its screen stays as it is
 * between connections. Rows 0-13 are those that the read-only page shows.
 */
class TpIntTerminal
{
	static final int PORT = 1200;
	private static final int COLS = 40, OUTPUT_ROWS = 12, COMMAND_ROW = 13;
	private static final byte ACCEPT = 1, POLL = 2, CLEAR = 3, TEXT = 5, CURSOR = 6;
	private static final int HEADER_COLOURS = 0x1F, COLOURS = 0x07;

	private final StubController srv;
	private final LinkedList<String> output = new LinkedList<>();
	private final StringBuilder line = new StringBuilder();
	private ServerSocket server;

	TpIntTerminal(StubController srv)
	{
		this.srv = srv;
	}

	void start() throws IOException
	{
		server = StubController.listen(PORT, "stub-tpint", s -> StubController.daemon(() -> serve(s), "stub-tpint"), srv::log);
	}

	void stop() throws IOException
	{
		server.close();
	}

	private void serve(Socket s)
	{
		srv.log("tp-int: connection from " + s.getRemoteSocketAddress());
		try (Socket sock = s)
		{
			sock.setTcpNoDelay(true);
			sock.setSoTimeout(500);
			DataInputStream in = new DataInputStream(sock.getInputStream());
			OutputStream out = sock.getOutputStream();
			long sent = System.currentTimeMillis();
			boolean accepted = false;
			while (true)
			{
				int ctl;
				try
				{
					ctl = in.read();
				}
				catch (SocketTimeoutException e)
				{
					ctl = -2;
				}
				if (ctl == -1)
					break;
				if (ctl >= 0)
				{
					byte[] msg = new byte[ctl == 2 ? 4 : 2];
					if (ctl == 1 || ctl == 2 || ctl == 7 || ctl == 12 || ctl == 16)
					{
						sock.setSoTimeout(0);
						in.readFully(msg);
						sock.setSoTimeout(500);
					}
					byte[] answer = message(ctl, msg);
					if (ctl == 1)
					{
						if (!accepted)
							srv.log("tp-int: pendant accepted");
						accepted = true;
					}
					if (answer.length > 0)
					{
						write(out, answer);
						sent = System.currentTimeMillis();
					}
				}
				if (accepted && System.currentTimeMillis() - sent >= 2000)
				{
					write(out, new byte[] { POLL });
					sent = System.currentTimeMillis();
				}
			}
		}
		catch (IOException e)
		{
			srv.log("tp-int: " + e.getMessage());
		}
		srv.log("tp-int: connection closed");
	}

	private static void write(OutputStream out, byte[] b) throws IOException
	{
		out.write(b);
		out.flush();
	}

	/** Carries out one message of the pendant (its control byte, then the rest); returns the answer. */
	private synchronized byte[] message(int ctl, byte[] msg)
	{
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		int code = msg[0] & 0xFF;
		switch (ctl)
		{
		case 1: // version: accept, then the whole screen
			answer.write(ACCEPT);
			answer.write(0);
			answer.write(CLEAR);
			row(answer, 0, HEADER_COLOURS, "TP-INT " + value("$SYS_ID"));
			outputRows(answer);
			commandRow(answer);
			break;
		case 2: // the pendant's digital inputs (4 bytes): logged
			srv.logOnce("tp-int: inputs " + java.util.HexFormat.of().formatHex(msg));
			break;
		case 12: // a character
			if (line.length() < COLS - 3)
				line.append((char) code);
			commandRow(answer);
			break;
		case 7:
		case 16:
			if (code == 0x0D)
			{
				run(line.toString().trim());
				line.setLength(0);
				outputRows(answer);
				commandRow(answer);
			}
			else if (code == 0x7F)
			{
				if (line.length() > 0)
					line.setLength(line.length() - 1);
				commandRow(answer);
			}
			else if (code == 0x29)
			{
				line.setLength(0);
				commandRow(answer);
			}
			else if (code < 0x80)
				srv.log("tp-int: key " + ctl + "/0x" + Integer.toHexString(code));
			break;
		default:
			srv.log("tp-int: unknown control byte " + ctl);
		}
		return answer.toByteArray();
	}

	/** Runs a command line: a variable name is answered with its value. */
	private void run(String command)
	{
		if (command.isEmpty())
			return;
		srv.log("tp-int: command " + command);
		print("> " + command);
		String v = value(command);
		print(v == null ? command + ": no such variable" : command + " = " + v);
	}

	private String value(String name)
	{
		synchronized (srv.store)
		{
			EDPValue v = srv.store.vars.get(srv.store.name("", name));
			return v == null ? null : v.toString().trim();
		}
	}

	/** Adds text to the output rows, wrapped at the screen width; the oldest rows scroll away. */
	private void print(String text)
	{
		for (String part : text.split("\n"))
			for (int i = 0; i == 0 || i < part.length(); i += COLS)
				output.add(part.substring(i, Math.min(part.length(), i + COLS)));
		while (output.size() > OUTPUT_ROWS)
			output.removeFirst();
	}

	private void outputRows(ByteArrayOutputStream answer)
	{
		for (int r = 1; r <= OUTPUT_ROWS; r++)
			row(answer, r, COLOURS, r <= output.size() ? output.get(r - 1) : "");
	}

	private void commandRow(ByteArrayOutputStream answer)
	{
		String text = "> " + line;
		row(answer, COMMAND_ROW, COLOURS, text);
		answer.write(CURSOR);
		answer.write(COMMAND_ROW);
		answer.write(text.length());
	}

	/** The text message of a whole row, padded with blanks. */
	private static void row(ByteArrayOutputStream answer, int row, int colours, String text)
	{
		int cell = row * COLS;
		answer.write(TEXT);
		answer.write(cell >> 8);
		answer.write(cell & 0xFF);
		answer.write(colours);
		answer.write(0);
		answer.write(COLS);
		for (int i = 0; i < COLS; i++)
		{
			char c = i < text.length() ? text.charAt(i) : ' ';
			answer.write(c < 256 ? c : '?');
		}
	}
}
