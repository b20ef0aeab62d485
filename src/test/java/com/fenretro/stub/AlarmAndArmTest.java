package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItemActionLog;
import com.fenretro.lib.util.sequenceexecution.SequenceItemRespondAlarm;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.alarm.PageAlarm;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.alarm.PageAlarmHistory;
import com.fenretro.pages.menu.FrameMenu;
import com.fenretro.pages.motion.PageMotionAdvanced;
import com.fenretro.pages.motion.PageMotionOverride;
import com.fenretro.pages.motion.PageMotionStatus;
import com.fenretro.pages.motion.panels.JPadPanel;
import com.fenretro.pages.motion.smartlaser.PageSmartLaser;
import com.fenretro.pages.motion.panels.JntOvrPanel;
import com.fenretro.pages.setup.multiturn.PageMultiTurnLearn;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

/**
 * Alarms, arm data and the variables pages read, from the pendant's start against the stand-in:
 * the Alarm page and its history, the Status, Advanced, Override and Smart Laser pages, the IO
 * device list, Hands, Multi-turn Learn and TR Control.
 */
class AlarmAndArmTest
{
	static StubController stub;

	@BeforeAll
	static void startPendant() throws Exception
	{
		stub = StandIn.start();
		Main.main(new String[] { "-crcip", "127.0.0.1", "-console" });
		await(() -> state().getMad4Arm(2) != null && state().getAmxd4Arm(1) != null, "arm data read");
		// the warning that this machine has no pendant OS version shows over the Menu: closed as a user does
		await(() -> !all(Main.getMainPanel().getRootPane(), PageMessage.class, new ArrayList<>()).isEmpty() && StandIn.connected(), "OS warning");
		PageMessage warning = all(Main.getMainPanel().getRootPane(), PageMessage.class, new ArrayList<>()).get(0);
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.close(warning.getPageFrame()));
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

	static void await(BooleanSupplier done, String what) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end;)
			Thread.sleep(100);
		assertTrue(done.getAsBoolean(), what);
	}

	/** Opens a page definition as the Desktop does (ifs "PAGES/..." or a controller path). */
	static PageFrame open(String dir, String name) throws Exception
	{
		PageFrame[] f = new PageFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			AbstractTPFile file = dir.contains(":") ? TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), dir + name)
					: MainPanel.zip.getFile(dir, name);
			f[0] = PageFrame.createFrameXML(file, "", null);
			MainPanel.pagePanel.open(f[0], f[0].getSide());
		});
		return f[0];
	}

	/** Opens a page in a frame of its own. */
	static PageFrame open(AbstractPage page) throws Exception
	{
		PageFrame f = StandIn.onEdt(() -> new PageFrame(page, null));
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.open(f, 0));
		return f;
	}

	static void press(AbstractPage page, String command, int type) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ((com.fenretro.lib.components.TPButtonListener) page)
				.onButtonEvent(new TPButtonEvent(page, 0, command, type)));
	}

	static int row(TPTable table, String text)
	{
		for (int r = 0; r < table.getRowCount(); r++)
			if (text.equals(table.getValueAt(r, 4)))
				return r;
		return -1;
	}

	static EDPValue var(String name)
	{
		synchronized (stub.store)
		{
			return stub.store.vars.get(stub.store.name(name.substring(0, name.indexOf('/') + 1), name.substring(name.indexOf('/') + 1)));
		}
	}

	static <T> List<T> all(Container c, Class<T> type, List<T> into)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				into.add(type.cast(child));
			if (child instanceof Container)
				all((Container) child, type, into);
		}
		return into;
	}

	static boolean shows(Container c, String text)
	{
		return all(c, JLabel.class, new ArrayList<>()).stream().anyMatch(l -> text.equals(l.getText()))
				|| all(c, TPButton.class, new ArrayList<>()).stream().anyMatch(b -> text.equals(b.getText()));
	}

	@Test
	void postedAlarmShowsOnTheOpenPageAndItsResponseRemovesIt() throws Exception
	{
		PageAlarm page = (PageAlarm) open("PAGES/", "Alarm.xml").getPageAt(0);
		stub.postAlarm(265, 4, "Gripper did not close", 0x20081); // OK, Acknowledge, user response 1
		await(() -> row(page.getAlarmTable(), "Gripper did not close") >= 0, "the open page shows the alarm");
		int r = row(page.getAlarmTable(), "Gripper did not close");
		SwingUtilities.invokeAndWait(() -> {
			page.getAlarmTable().setRowSelectionInterval(r, r);
			page.selectionChanged(page.getAlarmTable(), r, 0);
		});
		assertEquals("RESPONSE_8", page.getMenuData().getCommand(1));
		assertEquals("Restart", page.getMenuData().getCommand(2), "label of PAGEALRMKEYSTRINGS[18]");
		press(page, "Restart", 3);
		await(() -> row(page.getAlarmTable(), "Gripper did not close") < 0, "answered alarm leaves the page");
		assertTrue(stub.store.alarms.stream().noneMatch(a -> a.m_sm_error_number == 265));
	}

	@Test
	void alarmPostedWhileTheListIsReadShowsOnTheNextRead() throws Exception
	{
		boolean[] posted = { false };
		PageAlarm page = StandIn.onEdt(() -> new PageAlarm()
		{
			@Override
			protected void readAlarms()
			{
				super.readAlarms();
				if (posted[0])
					return;
				posted[0] = true;
				stub.postAlarm(267, 4, "Part missing", 1); // its refresh event arrives before this read ends
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					throw new IllegalStateException(e);
				}
			}
		});
		PageFrame frame = open(page);
		await(() -> row(page.getAlarmTable(), "Part missing") >= 0, "the alarm posted during the read shows");
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.close(frame));
	}

	@Test
	void historyListsAlarmsAndAnswersUnderTheErrorsFilter() throws Exception
	{
		PageAlarmHistory page = StandIn.onEdt(() -> new PageAlarmHistory());
		SwingUtilities.invokeAndWait(() -> {
			page.onOpen();
			page.onShow();
		});
		stub.postAlarm(266, 4, "Door open", 1);
		EDPalarm al = stub.store.alarms.get(stub.store.alarms.size() - 1);
		assertEquals(null, PendantJobsTest.run(new SequenceItemRespondAlarm(al, 1, "OK")).getStatus());
		SequenceItemActionLog action = new SequenceItemActionLog(); // a user action the pendant posts
		action.setActionLog(32968725, new String[] { "Data", "counter" });
		PendantJobsTest.run(action);
		await(() -> page.getMenuData().getEnabled(4), "the open list is told of new entries: Refresh");
		press(page, "ID_REFRESH", 3);
		TPTable table = all(page, TPTable.class, new ArrayList<>()).get(0);
		assertTrue(row(table, "Door open") >= 0 && row(table, "OK: Door open") >= 0);
		press(page, "ID_ERRORS", 3); // hides the errors
		assertTrue(row(table, "Door open") < 0 && row(table, "OK: Door open") >= 0 && row(table, "Action 32968725 Data counter") >= 0);
		assertTrue(stub.store.alarms.stream().noneMatch(a -> a.m_sm_error_number == 32968725), "an action raises no alarm");
	}

	@Test
	void excludeKeyExcludesTheStrokeEndsWhileHeld() throws Exception
	{
		PageAlarm page = StandIn.onEdt(() -> new PageAlarm());
		press(page, "Exclude", 1);
		await(() -> !state().getMad4Arm(1).m_strokeEndEnabled, "stroke ends excluded while pressed");
		press(page, "Exclude", 3);
		await(() -> state().getMad4Arm(1).m_strokeEndEnabled, "stroke ends back on release");
	}

	@Test
	void statusPageShowsTheArmSimulatedAndDisabled() throws Exception
	{
		PageFrame frame = open(StandIn.onEdt(() -> new PageMotionStatus()));
		assertNotNull(PendantJobsTest.run(new SequenceItemSysCall("SAS", "1")));
		PendantJobsTest.run(new SequenceItemSysCall("SAD", "1"));
		await(() -> shows(frame, "Simulated") && shows(frame, "Motion disabled"), "Status page");
		await(() -> state().isSimulated() && state().isDisabled(), "top bar state");
		PendantJobsTest.run(new SequenceItemSysCall("SAU", "1"));
		PendantJobsTest.run(new SequenceItemSysCall("SAE", "1"));
		await(() -> shows(frame, "Unsimulated") && shows(frame, "Motion enabled"), "Status page");
	}

	@Test
	void advancedPageShowsAndSetsTheJogPad() throws Exception
	{
		PageFrame frame = open(StandIn.onEdt(() -> new PageMotionAdvanced()));
		JPadPanel jpad = all(frame, JPadPanel.class, new ArrayList<>()).get(0);
		SwingUtilities.invokeAndWait(() -> jpad.onButtonEvent(new TPButtonEvent(jpad, 0, JPadPanel.ID_SK_RIGTH, 3)));
		await(() -> var("ARM1/$JPAD_ORNT").getRea().value == 90f, "$JPAD_ORNT written");
		TPSpinner angle = all(jpad, TPSpinner.class, new ArrayList<>()).get(0);
		await(() -> angle.getValue() != null && angle.getValue().floatValue() == 90f, "angle shown");
	}

	@Test
	void jointOverrideIsShownAndWritten() throws Exception
	{
		PageFrame frame = open(StandIn.onEdt(() -> new PageMotionOverride()));
		JntOvrPanel panel = all(frame, JntOvrPanel.class, new ArrayList<>()).get(0);
		TPSpinner second = all(panel, TPSpinner.class, new ArrayList<>()).stream().filter(s -> "2".equals(s.getName())).findFirst().get();
		SwingUtilities.invokeAndWait(() -> {
			second.setValue(70);
			panel.onExitEdit(second);
		});
		await(() -> ((EDPary) var("ARM1/JNT_OVR")).getElement(2, 0).getInt().value == 70, "JNT_OVR[2] written");
		await(() -> state().getAmxd4Arm(1).value[1].m_jointOvr == 70, "joint override read back");
	}

	@Test
	void smartLaserEnablesItsCamAndSwitchesFocal() throws Exception
	{
		PageSmartLaser page = StandIn.onEdt(() -> new PageSmartLaser());
		PageFrame frame = open(page);
		await(() -> shows(frame, "Cam not enabled"), "calibrated and turn-set, cam off");
		press(page, "ENABLE_CAMMA_BUTTON", 3);
		SystemCommandsTest.yes();
		await(() -> !shows(frame, "Cam not enabled") && state().getAmxd4Arm(2).value[3].m_pos == 15f, "the move to $HOME enables the cam");
		press(page, "POINTER_FOCAL_BUTTON", 3);
		await(() -> (var("ARM2/C_ALONG_1D").getAry().getElement(54, 0).getInt().value & 1) == 1, "pointer focal set");
	}

	@Test
	void deviceFolderListsTheIoDevices() throws Exception
	{
		Vector<AbstractTPFile> devices = new Vector<>();
		FrameMenu.loadIODevices(devices);
		List<String> names = new ArrayList<>();
		devices.forEach(d -> names.add(d.getName()));
		assertTrue(names.contains("PLC_SAFELOGIC") && names.contains("X20_IO"), names.toString());
	}

	@Test
	void handsFindTheDigitalOutputs()
	{
		assertTrue(state().isPortPresent(2, 1) && state().isPortPresent(2, 8) && !state().isPortPresent(2, 9));
	}

	@Test
	void multiTurnLearnShowsItsMessageAndCloses() throws Exception
	{
		stub.command("set ARM1/JNT_POS {\"type\": \"jnt\", \"value\": [765, 0, -90, 0, 90, 0]}"); // the table axis (1) in its third turn
		PageMultiTurnLearn page = StandIn.onEdt(() -> new PageMultiTurnLearn());
		open(page);
		await(() -> shows(page, "<html>Arm 1, axis 1: turn 2 learned</html>"), "the job's message");
		await(() -> !page.isShowing(), "the page closes when the job ends");
		assertEquals(2, var("PROG:trmt_data/trvi_cal_at_turn").getAry().getElement(1, 0).getInt().value);
	}

	@Test
	void trControlShowsTheStudTable() throws Exception
	{
		PageFrame frame = open("UD:/SYS/TP5/PAGES/", "SmartStud/TRControl.xml");
		await(() -> all(frame, TPTable.class, new ArrayList<>()).stream().anyMatch(t -> t.getRowCount() > 0), "studdata rows");
	}
}
