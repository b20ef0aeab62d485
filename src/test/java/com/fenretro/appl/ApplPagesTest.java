package com.fenretro.appl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenretro.stub.StandIn;
import com.fenretro.appl.lib.AbstractApplSetup;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.ConnectionDataProg;
import com.fenretro.appl.lib.components.ApplTPButton;
import com.fenretro.appl.lib.components.ApplTPPageApplInfo;
import com.fenretro.appl.lib.components.ApplTPPageXML;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.appl.pages.smartarc.AWOverride;
import com.fenretro.appl.pages.smartarc.AWSynergicLinesTableModel;
import com.fenretro.appl.pages.smartarc.SynergicTableData;
import com.fenretro.appl.pages.smarthand.HNVisualProcess;
import com.fenretro.appl.pages.smartspot.SWDialog;
import com.fenretro.appl.pages.smartspot.SWServogun;
import com.fenretro.appl.pages.smartstud.STTRControl;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The application pages against the stand-in controller on 127.0.0.1, opened from the page
 * definitions installed on it (UD:/SYS/TP5/PAGES/), as the Desktop does. Needs a display (Xvfb).
 */
class ApplPagesTest {

	/** The pendant's window: its layered pane holds the open pages. */
	private static final JFrame window = new JFrame();

	@BeforeAll
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	static void connect() throws Exception {
		Main.setServerAddress("127.0.0.1");
		StandIn.start();
		new MainPanel(window, "127.0.0.1");
		for (int i = 0; i < 240 && !StandIn.connected(); i++) {
			Thread.sleep(250);
		}
		assertTrue(StandIn.connected(), "not connected to the stand-in controller");
	}

	/** Opens a page definition of the controller as the Desktop does. */
	private static PageFrame open(String path) throws Exception {
		PageFrame[] res = new PageFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			res[0] = PageFrame.createFrameXML(TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), path), "", null);
			assertNotNull(res[0], path);
			MainPanel.pagePanel.open(res[0], res[0].getSide());
		});
		return res[0];
	}

	@Test
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	void mainPagesShowTheControllerValues() throws Exception {
		String[][] mains = {
				{"SmartArc/SmartArc.xml", "SmartArc v1.0.0", "764"},
				{"SmartSpot/SmartSpot.xml", "SmartSpot v1.0.0", "1250"},
				{"SmartHand/SmartHand.xml", "SmartHand v1.0.0", "318"},
				{"SmartGlue/SmartGlue.xml", "SmartGlue v1.0.0", "2210"},
				{"SmartRivet/SmartRivet.xml", "SmartRivet v1.0.0", "5420"},
				{"SmartStud/SmartStud.xml", "SmartStud v1.0.0", "870"},
				{"SmartTChange/SmartTChange.xml", "SmartTChange v1.0.0", "41"}};
		for (String[] m : mains) {
			PageFrame frame = open("UD:/SYS/TP5/PAGES/" + m[0]);
			List<String> texts = new ArrayList<String>();
			// the page thread refreshes the bound labels
			for (long end = System.currentTimeMillis() + 15000; !(texts.contains(m[1]) && texts.contains(m[2])) && System.currentTimeMillis() < end;) {
				Thread.sleep(200);
				texts.clear();
				SwingUtilities.invokeAndWait(() -> texts(frame, texts));
			}
			SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.close(frame));
			assertTrue(texts.contains(m[1]) && texts.contains(m[2]), m[0] + ": " + texts);
		}
	}

	@Test
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	void setupPageWritesTheChangedValue() throws Exception {
		ApplVarEDP var = new ApplVarEDP("sw_setup", "vi_time[1]");
		int before = new ConnectionDataProg().getDataInteger(var);
		int after = (before + 50) % 1000;
		PageFrame frame = open("UD:/SYS/TP5/PAGES/SmartSpot/Setup.xml");
		SwingUtilities.invokeAndWait(() -> {
			// one tab per Data of the device; the softkeys act on the page of the tab shown
			ApplTPSpinner time = find(((AbstractApplSetup) frame.getPageAt(0)).getActivePage(), ApplTPSpinner.class);
			ApplTPPageXML page = (ApplTPPageXML) SwingUtilities.getAncestorOfClass(ApplTPPageXML.class, time);
			assertEquals(before, time.getValue().intValue());
			time.setValue(after);
			page.onButtonEvent(new TPButtonEvent(page, 0, "DEFAULT_APPLY", 3));
			MainPanel.pagePanel.close(frame);
		});
		assertEquals(after, new ConnectionDataProg().getDataInteger(var).intValue());
	}

	@Test
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	void infoButtonOpensTheApplicationModules() throws Exception {
		PageFrame frame = open("UD:/SYS/TP5/PAGES/SmartSpot/SmartSpot.xml");
		SwingUtilities.invokeAndWait(() -> {
			ApplTPButton info = find(frame, ApplTPButton.class);
			assertEquals("Info", info.getText());
			info.press();
			info.release(true);
			PageFrame infoFrame = MainPanel.pagePanel.getActiveFrame();
			assertTrue(infoFrame.getPageAt(0) instanceof ApplTPPageApplInfo);
			// module list of the application index sw_dd swvi_spot_appl_idx (row 2 of Cl_activate)
			List<String> texts = texts(infoFrame, new ArrayList<String>());
			assertTrue(texts.contains("sw_egun") && texts.contains("1.0.2"), texts.toString());
			MainPanel.pagePanel.close(infoFrame);
			MainPanel.pagePanel.close(frame);
		});
	}

	@Test
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	void recordPagesShowTheFieldValues() throws Exception {
		// page, a text made from a record field of the controller (arrays of records, fields that
		// are arrays or positions, $TRK_TBL through a symbolic reference)
		String[][] pages = {
				{"SmartArc/Override.xml", "182 A"},
				{"SmartArc/TCPCheck.xml", "385.3"},
				{"SmartArc/TPSi.xml", "Ready"},
				{"SmartSpot/GunTune.xml", "Gun 1 - Pedestal"},
				{"SmartSpot/Servogun.xml", "320"},
				{"ForceControl/ForceControl.xml", "<html><center>Start compensation</center></html>"},
				{"ForceControl/Setup.xml", "FT sensor 1"}};
		for (String[] p : pages) {
			PageFrame frame = open("UD:/SYS/TP5/PAGES/" + p[0]);
			Thread.sleep(1500);
			SwingUtilities.invokeAndWait(() -> {
				List<String> texts = texts(frame, new ArrayList<String>());
				assertTrue(texts.contains(p[1]), p[0] + ": " + texts);
				MainPanel.pagePanel.close(frame);
			});
		}
	}

	@Test
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	void overridePlusStepsTheSelectedProgramRow() throws Exception {
		// the selected program (2) differs from the arc start program of the arm (waxi_sel_prog[1, 4] = 1)
		ConnectionDataProg pdl = new ConnectionDataProg();
		ApplVarEDP selected = new ApplVarEDP("arc_lib_opt_12", "vi_get_selected_program");
		ApplVarEDP par1 = new ApplVarEDP("aw_weldpr_w", "start_par_w[2,1].fr_par1");
		pdl.setDataInteger(selected, 2);
		pdl.setDataFloat(par1, 100f);
		PageFrame frame = open("UD:/SYS/TP5/PAGES/SmartArc/Override.xml");
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(() -> {
			try {
				java.lang.reflect.Field plus = AWOverride.class.getDeclaredField("lblPlus1");
				plus.setAccessible(true);
				((ApplTPButton) plus.get(frame.getPageAt(0))).press();
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			MainPanel.pagePanel.close(frame);
		});
		float after = pdl.getDataFloat(par1);
		pdl.setDataInteger(selected, 1);
		// one step (ye_arc_start_fr_par1_get_step = 1) from the row's own 100, not from row 1's 150
		assertEquals(101f, after);
	}

	@Test
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	void synergicLinesSetAfterTheTableShowsThem() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			AWSynergicLinesTableModel model = new AWSynergicLinesTableModel();
			JTable table = new JTable(model);
			table.setAutoCreateRowSorter(true);
			table.getRowSorter().toggleSortOrder(AWSynergicLinesTableModel.MATERIAL);
			Vector<SynergicTableData> lines = new Vector<SynergicTableData>();
			lines.add(new SynergicTableData());
			lines.add(new SynergicTableData());
			model.setData(lines);
			assertEquals(2, table.getRowCount(), "the sorted view follows the new lines");
		});
	}

	@Test
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	void weavingDataShownAgainTellsTheTableOfANewEntry() throws Exception {
		ConnectionDataProg pdl = new ConnectionDataProg();
		ApplVarEDP type3 = new ApplVarEDP("aw_weavepr", "weave_par[3].fi_wv_type");
		PageFrame frame = open("UD:/SYS/TP5/PAGES/SmartArc/WeavingData.xml");
		TPTable table = find(frame, TPTable.class);
		List<TableModelEvent> events = new ArrayList<TableModelEvent>();
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(2, table.getRowCount());
			table.getModel().addTableModelListener(events::add);
			MainPanel.pagePanel.showMenu();
		});
		pdl.setDataInteger(type3, 3);
		try {
			// shown again from the Menu's Active tab
			SwingUtilities.invokeAndWait(() -> {
				MainPanel.pagePanel.open(frame, frame.getSide());
				assertEquals(3, table.getRowCount());
				assertFalse(events.isEmpty(), "the table is told that its rows changed");
				MainPanel.pagePanel.close(frame);
			});
		} finally {
			pdl.setDataInteger(type3, 0);
		}
	}

	@Test
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	void visualProcessSavesALabelWithoutPosition() throws Exception {
		// a label without POS_X and POS_Y, placed by the page at its default spot (100, 10)
		Path xml = new File(StandIn.data, "fs/UD/data/hand/svp/SmartHnSVP.xml").toPath();
		String saved = Files.readString(xml);
		Files.writeString(xml, saved.replace("<POS_X>540</POS_X><POS_Y>290</POS_Y>", ""));
		try {
			PageFrame frame = open("UD:/SYS/TP5/PAGES/SmartHand/VisualProcess.xml");
			for (long end = System.currentTimeMillis() + 10000; !texts(frame, new ArrayList<String>()).contains("S1") && System.currentTimeMillis() < end;) {
				Thread.sleep(200);
			}
			SwingUtilities.invokeAndWait(() -> {
				HNVisualProcess page = (HNVisualProcess) frame.getPageAt(0);
				page.onButtonEvent(new TPButtonEvent(page, 0, "ID_SAVE", 3));
				MainPanel.pagePanel.close(frame);
			});
			String label = Files.readString(xml).split("G1_SENS1")[1].split("</LABEL>")[0];
			assertTrue(label.contains("<POS_X>\n 100\n</POS_X>") && label.contains("<POS_Y>\n 10\n</POS_Y>"), label);
		} finally {
			Files.writeString(xml, saved);
		}
	}

	@Test
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	void servogunDistanceKeysShowTheGunQuotes() throws Exception {
		PageFrame frame = open("UD:/SYS/TP5/PAGES/SmartSpot/Servogun.xml");
		SwingUtilities.invokeAndWait(() -> {
			SWServogun servogun = (SWServogun) frame.getPageAt(0);
			servogun.onButtonEvent(new TPButtonEvent(servogun, 0, "ID_DISTANCE", 3));
		});
		SwingUtilities.invokeAndWait(() -> {
			// softkeys 1 and 2 show the close and open quotes of gun 1 (SwDef_egun degun_data)
			SWDialog dialog = find(window.getLayeredPane(), SWDialog.class);
			assertEquals("5.0 mm", dialog.getMenuData().getTextNoI18N(1));
			assertEquals("60.0 mm", dialog.getMenuData().getTextNoI18N(2));
			dialog.closeMe();
			MainPanel.pagePanel.close(frame);
		});
	}

	@Test
	@Timeout(value = 2, unit = TimeUnit.MINUTES)
	void trControlAddRefusesAnEmptyNameAndAddsAValidOne() throws Exception {
		PageFrame frame = open("UD:/SYS/TP5/PAGES/SmartStud/TRControl.xml");
		STTRControl page = (STTRControl) frame.getPageAt(0);
		SequenceExecutionPage refused = addStud(page, "");
		assertEquals(SequenceExecutionPage.STATUS_TERMINATED_ABORTED, refused.getStatus());
		assertTrue(texts(refused, new ArrayList<String>()).toString().contains("A name is needed"));
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.close(refused.getPageFrame()));
		assertEquals(SequenceExecutionPage.STATUS_TERMINATED_OK, addStud(page, "m10").getStatus());
		TPTable table = find(frame, TPTable.class);
		for (long end = System.currentTimeMillis() + 10000; table.getRowCount() < 5 && System.currentTimeMillis() < end;) {
			Thread.sleep(200);
		}
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(5, table.getRowCount(), "the table refreshed with the new row");
			assertEquals("m10", String.valueOf(table.getTableRowHeader().getValueAt(0, 0)));
			MainPanel.pagePanel.close(frame);
		});
	}

	/** TR Control's Add as the user does it (the name, OK): the sequence it runs, once it has ended. */
	private static SequenceExecutionPage addStud(STTRControl page, String name) throws Exception {
		SequenceExecutionPage[] seq = new SequenceExecutionPage[1];
		SwingUtilities.invokeAndWait(() -> {
			page.onButtonEvent(new TPButtonEvent(page, 0, "ID_ADD", 3));
			PageInputString input = find(window.getLayeredPane(), PageInputString.class);
			input.getInputField().setText(name);
			input.onButtonEvent(new TPButtonEvent(input, 0, "DEFAULT_OK", 3));
			seq[0] = find(window.getLayeredPane(), SequenceExecutionPage.class);
		});
		assertNotNull(seq[0], name);
		for (long end = System.currentTimeMillis() + 15000; seq[0].getStatus() < 2 && System.currentTimeMillis() < end;) {
			Thread.sleep(200);
		}
		return seq[0];
	}

	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static List<String> texts(Component c, List<String> into) {
		if (c instanceof JLabel && ((JLabel) c).getText() != null) {
			into.add(((JLabel) c).getText().trim());
		}
		if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null) {
			into.add(((AbstractButton) c).getText().trim());
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				texts(child, into);
			}
		}
		return into;
	}
}
