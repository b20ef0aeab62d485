package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.ControllerParameters;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.Monitor;
import com.fenretro.lib.network.cedp.MonitorParameters;
import com.fenretro.lib.network.cedp.VariableEntry;

/** The pendant's CEDP classes against the stand-in controller on 127.0.0.1. */
class StubControllerTest
{
	static StubController stub;
	static Controller co;

	@BeforeAll
	static void connect() throws Exception
	{
		stub = StandIn.start();
		ControllerParameters cp = new ControllerParameters();
		cp.m_RobotIPAddr = "127.0.0.1";
		cp.m_ConnectTries = 4;
		co = new Controller(cp);
	}

	@AfterAll
	static void disconnect() throws Exception
	{
		co.disconnect();
		stub.stop();
	}

	@Test
	void connectionSequenceAndVariables() throws Exception
	{
		MessageParameters mp = new MessageParameters();
		assertEquals(20, co.exchangeCEDPVersion(null, mp).getInt().value);
		assertNull(co.loginMax(mp).getStatus());
		assertEquals(2, co.createVariableEntry("$NUM_ARMS").obtainValue(null, mp).getInt().value);
		VariableEntry info = co.createVariableEntry("TP_INFO").createArrayEntry(3);
		assertNull(info.setValue(new EDPstr("5.0"), mp).getStatus());
		assertEquals("5.0", info.obtainValue(null, mp).getStr().ad_value);
		assertNotNull(co.createVariableEntry("NO_SUCH_VAR").obtainValue(null, mp).getStatus());
	}

	@Test
	void errorPostRaisesMessageEvent() throws Exception
	{
		CountDownLatch fired = new CountDownLatch(1);
		EventParameters ep = new EventParameters();
		ep.m_MessageParameters = new MessageParameters(true, new CEDPRunnable() {
			public void run(EDPValue data, Object id)
			{
				fired.countDown();
			}

			public void error(EDPValue data, Object id)
			{
			}
		}, null);
		assertNull(co.createSystemEvent(163, ep).open(new MessageParameters()).getStatus());
		co.error_post(1234, 4, 0, new MessageParameters());
		assertTrue(fired.await(5, TimeUnit.SECONDS));
	}

	@Test
	void consoleSetReachesMonitor() throws Exception
	{
		BlockingQueue<Integer> seen = new LinkedBlockingQueue<>();
		MonitorParameters monp = new MonitorParameters();
		monp.m_MessageParameters = new MessageParameters(true, new CEDPRunnable() {
			public void run(EDPValue data, Object id)
			{
				seen.add(data.getInt().value);
			}

			public void error(EDPValue data, Object id)
			{
			}
		}, null);
		Monitor m = co.createVariableEntry("$GEN_OVR").createMonitor(monp);
		assertNull(m.open(new MessageParameters()).getStatus());
		stub.command("set $GEN_OVR {\"type\": \"int\", \"value\": 42}");
		Integer v;
		while ((v = seen.poll(5, TimeUnit.SECONDS)) != null && v != 42)
			; // the first scan carries the value before the set
		assertEquals(42, v);
		m.close(new MessageParameters());
	}

	@Test
	void filesOfTheDeviceTree() throws Exception
	{
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/fs/LD/TP/tp5.tar.gz").toPath()),
				TPCEDPFile.getContent(co, "LD:\\TP\\tp5.tar.gz"));
		assertNotNull(TPCEDPFile.getFileEntry(co, "LD:/tp/TP5.TAR.GZ"));
		assertNull(TPCEDPFile.getFileEntry(co, "LD:/TP/missing.xml"));
	}
	@Test
	void programListCarriesLevelsAndActivity() throws Exception
	{
		MessageParameters mp = new MessageParameters();
		com.fenretro.lib.network.cedp.List l = co.createProgramList("*", 0);
		l.open(mp);
		EDPmpe p = l.getNext(null, 5, mp).getList().value[0].getMpe();
		l.close(mp);
		assertEquals(2, p.m_prop_uvl.value.length);
		assertNull(p.m_ipcbInfo, "no program runs in the stand-in");
	}

	@Test
	void fileCheckOfAMissingFileIsFalse() throws Exception
	{
		EDPfunc f = new EDPfunc();
		f.return_value = new EDPboo(true);
		f.args = new EDPlist();
		f.args.value = new EDPValue[] { new EDPstr("UD:\\NONE.cod"), new EDPint(), new EDPint(), new EDPint(), new EDPint(), new EDPastr(6) };
		assertNull(co.createBuiltin(103).exec(f, new MessageParameters()).getStatus());
		assertEquals(0, f.return_value.getBoo().value);
	}

	@Test
	void driveKeysSwitchTheDrives() throws Exception
	{
		MessageParameters mp = new MessageParameters();
		VariableEntry state = co.createVariableEntry("$SYS_STATE");
		co.tpKeySim(1, true, mp);
		assertEquals(0, state.obtainValue(null, mp).getInt().value & 1 << 30);
		co.tpKeySim(2, true, mp);
		assertTrue((state.obtainValue(null, mp).getInt().value & 1 << 30) != 0);
	}
}
