package com.fenretro.stub;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPboo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The safe logic's web service of the controller (stubs/ only), on http://127.0.0.1/safe/ (port
 * 80, which needs root), as the Safe logic page polls it. Its state is "safelogic" of
 * stubs/data/safelogic.json: the bits and double integers that /safe/get?emoi=bit and ?emoi=dint
 * answer, the axes of /safe/get?arm_safe_mask, and the pending acknowledgements. /safe/run?ack=0
 * answers those with the safe logic's state ($SL_STS); ack=1..5 acknowledges the module mismatch
 * (5 for more than 4 modules), 6 the firmware mismatch, 7 the changed safe key.
 * /safe/set?safe_turn_set=ON / OFF enters / leaves the recovery mode: $SL_IN_ABOO[352], the bit
 * the page shows it by.
 */
class SafeLogicWeb
{
	static final int PORT = 80;
	/** $SL_IN_ABOO[352]: the recovery mode (the page's bitCartesian, counted from 0). */
	private static final int RECOVERY_BIT = 352;

	private final StubController srv;
	private final JSONObject state;
	private HttpServer server;

	SafeLogicWeb(StubController srv) throws IOException
	{
		this.srv = srv;
		File f = new File(srv.store.fsRoot.getParentFile(), "safelogic.json");
		state = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
				.getJSONObject("safelogic");
	}

	void start() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 10);
		server.createContext("/safe/", this::handle);
		server.start();
	}

	void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange x) throws IOException
	{
		String path = x.getRequestURI().getPath();
		String query = x.getRequestURI().getQuery() == null ? "" : x.getRequestURI().getQuery();
		srv.logOnce("safe logic web: " + x.getRequestMethod() + " " + path + "?" + query);
		String body;
		int status = 200;
		synchronized (this)
		{
			body = answer(path, query);
		}
		if (body == null)
		{
			status = 404;
			body = "";
		}
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json");
		x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream out = x.getResponseBody())
		{
			out.write(b);
		}
	}

	/** Carries out a request; null for an address the service doesn't have. */
	private String answer(String path, String query)
	{
		switch (path)
		{
		case "/safe/get":
			if (query.equals("emoi=bit"))
				return state.getJSONObject("bit").toString();
			if (query.equals("emoi=dint"))
				return state.getJSONObject("dint").toString();
			if (query.equals("arm_safe_mask"))
				return state.getJSONArray("arm_safe_mask").toString();
			return null;
		case "/safe/run":
		{
			if (!query.startsWith("ack="))
				return null;
			int ack = Integer.parseInt(query.substring(4));
			int modules = state.getInt("moduleMismatch");
			if (ack >= 1 && ack <= 5 && modules > 0 && ack == Math.min(modules, 5))
				state.put("moduleMismatch", 0);
			else if (ack == 6)
				state.put("firmwareMismatch", 0);
			else if (ack == 7)
				state.put("safeKeyChanged", false);
			if (ack != 0)
				srv.log("safe logic web: acknowledge " + ack);
			JSONObject run = new JSONObject();
			run.put("safeKeyChanged", state.getBoolean("safeKeyChanged"));
			run.put("safeOsState", slSts());
			run.put("moduleMismatch", state.getInt("moduleMismatch"));
			run.put("firmwareMismatch", state.getInt("firmwareMismatch"));
			return run.toString();
		}
		case "/safe/set":
		{
			if (!query.equals("safe_turn_set=ON") && !query.equals("safe_turn_set=OFF"))
				return null;
			String key;
			synchronized (srv.store)
			{
				key = srv.store.name("", "$SL_IN_ABOO");
				((EDPary) srv.store.vars.get(key)).setElement(RECOVERY_BIT, 0, new EDPboo(query.endsWith("ON")));
			}
			srv.changed(key);
			srv.log("safe logic web: " + query);
			return "{}";
		}
		default:
			return null;
		}
	}

	/** The safe logic's state, as the controller shows it in $SL_STS. */
	private int slSts()
	{
		synchronized (srv.store)
		{
			EDPValue v = srv.store.vars.get(srv.store.name("", "$SL_STS"));
			return v == null ? 0 : v.getInt().value;
		}
	}
}
