package com.fenretro.stub;

import static com.fenretro.stub.AlarmAndArmTest.all;
import static com.fenretro.stub.AlarmAndArmTest.await;
import static com.fenretro.stub.AlarmAndArmTest.open;
import static com.fenretro.stub.AlarmAndArmTest.press;
import static com.fenretro.stub.AlarmAndArmTest.shows;
import static com.fenretro.stub.AlarmAndArmTest.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.vartable.IOVar;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemVarCreate;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.pages.armsettings.PageArmSettings;
import com.fenretro.pages.data.PageData;
import com.fenretro.pages.io.DeviceGroupItem;
import com.fenretro.pages.menu.FrameMenu;
import com.fenretro.pages.motion.PageMotionGeneral;
import com.fenretro.pages.motion.PageMotionStatus;
import com.fenretro.pages.motion.panels.ArmStatusPanel;
import com.fenretro.pages.motion.panels.FramesPanel;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

/**
 * Motion, Data and Display jobs against the stand-in: the base picked on the General page and the
 * jog frame it shows, Lock and Resume on the Status page, forcing and unforcing a port from the
 * Display page, a device disabled and enabled from the device list, a row inserted in a data table.
 */
class MotionDisplayJobsTest
{
	@BeforeAll
	static void startPendant() throws Exception
	{
		AlarmAndArmTest.startPendant();
	}

	@AfterAll
	static void stop() throws Exception
	{
		AlarmAndArmTest.stop();
	}

	@Test
	void generalPageActivatesTheBasePickedFromItsTable() throws Exception
	{
		pressOnGeneralPage("cbBase");
		await(() -> !all(Main.getMainPanel().getRootPane(), PageData.class, new ArrayList<>()).isEmpty(), "base table");
		PageData data = all(Main.getMainPanel().getRootPane(), PageData.class, new ArrayList<>()).get(0);
		TPTable table = all(data, TPTable.class, new ArrayList<>()).get(0);
		await(() -> table.getRowCount() > 1, "bases listed");
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
		press(data, "DEFAULT_OK", 3);
		await(() -> "bases[2]".equals(state().getBaseName(1)), "base of arm 1 activated");
	}

	@Test
	void generalPageShowsTheJogFrameSetInArmSettings() throws Exception
	{
		PageFrame frame = pressOnGeneralPage("cbCoord");
		await(() -> !all(Main.getMainPanel().getRootPane(), PageArmSettings.class, new ArrayList<>()).isEmpty(), "arm settings");
		PageArmSettings settings = all(Main.getMainPanel().getRootPane(), PageArmSettings.class, new ArrayList<>()).get(0);
		for (String[] radio : new String[][] { { "radioWrTool", "WR-TOOL" }, { "radioBase", "BASE" } })
		{
			java.lang.reflect.Field f = PageArmSettings.class.getDeclaredField(radio[0]);
			f.setAccessible(true);
			StandIn.onEdt(() -> {
				((AbstractButton) f.get(settings)).doClick();
				return null;
			});
			await(() -> shows(frame, radio[1]), radio[1] + " shown as Coord");
		}
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.close(settings.getPageFrame()));
	}

	/** Opens Motion → General and presses the button of its frames panel held in the field named. */
	static PageFrame pressOnGeneralPage(String field) throws Exception
	{
		PageFrame frame = open(StandIn.onEdt(() -> new PageMotionGeneral()));
		FramesPanel frames = all(frame, FramesPanel.class, new ArrayList<>()).get(0);
		java.lang.reflect.Field f = FramesPanel.class.getDeclaredField(field);
		f.setAccessible(true);
		Object button = f.get(frames);
		SwingUtilities.invokeAndWait(() -> frames.actionPerformed(new ActionEvent(button, 0, "")));
		return frame;
	}

	@Test
	void statusPageLocksAndResumesTheArm() throws Exception
	{
		PageFrame frame = open(StandIn.onEdt(() -> new PageMotionStatus()));
		ArmStatusPanel panel = all(frame, ArmStatusPanel.class, new ArrayList<>()).get(0);
		SwingUtilities.invokeAndWait(() -> panel.onButtonEvent(new TPButtonEvent(panel, 0, "lock", 3)));
		await(() -> shows(frame, "Locked"), "arm locked");
		SwingUtilities.invokeAndWait(() -> panel.onButtonEvent(new TPButtonEvent(panel, 0, "resume", 3)));
		await(() -> shows(frame, "Unlocked"), "arm resumed");
	}

	@Test
	void displayForcesAndUnforcesAPort() throws Exception
	{
		assertEquals("Unforce", TPResourceBundle.get("com.fenretro.properties.PageDisplay", "UNFORCE"));
		IOVar out3 = IOVar.classFactory(2, 3);
		PendantJobsTest.run(new SequenceItemSysCall("SOFD", "3", "T"));
		out3.obtainValue(MainCEDPHandler.getSystemConnection());
		assertEquals("ON [N, F]", out3.getValueAt(0, 2, 1));
		PendantJobsTest.run(new SequenceItemSysCall("SOUD", "3", "C"));
		out3.obtainValue(MainCEDPHandler.getSystemConnection());
		assertFalse(out3.isForced());
	}

	@Test
	void dataTableInsertsARowOfItsType() throws Exception
	{
		PendantJobsTest.run(new SequenceItemVarCreate("mytool", "TT_TOOL", "ttye_tool_table", 0));
		EDPValue rec = AlarmAndArmTest.var("PROG:TT_TOOL/mytool");
		assertEquals(0f, ((EDPrec) rec).getField("tool").getPos().sf_x);
		assertNotNull(PendantJobsTest.run(new SequenceItemVarCreate("my.tool", "TT_TOOL", "ttye_tool_table", 0)).getStatus(), "not an identifier");
	}

	@Test
	void deviceListDisablesAndEnablesADevice() throws Exception
	{
		PendantJobsTest.run(new SequenceItemSysCall("E", "DV_CNTRL(16, 'X20_IO', 0)"));
		assertEquals(1, x20().getNotActive());
		PendantJobsTest.run(new SequenceItemSysCall("E", "DV_CNTRL(16, 'X20_IO', 1)"));
		assertEquals(0, x20().getNotActive());
	}

	private static DeviceGroupItem x20()
	{
		Vector<AbstractTPFile> devices = new Vector<>();
		FrameMenu.loadIODevices(devices);
		return (DeviceGroupItem) devices.stream().filter(d -> d.getName().equals("X20_IO")).findFirst().get();
	}
}
