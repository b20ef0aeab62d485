package com.fenretro.lib.network.cedp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * A real Controller against a bare server thread on 127.0.0.1:1300 that reads and writes frames
 * with the same EDPStream, through its public API only. The server keeps values by path text.
 */
class ControllerLoopbackTest
{
	static final int NOT_FOUND = 0x1F70011;

	final Map<String, EDPValue> vars = new HashMap<>();
	final Map<Integer, Integer> events = new HashMap<>();
	final String[] names = { "$A", "$B", "$C" };
	int listPos;

	@Test
	void controllerTalksToServer() throws Exception
	{
		try (ServerSocket ss = new ServerSocket(Controller.CEDP_PORT, 1, InetAddress.getByName("127.0.0.1")))
		{
			Thread server = new Thread(() -> serve(ss));
			server.setDaemon(true);
			server.start();
			ControllerParameters cp = new ControllerParameters("127.0.0.1");
			cp.m_ConnectTries = 1;
			Controller co = new Controller(cp);
			try
			{
				MessageParameters mp = new MessageParameters();
				assertEquals(20, co.exchangeCEDPVersion(EDPint.EDPintFactory(), mp).getInt().value);

				VariableEntry x = co.createVariableEntry("$X");
				assertNull(x.setValue(new EDPint(7), mp).getStatus());
				assertEquals(7, x.obtainValue(null, mp).getInt().value);

				VariableEntry el = co.createVariableEntry("$S").createArrayEntry(2);
				el.setValue(new EDPstr("two"), mp);
				assertEquals("two", el.obtainValue(new EDPstr(), mp).getStr().ad_value);

				VariableEntry field = co.createVariableEntry("$R").createFieldEntry("F");
				field.setValue(new EDPrea(1.5f), mp);
				assertEquals(1.5f, field.obtainValue(null, mp).getRea().value);

				List list = co.createVariableList("*", 0);
				assertNull(list.open(mp).getStatus());
				java.util.List<String> got = new ArrayList<>();
				for (EDPValue v = list.getNext(null, 2, mp); v.getStatus() == null; v = list.getNext(null, 2, mp))
					for (EDPValue n : v.getList().value)
						got.add(n.getStr().ad_value);
				assertEquals(java.util.List.of(names), got);

				CountDownLatch raised = new CountDownLatch(1);
				EventParameters ep = new EventParameters();
				ep.m_MessageParameters.m_CallBack = new CEDPRunnable() {
					public void run(EDPValue data, Object attachment) { raised.countDown(); }
					public void error(EDPValue data, Object attachment) { }
				};
				assertNull(co.createSystemEvent(163, ep).open(mp).getStatus());
				assertEquals(1, raised.getCount());
				co.raiseSystemEvent(163, mp);
				assertTrue(raised.await(3, TimeUnit.SECONDS));

				EDPValue missing = co.createVariableEntry("$NONE").obtainValue(null, mp);
				assertEquals(NOT_FOUND, missing.getStatus().m_StatusCode);
			}
			finally
			{
				co.disconnect();
			}
		}
	}

	/** A Controller made without connecting can be disconnected. */
	@Test
	void neverConnectedControllerDisconnects() throws Exception
	{
		new Controller().disconnect();
	}

	void serve(ServerSocket ss)
	{
		try (Socket s = ss.accept())
		{
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			EDPStream head = new EDPStream(12);
			while (head.read12_4(in) == 12)
			{
				head.edp_decode_int();
				int len = head.edp_decode_int();
				int id = head.edp_decode_int();
				EDPStream body = EDPStream.EDPStreamFactory(len);
				body.read(in, len);
				answer(body, id, out);
			}
		}
		catch (Exception e)
		{
			// connection closed by the test
		}
	}

	/** Runs the request as a stack program and answers it. */
	void answer(EDPStream b, int id, OutputStream out) throws Exception
	{
		Deque<Object> st = new ArrayDeque<>();
		EDPValue result = new EDPvoid();
		int code = 0, raise = 0;
		for (int op = 0; op != 531 && op != 512; )
		{
			switch (op = b.edp_decode_int())
			{
				case 512: result = new EDPint(1530710532); break;
				case 513:
					int tag = b.edp_decode_int();
					b.out -= 4;
					st.push(tag == 320 ? b.edp_decode_value(new EDPint64()) : b.edp_decode_value());
					break;
				case 542: st.push(""); break;
				case 515: { Object name = st.pop(); st.push(st.pop() + "/" + name); break; }
				case CEDPOpcodes.ARRAY_ELEMENT: { st.pop(); Object i = st.pop(); st.push(st.pop() + "[" + i + "]"); break; }
				case CEDPOpcodes.FIELD_NAME: { Object f = st.pop(); st.push(st.pop() + "." + f); break; }
				case 535:
					result = vars.get(st.pop().toString());
					if (result == null)
						code = NOT_FOUND;
					break;
				case 537: { EDPValue v = (EDPValue) st.pop(); vars.put(st.pop().toString(), v); break; }
				case 659: st.pop(); result = new EDPint(20); break;
				case 544: st.clear(); listPos = 0; result = new EDPint(1); break;
				case 543:
				{
					st.pop();
					int n = ((EDPint) st.pop()).value;
					if (listPos >= names.length)
						code = NOT_FOUND;
					EDPlist l = new EDPlist(Math.min(n, names.length - listPos));
					for (int k = 0; k < l.value.length; k++)
						l.value[k] = new EDPstr(names[listPos++]);
					result = l;
					break;
				}
				case 561:
				{
					st.pop();
					int number = ((EDPint) st.pop()).value;
					int msg = ((EDPint) st.pop()).value;
					events.put(number, msg);
					result = new EDPint(msg);
					break;
				}
				case 658: raise = events.get(((EDPint) st.pop()).value); break;
				case 538: case 531: break;
				default: code = NOT_FOUND; op = 531;
			}
		}
		send(out, id, code, result);
		if (raise != 0)
			send(out, raise, 0, new EDPvoid());
	}

	static synchronized void send(OutputStream out, int id, int code, EDPValue v) throws Exception
	{
		EDPStream s = new EDPStream();
		s.in = 12;
		s.edp_encode_status_value(new EDPstatus(code));
		if (code == 0)
			s.edp_encode_value(v);
		int end = s.in;
		s.in = 0;
		s.edp_encode_int(123456789);
		s.edp_encode_int(end - 12);
		s.edp_encode_int(id);
		out.write(s.buffer, 0, end);
	}
}
