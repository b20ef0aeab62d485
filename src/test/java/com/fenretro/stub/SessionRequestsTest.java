package com.fenretro.stub;

import static com.fenretro.stub.SystemCommandsTest.showing;
import static com.fenretro.stub.SystemCommandsTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.fenretro.core.TPSystemState;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.RestartUtility;
import com.fenretro.lib.util.UserAccesHandler;
import com.fenretro.lib.util.UserAccessListener;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.home.PageHome;
import com.fenretro.pages.pageconnection.PageRestart;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

/**
 * Requests of the running pendant against the stand-in beside the system commands: login, the
 * TP arm, the state selector, the clock, file properties, auto-logout, the cold restart (last: it
 * ends the connection).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SessionRequestsTest
{
	static StubController stub;

	@BeforeAll
	static void startPendant() throws Exception
	{
		stub = StandIn.start();
		PendantJobsTest.startMain();
	}

	@AfterAll
	static void stop() throws Exception
	{
		stub.stop();
	}

	static TPSystemState state()
	{
		return MainPanel.getTPSystemState();
	}

	@Test
	void aWrongPasswordIsRefused()
	{
		assertNotNull(MainCEDPHandler.getUserConnection().login("operator", "wrong", new MessageParameters()).getStatus());
		assertNull(MainCEDPHandler.getUserConnection().login("operator", "", new MessageParameters()).getStatus());
	}

	@Test
	void armSettingsSelectArm2() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> state().changeArm(2, 0));
		waitFor(() -> state().getTPArm() == 2, 10);
		assertEquals(2, state().getTPArm());
		assertEquals(2, state().getTPSyncArm()[0]);
	}

	@Test
	void simStateChangesSetTheStateBits() throws Exception
	{
		assertNull(MainCEDPHandler.getUserConnection().sstmT1(new MessageParameters()).getStatus());
		waitFor(() -> state().isStateProgr(), 10);
		assertTrue(state().isStateProgr() && !state().isStateLocal());
		MainCEDPHandler.getUserConnection().sstmRemote(new MessageParameters());
		waitFor(() -> state().isStateRemote(), 10);
		assertTrue(state().isStateRemote());
	}

	@Test
	void thePendantsDateFollowsTheClock() throws Exception
	{
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("CCT", "10:20:30", "24-12-30")).getStatus());
		state().requestDateTime();
		assertEquals(1924338030000L, state().getTime(), 60000); // 24-12-2030 10:20:30 GMT
	}

	@Test
	void filePropertiesComeFromTheFile() throws Exception
	{
		Files.writeString(new File(StandIn.data, "fs/UD/prog.pdl").toPath(), "--$PROP_TITLE:Welding$\n--$PROP_AUTHOR:Anna$\nPROGRAM prog\n");
		EDPfunc call = new EDPfunc();
		EDPastr notes = new EDPastr(9);
		for (int i = 0; i < 9; i++)
			notes.value[i] = new EDPstr(128);
		notes.align();
		call.return_value = new EDPboo();
		call.args = new EDPlist();
		call.args.value = new EDPValue[] { new EDPstr("UD:\\prog.pdl"), new EDPint(), new EDPint(), new EDPint(), new EDPint(), notes };
		assertNull(MainCEDPHandler.getSystemConnection().createBuiltin(103).exec(call, new MessageParameters()).getStatus());
		assertEquals("Anna", call.args.value[5].getAstr().value[0].ad_value);
		assertEquals("Welding", call.args.value[5].getAstr().value[5].ad_value);
	}

	@Test
	void autoLogoutLogsOutAfterItsTimeWithTheMonitorOff() throws Exception
	{
		AtomicBoolean autoLogout = new AtomicBoolean();
		UserAccesHandler.addUserAccessListener(new UserAccessListener() {
			public boolean canLogout(boolean isAutoLogout)
			{
				return true;
			}

			public void onLogout(boolean isAutoLogout)
			{
				autoLogout.set(isAutoLogout);
			}
		});
		PendantJobsTest.run(new SequenceItemSysVar(MainCEDPHandler.getUserConnection().createVariableEntry("$TUNE").createArrayEntry(22), new EDPint(1000)));
		waitFor(() -> state().getAutoLogoutTimeout() == 1000, 10);
		assertNull(MainCEDPHandler.getUserConnection().login("operator", "", new MessageParameters()).getStatus());
		assertEquals("operator", rem());
		try
		{
			xset("off");
			waitFor(autoLogout::get, 10);
		}
		finally
		{
			xset("on");
		}
		assertTrue(autoLogout.get());
		assertEquals("admin", rem(), "logged back in as the TP's user");
	}

	private static String rem()
	{
		return MainCEDPHandler.getSystemConnection().createVariableEntry("$REM_I_STR").createArrayEntry(2, 3)
				.obtainValue(null, new MessageParameters()).getStr().ad_value;
	}

	private static void xset(String state) throws Exception
	{
		assertEquals(0, new ProcessBuilder("xset", "dpms", "force", state).start().waitFor());
	}

	@Test
	@Order(Integer.MAX_VALUE) // last: the restart ends the connection
	void homeColdRestartOpensTheRestartPage() throws Exception
	{
		PageHome home = StandIn.onEdt(() -> new PageHome());
		SystemCommandsTest.open(home);
		SwingUtilities.invokeAndWait(() -> RestartUtility.doCCRC(home));
		waitFor(() -> showing(Main.getMainPanel().getRootPane(), PageRestart.class) != null, 10);
		assertNotNull(showing(Main.getMainPanel().getRootPane(), PageRestart.class));
	}
}
