package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.components.tables.vartable.IOVar;
import com.fenretro.lib.components.tables.vartable.VarTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPte;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.Monitor;
import com.fenretro.lib.network.cedp.MonitorParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemDataApply;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;
import com.fenretro.lib.util.sequenceexecution.SequenceItemPosShift;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSetProgramModified;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageLoadProgram;
import com.fenretro.pages.data.DataVariable;
import com.fenretro.pages.display.PageDisplay;
import com.fenretro.pages.file.PageFile;
import com.fenretro.pages.io.DeviceGroupItem;
import com.fenretro.pages.menu.FrameMenu;
import com.fenretro.pages.motion.PageSetToolFrame;
import com.fenretro.pages.prog.CallChainTableModel;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

/**
 * The program jobs of the running pendant against the stand-in controller: load, activate, run,
 * pause, save and unload a program; Translate of its files; Immediate; position shift; set
 * tool/frame; an IO output from Display; Data apply and reload. Each sends what its page sends.
 */
class ProgramJobsTest
{
	static File fs;
	static StubController stub;
	static Controller co;

	@BeforeAll
	static void startPendant() throws Exception
	{
		PendantJobsTest.startPendant();
		stub = PendantJobsTest.stub;
		fs = PendantJobsTest.fs;
		co = MainCEDPHandler.getUserConnection();
	}

	@AfterAll
	static void stop() throws Exception
	{
		stub.stop();
	}

	static EDPValue run(SequenceItem item) throws Exception
	{
		return PendantJobsTest.run(item);
	}

	static EDPmpe program(String name)
	{
		EDPValue v = co.createProgramEntry(name).obtainMetaData(null, new MessageParameters());
		return v instanceof EDPmpe ? (EDPmpe) v : null;
	}

	static EDPValue value(String prog, String var)
	{
		return co.createProgramEntry(prog).createVariableEntry(var).obtainValue(null, new MessageParameters());
	}

	@Test
	void programIsLoadedActivatedRunPausedSavedAndUnloaded() throws Exception
	{
		PageLoadProgram load = StandIn.onEdt(() -> new PageLoadProgram("UD:\\", MainCEDPHandler.getSystemConnection()));
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.open(new PageFrame(load, load.getTitle()), PagePanel.SIDE_POPUP));
		TPFileTable table = PendantJobsTest.find(load, TPFileTable.class);
		int row = -1;
		for (long end = System.currentTimeMillis() + 10000; row < 0 && System.currentTimeMillis() < end; Thread.sleep(200))
			for (int r = 0; r < table.getRowCount(); r++)
				if (table.getFileAt(r, 0) != null && table.getFileAt(r, 0).getName().equals("sample.cod"))
					row = r;
		int selected = row;
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(selected, 0, false, false);
			load.setActivateChecked(false);
		});
		for (SequenceItem ml : load.getOperations())
			assertNull(run(ml).getStatus(), "ML as the load dialog sends it");
		SwingUtilities.invokeAndWait(load::closeMe); // as its OK does
		assertEquals(0x130, program("sample").m_attributes & 0x130, "holdable, editable, not protected");

		Vector<String> sel = new Vector<>(java.util.List.of("sample"));
		run(SequenceItemFileCommand.createSequenceItemArray("PA", sel, null)[0]);
		assertEquals(2, program("sample").m_ipcbInfo.value[9].getInt().value, "active, held: the system is in HOLD");
		run(new SequenceItemSysCall("PG", "UD:\\sample.cod"));
		assertEquals(0, program("sample").m_ipcbInfo.value[9].getInt().value, "running");
		assertEquals(1, value("sample", "counter").getInt().value, "its statements ran");
		assertEquals("sample", new CallChainTableModel("sample").getValueAt(0, CallChainTableModel.ROUT_COL).toString());
		run(SequenceItemFileCommand.createSequenceItemArray("PSP", sel, null)[0]);
		assertEquals(1, program("sample").m_ipcbInfo.value[9].getInt().value, "paused");

		run(new SequenceItemSysCall("MS", "sample"));
		run(new SequenceItemSysCall("MS/C", "sample"));
		String saved = new String(Files.readAllBytes(new File(fs, "UD/sample.var").toPath()));
		assertTrue(saved.contains("\"counter\": {") && saved.matches("(?s).*\"value\":1\\b.*"), saved);
		assertTrue(!program("sample").m_isVarModified);

		assertTrue(run(new SequenceItemSysCall("MEP", "sample")).getStatus().getText().contains("active"),
				"an active program is not erased, and the pendant is told why");
		run(SequenceItemFileCommand.createSequenceItemArray("PD", sel, null)[0]);
		run(SequenceItemFileCommand.createSequenceItemArray("MEP", sel, null)[0]);
		assertNull(program("sample"), "unloaded");
	}

	@Test
	void translateGivesACodsSourceAndAVarsText() throws Exception
	{
		PageFile page = FileAndEditorJobsTest.open(StandIn.onEdt(() -> new PageFile()));
		TPFileTable table = PendantJobsTest.find(page, TPFileTable.class);
		for (String[] f : new String[][] { { "DEMO.cod", "DEMO.pdl" }, { "sample.var", "sample.lsv" } })
		{
			SystemCommandsTest.waitFor(() -> row(table, f[0]) >= 0, 10);
			SwingUtilities.invokeAndWait(() -> table.changeSelection(row(table, f[0]), 0, false, false));
			FileAndEditorJobsTest.fire(page, "TRANSLATE");
			SystemCommandsTest.waitFor(() -> row(table, f[1]) >= 0, 10);
			assertTrue(row(table, f[1]) >= 0, f[1] + " listed");
			assertEquals(Files.readString(new File(fs, "UD/" + f[0]).toPath()), Files.readString(new File(fs, "UD/" + f[1]).toPath()));
		}
	}

	static int row(TPFileTable t, String name)
	{
		for (int r = 0; r < t.getRowCount(); r++)
			if (t.getFileAt(r, 0) != null && t.getFileAt(r, 0).getName().equals(name))
				return r;
		return -1;
	}

	@Test
	void immediateAssignsAndTheMonitorShowsIt() throws Exception
	{
		BlockingQueue<Integer> seen = new LinkedBlockingQueue<>();
		MonitorParameters monp = new MonitorParameters();
		monp.m_MessageParameters = new MessageParameters(true, new CEDPRunnable() {
			public void run(EDPValue data, Object id)
			{
				if (data.getInt() != null)
					seen.add(data.getInt().value);
			}

			public void error(EDPValue data, Object id)
			{
			}
		}, null);
		Monitor m = co.createProgramEntry("DEMO").createVariableEntry("counter").createMonitor(monp);
		m.open(new MessageParameters());
		assertNull(run(new SequenceItemSysCall("E", "counter:=7", "DEMO")).getStatus()); // PageExecute.exec("E")
		Integer v;
		while ((v = seen.poll(5, TimeUnit.SECONDS)) != null && v != 7)
			;
		assertEquals(7, v);
		m.close(new MessageParameters());
	}

	@Test
	void positionShiftMovesThePosition() throws Exception
	{
		run(new SequenceItemSysCall("ML", "UD:\\sample.cod"));
		EDPpos before = value("sample", "p_work").getPos();
		// as PagePosShift sends a TOOL shift of 10 mm in X, then the configuration and the modified flag
		assertNull(run(new SequenceItemSysCall("E", "p_work:=p_work:POS(10.0,0.0,0.0,0,0,0,'')", "sample")).getStatus());
		run(new SequenceItemSysCall("E", "POS_SET_CNFG (p_work, '')", "sample"));
		run(new SequenceItemSetProgramModified("sample", 16384));
		EDPpos p = value("sample", "p_work").getPos();
		assertEquals(before.sf_x - 10, p.sf_x, 0.01f, "the tool's X points along -X: E = 180");
		assertEquals(before.sf_z, p.sf_z, 0.01f);
		assertTrue(program("sample").m_isVarModified);
		run(new SequenceItemSysCall("MEP", "sample"));
	}

	@Test
	void positionShiftItemMovesThePosition() throws Exception
	{
		run(new SequenceItemSysCall("ML", "UD:\\sample.cod"));
		VariableEntry entry = co.createProgramEntry("sample").createVariableEntry("p_work");
		EDPValue before = entry.obtainValue(null, new MessageParameters());
		assertNull(run(new SequenceItemPosShift("sample", entry, before, 0.0, 0.0, 5.0, false)).getStatus());
		assertEquals(before.getPos().sf_z + 5, value("sample", "p_work").getPos().sf_z, 0.01f);
		run(new SequenceItemSysCall("MEP", "sample"));
	}

	@Test
	void setToolFrameActivatesTheNamedToolAndFrame() throws Exception
	{
		PageSetToolFrame page = StandIn.onEdt(() -> new PageSetToolFrame("tools[1]", "frames[2]", PageSetToolFrame.MODE_SHOW_NOTHING));
		SystemCommandsTest.open(page);
		SystemCommandsTest.waitFor(() -> page.isShowing() && MainPanel.getTPSystemState().getTPArm() > 0, 10);
		SwingUtilities.invokeAndWait(() -> page.onButtonEvent(new TPButtonEvent(page, 0, "DEFAULT_OK", 3)));
		SequenceExecutionPage sep = SystemCommandsTest.showing(Main.getMainPanel().getRootPane(), SequenceExecutionPage.class);
		SystemCommandsTest.waitFor(() -> sep.getStatus() == SequenceExecutionPage.STATUS_TERMINATED_OK, 2);
		assertEquals(SequenceExecutionPage.STATUS_TERMINATED_OK, sep.getStatus(), "posting its action log doesn't stall the replies");
		assertTrue(stub.store.alarms.stream().noneMatch(a -> a.m_sm_error_number == 32968728), "the action log is no alarm");
		EDPpos tool = co.createArmEntry(1).createVariableEntry("$TOOL").obtainValue(null, new MessageParameters()).getPos();
		assertEquals(150f, tool.sf_z, 0.01f);
		assertEquals("frames[2]", value("TU_FRAME", "tuye_frame_table_get_AllActiveElementsForAllArms").getAstr().value[0].ad_value);
	}

	@Test
	void displayListsADevicesPortsAndAssignsAnOutput() throws Exception
	{
		Vector<AbstractTPFile> devices = new Vector<>();
		FrameMenu.loadIODevices(devices); // Display → Device
		DeviceGroupItem x20 = (DeviceGroupItem) devices.stream().filter(d -> d.getName().equals("X20_IO")).findFirst().get();
		PageDisplay page = StandIn.onEdt(() -> new PageDisplay());
		SwingUtilities.invokeAndWait(() -> page.loadDevice(x20, true)); // its click
		IOVar out = null;
		for (TPTreeNode n : PendantJobsTest.find(page, VarTable.class).getVarList())
			if (n instanceof IOVar && ((IOVar) n).getPortNameAndIndex().equals("$DOUT[2]"))
				out = (IOVar) n;
		assertNotNull(out, "the device's ports are listed");
		assertNull(run(new SequenceItemSysCall("E", out.getPortNameAndIndex() + ":=ON")).getStatus()); // onAssignOn
		assertEquals(1, co.createDigitalPortEntry(2).createArrayEntry(2).obtainValue(null, new MessageParameters()).getDpo().value);
	}

	@Test
	void dataApplyAndReload() throws Exception
	{
		EDPte te = (EDPte) co.createTypeEntry("ttye_tool_table").obtainDefinition(new MessageParameters());
		DataVariable row = new DataVariable("tools", "TT_TOOL", 0, te, 1, -1);
		row.setValue(co.createProgramEntry("TT_TOOL").createVariableEntry("tools").createArrayEntry(1)
				.obtainValue(null, new MessageParameters()).getRawrec());
		row.setFieldValue(0, "welder");
		assertNull(run(new SequenceItemDataApply(row, "")).getStatus());
		assertNull(run(new SequenceItemSetProgramModified("TT_TOOL", 16384)).getStatus());
		EDPrec stored = new EDPrec(co.createProgramEntry("TT_TOOL").createVariableEntry("tools").createArrayEntry(1)
				.obtainValue(null, new MessageParameters()).getRawrec(), te);
		assertEquals("welder", stored.value[0].getStr().ad_value);
		assertNotNull(co.createTypeEntry("ttye_tool_table").obtainDefinition(new MessageParameters()).getTe(), "the type stays");

		// Reload as PageData.onMenuReload: the variables file the program entry names
		String var = ((EDPstr) program("TT_TOOL").m_prop_file.getArrayElement(1)).ad_value;
		assertNull(run(new SequenceItemSysCall("ML/AV", "TT_TOOL", var)).getStatus());
		stored = new EDPrec(co.createProgramEntry("TT_TOOL").createVariableEntry("tools").createArrayEntry(1)
				.obtainValue(null, new MessageParameters()).getRawrec(), te);
		assertEquals("gripper", stored.value[0].getStr().ad_value);
	}

	@Test
	void storesKeepTheDeclaredTypeAndRefusalsSayWhy() throws Exception
	{
		MessageParameters mp = new MessageParameters();
		assertNull(co.createVariableEntry("GLOOP_AREAL_1D").createArrayEntry(3).setValue(new EDPstr("175.0"), mp).getStatus());
		assertEquals(175f, co.createVariableEntry("GLOOP_AREAL_1D").createArrayEntry(3).obtainValue(null, mp).getRea().value);
		EDPValue refused = co.createVariableEntry("GLOOP_AREAL_1D").createArrayEntry(3).setValue(new EDPstr("fast"), mp);
		assertTrue(refused.getStatus().getText().contains("can't store"), refused.toString());
	}
}
