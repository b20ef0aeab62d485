package com.fenretro.stub;

import static com.fenretro.stub.StandIn.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.ConnectionDataProg;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPUsbHandler;
import com.fenretro.lib.util.TPUsbListener;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.service.viewcollision.PageViewCollision;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

/** Service, debug and test jobs of the running pendant against the stand-in. */
class ServiceJobsTest
{
	@BeforeAll
	static void startPendant() throws Exception
	{
		StandIn.start();
		Main.main(new String[] { "-crcip", "127.0.0.1", "-console" });
		for (long end = System.currentTimeMillis() + 60000; MainPanel.getTPSystemState() == null
				|| MainPanel.getTPSystemState().getMad4Arm(1) == null || !StandIn.connected(); Thread.sleep(200))
			assertTrue(System.currentTimeMillis() < end, "no connection");
	}

	/** The unplug and plug keys (KeyboardManager) and the USB timer's chip tell the controller; its TX: events reach the listeners. */
	@Test
	void usbStickUnplugAndPlugReachTheListenersAndTheDeviceList() throws Exception
	{
		List<String> seen = new CopyOnWriteArrayList<>();
		TPUsbHandler.addUsbListener(new TPUsbListener() {
			public void usbPlugged(int device)
			{
				seen.add("plugged " + device);
			}

			public void usbUnPlugged(int device)
			{
				seen.add("unplugged " + device);
			}
		});
		MainCEDPHandler.getSystemConnection().setTXEnabled(false, new MessageParameters());
		for (long end = System.currentTimeMillis() + 10000; seen.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(100));
		assertEquals(List.of("unplugged 1"), seen);
		assertFalse(CEDPUtilities.getDevicesList(MainCEDPHandler.getSystemConnection(), 16).contains("TX:"), "PageUsbCommand checks an unmounted stick");
		MainCEDPHandler.getSystemConnection().setTXEnabled(true, new MessageParameters());
		for (long end = System.currentTimeMillis() + 10000; seen.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(100));
		assertEquals(List.of("unplugged 1", "plugged 1"), seen);
		assertTrue(CEDPUtilities.getDevicesList(MainCEDPHandler.getSystemConnection(), 16).contains("TX:"));
	}

	/** The collision view shows the arm's collision detection, which the Motion page switches with $COLL_ENBL. */
	@Test
	void collisionViewShowsWhetherTheArmDetectsCollisions() throws Exception
	{
		for (long end = System.currentTimeMillis() + 10000; !MainPanel.getTPSystemState().getMad4Arm(1).m_collisionEnabled
				&& System.currentTimeMillis() < end; Thread.sleep(100));
		PageViewCollision page = onEdt(() -> new PageViewCollision());
		assertEquals("Enabled", onEdt(() -> {
			page.onOpen();
			return labels(page).get(0);
		}));
		assertNull(PendantJobsTest.run(new SequenceItemSysVar(MainCEDPHandler.getUserConnection().createArmEntry(1).createVariableEntry("$COLL_ENBL"),
				new EDPboo(false))).getStatus());
		for (long end = System.currentTimeMillis() + 10000; MainPanel.getTPSystemState().getMad4Arm(1).m_collisionEnabled
				&& System.currentTimeMillis() < end; Thread.sleep(100));
		assertEquals("Disabled", onEdt(() -> {
			page.requestData();
			return labels(page).get(0);
		}));
	}

	/** Aux Axis's Execute first runs the configuration tools' base program. */
	@Test
	void auxAxisExecuteRunsTheRootProgram() throws Exception
	{
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("PG", "UD:\\SYS\\UTIL\\ROOT")).getStatus());
	}

	/** The force control compensation wizard finds its programs not in memory, loads them from UD:\SYS\UTIL and runs them (FCCompensation). */
	@Test
	void forceControlCompensationLoadsAndRunsItsPrograms() throws Exception
	{
		ConnectionDataProg pdl = new ConnectionDataProg();
		assertEquals(-1, pdl.getProgState("FC_comp_strkend"), "FCCompensation erases nothing and loads it");
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("ML UD:\\SYS\\UTIL\\FC_comp_strkend.cod")).getStatus());
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("PG FC_comp_strkend")).getStatus());
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("E", "load_moves", "FC_comp_strkend")).getStatus());
		assertTrue(pdl.getProgState("FC_comp_strkend") >= 0);
		assertFalse(pdl.getDataBoolean(new ApplVarEDP("FC_comp_strkend", "movesOk")));
	}

	static List<String> labels(Container c)
	{
		List<String> texts = new java.util.ArrayList<>();
		for (Component k : c.getComponents())
			if (k instanceof JLabel && ((JLabel) k).getText() != null)
				texts.add(((JLabel) k).getText());
		return texts;
	}
}
