package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.TPJFormattedTextField;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.setup.collision.PageCollision;
import com.fenretro.pages.setup.configure.PageConfigure;
import com.fenretro.pages.setup.datetime.PageSetupDateTime;
import com.fenretro.pages.setup.login.PageSetupAutoLogout;
import com.fenretro.pages.setup.multiturn.PageConfigMultiTurn;
import com.fenretro.pages.setup.network.PageEthernetAnnex;
import com.fenretro.pages.setup.network.PageNetwork;
import com.fenretro.pages.setup.palbooster.PagePalBooster;
import com.fenretro.pages.setup.posit.PageArmPosit;
import com.fenretro.pages.setup.posit.PageAuxPosit;
import com.fenretro.pages.setup.startup.PageStartup;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

/**
 * Setup pages of the running pendant against the stand-in: configuration save and load, the
 * Ethernet page and its annex, a two-axis arm positioner, the collision levels, an auxiliary
 * positioner, the pal booster's torque step, the startup page's auto-save flag, Cancel of a
 * changed page, the multi-turn configuration of the TR arm.
 */
class SetupJobsTest
{
	static StubController stub;

	@BeforeAll
	static void startPendant() throws Exception
	{
		stub = StandIn.start();
		// arm 2 a positioner to configure whose axis 2 is still an auxiliary axis (read at the connection)
		stub.command("set ARM2/RB_FAMILY {\"type\": \"int\", \"value\": 4}");
		stub.command("set ARM2/$AUX_MASK {\"type\": \"int\", \"value\": 2}");
		PendantJobsTest.startMain();
	}

	@AfterAll
	static void stop() throws Exception
	{
		stub.stop();
	}

	private static void press(AbstractPage page, String command) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ((com.fenretro.lib.components.TPButtonListener) page)
				.onButtonEvent(new TPButtonEvent(page, 0, command, TPButtonEvent.SOFTKEY_RELEASED)));
	}

	private static Object field(Object page, String name) throws Exception
	{
		Field f = page.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(page);
	}

	/** Runs the save operations of a setup page, as its OK does, and asserts that each succeeds. */
	@SuppressWarnings("unchecked")
	private static void save(AbstractPage page) throws Exception
	{
		Method m = page.getClass().getDeclaredMethod("getSaveOperations");
		m.setAccessible(true);
		for (SequenceItem item : StandIn.onEdt(() -> (Vector<SequenceItem>) m.invoke(page)))
			assertNull(PendantJobsTest.run(item).getStatus(), item.toString());
	}

	/** The texts of the showing labels inside a component. */
	private static String texts(Container c)
	{
		StringBuilder b = new StringBuilder();
		for (Component child : c.getComponents())
			if (child.isShowing())
				b.append(child instanceof JLabel ? ((JLabel) child).getText() + "\n" : child instanceof Container ? texts((Container) child) : "");
		return b.toString();
	}

	private static PageFrame openXml(String dir, String name) throws Exception
	{
		PageFrame frame = StandIn.onEdt(() -> PageFrame.createFrameXML(dir, name, name));
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.open(frame, frame.getSide()));
		return frame;
	}

	@Test
	void configurationSavedThenLoadedBringsAValueBack() throws Exception
	{
		PageConfigure page = StandIn.onEdt(() -> new PageConfigure());
		SystemCommandsTest.open(page);
		SystemCommandsTest.waitFor(page::isShowing, 10);
		press(page, "DEFAULT_SAVE");
		SystemCommandsTest.yes();
		SystemCommandsTest.waitFor(() -> new java.io.File(StandIn.data, "fs/UD/SYS/CNFG/STUB-CNTRL-1.C5G").isFile(), 10);
		stub.command("set $CUSTOM_CNTRL_ID {\"type\": \"str\", \"value\": \"CHANGED\"}");
		press(page, "DEFAULT_LOAD");
		SystemCommandsTest.yes();
		SystemCommandsTest.waitFor(() -> "STUB".equals(SystemCommandsTest.read("$CUSTOM_CNTRL_ID").getStr().ad_value), 10);
		assertEquals("STUB", SystemCommandsTest.read("$CUSTOM_CNTRL_ID").getStr().ad_value);
		SwingUtilities.invokeAndWait(page::closeMe);
	}

	@Test
	void ethernetShowsTheNetworkWithoutTheAnnexMessage() throws Exception
	{
		PageFrame frame = openXml("PAGES/Setup/System/Network/", "Ethernet");
		PageNetwork page = (PageNetwork) frame.getPageAt(0);
		SystemCommandsTest.waitFor(page::isShowing, 10);
		String noAnnex = TPResourceBundle.get(TPResourceBundle.getBundle("com.fenretro.properties.Network"), "NO_ANNEX");
		assertFalse(texts(Main.getMainPanel().getRootPane()).contains(noAnnex), "no 'No annex' over it");
		assertEquals("255.0.0.0", ((TPJFormattedTextField) field(page, "jftfSubnet")).getText());
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.close(frame));
	}

	@Test
	void ethernetAnnexSavesItsAddress() throws Exception
	{
		stub.command("set $RBT_CNFG {\"type\": \"int\", \"value\": 524288}");
		SystemCommandsTest.waitFor(() -> MainPanel.getTPSystemState().isEthernetAnnexPresent(), 10);
		PageFrame frame = openXml("PAGES/Setup/System/Network/", "Annex");
		PageEthernetAnnex page = (PageEthernetAnnex) frame.getPageAt(0);
		SystemCommandsTest.waitFor(page::isShowing, 10);
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				((TPJFormattedTextField) field(page, "jftfIp")).setText("192.168.1.6");
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		save(page);
		assertEquals("192.168.1.6", MainCEDPHandler.getSystemConnection().createVariableEntry("NET_R_STR").createArrayEntry(1, 1)
				.obtainValue(null, new MessageParameters()).getStr().ad_value);
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.close(frame));
	}

	@Test
	void armPositionerOfTwoAxesTakesAxis2OutOfTheAuxiliaryAxes() throws Exception
	{
		SystemCommandsTest.waitFor(() -> MainPanel.getTPSystemState().getAuxMask4Arm(2) != null
				&& MainPanel.getTPSystemState().getAxesConfiguration(2)[0], 20);
		PageArmPosit page = StandIn.onEdt(() -> new PageArmPosit());
		SystemCommandsTest.open(page);
		SystemCommandsTest.waitFor(page::isShowing, 10);
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				TPComboBox type = (TPComboBox) field(page, "cmb_type");
				type.setSelectedIndex(2); // 2 axes perpendicular
				page.onExitEdit(type);
				((TPSpinner) field(page, "spin_raggio1")).setValue(300);
				((TPSpinner) field(page, "spin_lunghezza2")).setValue(500);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		save(page);
		assertEquals(0, MainCEDPHandler.getSystemConnection().createArmEntry(2).createVariableEntry("$AUX_MASK")
				.obtainValue(null, new MessageParameters()).getInt().value);
		SwingUtilities.invokeAndWait(page::closeMe);
	}

	@Test
	void collisionLevelsReadBackAsSaved() throws Exception
	{
		for (String level : new String[] { "radioHigh", "radioLow" })
		{
			PageCollision page = StandIn.onEdt(() -> new PageCollision());
			SystemCommandsTest.open(page);
			StandIn.onEdt(() -> {
				((TPRadioButton) field(page, "rbCollision2")).doClick();
				((TPRadioButton) field(page, level)).doClick();
				return null;
			});
			save(page);
			SwingUtilities.invokeAndWait(page::closeMe);
			PageCollision again = StandIn.onEdt(() -> new PageCollision());
			SystemCommandsTest.open(again);
			assertTrue(((TPRadioButton) field(again, level)).isSelected(), level);
			SwingUtilities.invokeAndWait(again::closeMe);
		}
	}

	@Test
	void auxPositionerSavesAnAuxiliaryAxisOfArm2AndReadsItBack() throws Exception
	{
		PageAuxPosit page = StandIn.onEdt(() -> new PageAuxPosit());
		SystemCommandsTest.open(page);
		StandIn.onEdt(() -> {
			((TPComboBox) field(page, "cmb_arm")).setSelectedItem("2");
			page.onExitEdit((TPComboBox) field(page, "cmb_arm"));
			((TPComboBox) field(page, "cmb_type")).setSelectedIndex(1); // 1 axis
			page.onExitEdit((TPComboBox) field(page, "cmb_type"));
			((TPComboBox) field(page, "cmb_aux1")).setSelectedItem("8");
			((TPComboBox) field(page, "cmb_txRate1")).setSelectedIndex(1); // negative
			((TPSpinner) field(page, "spin_raggio1")).setValue(500);
			return null;
		});
		save(page);
		SwingUtilities.invokeAndWait(page::closeMe);
		PageAuxPosit again = StandIn.onEdt(() -> new PageAuxPosit());
		SystemCommandsTest.open(again);
		StandIn.onEdt(() -> {
			((TPComboBox) field(again, "cmb_arm")).setSelectedItem("2");
			again.onExitEdit((TPComboBox) field(again, "cmb_arm"));
			return null;
		});
		assertEquals(1, ((TPComboBox) field(again, "cmb_type")).getSelectedIndex());
		assertEquals("8", ((TPComboBox) field(again, "cmb_aux1")).getText());
		assertEquals(1, ((TPComboBox) field(again, "cmb_txRate1")).getSelectedIndex());
		assertEquals(500, ((TPSpinner) field(again, "spin_raggio1")).getValue().intValue());
		SwingUtilities.invokeAndWait(again::closeMe);
	}

	@Test
	void auxPositionerOfTwoPerpendicularAxesReadsItsSecondLengthBack() throws Exception
	{
		PageAuxPosit page = StandIn.onEdt(() -> new PageAuxPosit());
		SystemCommandsTest.open(page);
		StandIn.onEdt(() -> {
			((TPComboBox) field(page, "cmb_arm")).setSelectedItem("2");
			page.onExitEdit((TPComboBox) field(page, "cmb_arm"));
			((TPComboBox) field(page, "cmb_posit")).setSelectedItem("3");
			page.onExitEdit((TPComboBox) field(page, "cmb_posit"));
			((TPComboBox) field(page, "cmb_type")).setSelectedIndex(2); // 2 axes perpendicular
			page.onExitEdit((TPComboBox) field(page, "cmb_type"));
			((TPComboBox) field(page, "cmb_aux1")).setSelectedItem("7");
			((TPComboBox) field(page, "cmb_aux2")).setSelectedItem("8");
			((TPSpinner) field(page, "spin_raggio1")).setValue(300);
			((TPSpinner) field(page, "spin_raggio2")).setValue(300);
			((TPSpinner) field(page, "spin_lunghezza1")).setValue(200);
			((TPSpinner) field(page, "spin_lunghezza2")).setValue(500);
			return null;
		});
		save(page);
		SwingUtilities.invokeAndWait(page::closeMe);
		PageAuxPosit again = StandIn.onEdt(() -> new PageAuxPosit());
		SystemCommandsTest.open(again);
		StandIn.onEdt(() -> {
			((TPComboBox) field(again, "cmb_arm")).setSelectedItem("2");
			again.onExitEdit((TPComboBox) field(again, "cmb_arm"));
			((TPComboBox) field(again, "cmb_posit")).setSelectedItem("3");
			again.onExitEdit((TPComboBox) field(again, "cmb_posit"));
			return null;
		});
		assertEquals(2, ((TPComboBox) field(again, "cmb_type")).getSelectedIndex(), "perpendicular");
		assertEquals(500, ((TPSpinner) field(again, "spin_lunghezza2")).getValue().intValue());
		SwingUtilities.invokeAndWait(again::closeMe);
	}

	@Test
	void timeZoneBehindGmtWithMinutesKeepsItsMinutes() throws Exception
	{
		PageSetupDateTime page = StandIn.onEdt(() -> new PageSetupDateTime());
		Method value = PageSetupDateTime.class.getDeclaredMethod("getValueTimeZoneSntp", int.class, int.class);
		value.setAccessible(true);
		assertEquals(-210, value.invoke(page, -3, 30), "-3 h 30 min");
		assertEquals(-3, page.getHourFromTz(-210));
		assertEquals(30, page.getMinutesFromTz(-210));
	}

	@Test
	void palBoosterPlusRaisesTheTorqueOneStep() throws Exception
	{
		PagePalBooster page = StandIn.onEdt(() -> new PagePalBooster());
		SystemCommandsTest.open(page);
		SystemCommandsTest.waitFor(page::isShowing, 10);
		Method plus = PagePalBooster.class.getDeclaredMethod("plusButtonOnButtonEvent", TPButtonEvent.class);
		plus.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				plus.invoke(page, new TPButtonEvent(page, 0, "", TPButtonEvent.SOFTKEY_RELEASED));
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		});
		SystemCommandsTest.waitFor(() -> torque() > 37, 10);
		assertEquals(38.4f, torque(), 0.001f, "36 + (60 - 36) / 10");
		SwingUtilities.invokeAndWait(page::closeMe);
	}

	private static float torque()
	{
		return MainCEDPHandler.getSystemConnection().createArmEntry(1).createVariableEntry("MOD_ACC_DEC").createArrayEntry(32)
				.obtainValue(null, new MessageParameters()).getRea().value;
	}

	@Test
	void startupSetsTheAutoSaveFlag() throws Exception
	{
		PageStartup page = StandIn.onEdt(() -> new PageStartup());
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				((TPCheckBox) field(page, "cbAutomaticSave")).setSelected(true);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		save(page);
		assertTrue((SystemCommandsTest.read("$CNTRL_CNFG").getInt().value & 0x400000) != 0);
	}

	@Test
	void startupBoxToggledAfterAnAutoSaveChangeStillAsksToSaveOnCancel() throws Exception
	{
		PageStartup page = StandIn.onEdt(() -> new PageStartup());
		SystemCommandsTest.open(page);
		SystemCommandsTest.waitFor(page::isShowing, 10);
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				((TPCheckBox) field(page, "cbAutomaticSave")).doClick();
				((TPCheckBox) field(page, "checkStartup")).doClick(); // on, then off again
				((TPCheckBox) field(page, "checkStartup")).doClick();
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		SwingUtilities.invokeAndWait(() -> page.getMenuData().getListener(7)
				.onButtonEvent(new TPButtonEvent(page, 0, "DEFAULT_CANCEL", TPButtonEvent.SOFTKEY_RELEASED)));
		AbstractPage question = StandIn.onEdt(() -> MainPanel.pagePanel.getActiveFrame().getPageAt(0));
		assertNotNull(FileAndEditorJobsTest.find(question, JLabel.class, "Save the changes before exiting?"), "Cancel asks to save");
		press(question, "DEFAULT_NO");
		SystemCommandsTest.waitFor(() -> !page.isShowing(), 10);
	}

	@Test
	void cancelOfAChangedPageAsksToSaveAndYesSaves() throws Exception
	{
		PageSetupAutoLogout page = StandIn.onEdt(() -> new PageSetupAutoLogout());
		SystemCommandsTest.open(page);
		SystemCommandsTest.waitFor(page::isShowing, 10);
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				((TPCheckBox) field(page, "cbAutoLogout")).doClick();
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		SwingUtilities.invokeAndWait(() -> page.getMenuData().getListener(7)
				.onButtonEvent(new TPButtonEvent(page, 0, "DEFAULT_CANCEL", TPButtonEvent.SOFTKEY_RELEASED)));
		PageMessage question = (PageMessage) StandIn.onEdt(() -> MainPanel.pagePanel.getActiveFrame().getPageAt(0));
		String text = FileAndEditorJobsTest.find(question, JLabel.class, "?").getText();
		assertTrue(text.contains("Save the changes before exiting?"), text);
		press(question, "DEFAULT_YES");
		SystemCommandsTest.yes(); // the configuration save that OK asks for
		SystemCommandsTest.waitFor(() -> !page.isShowing(), 10);
		assertEquals(60000, MainCEDPHandler.getSystemConnection().createVariableEntry("$TUNE").createArrayEntry(22)
				.obtainValue(null, new MessageParameters()).getInt().value, "saved: 1 min");
	}

	@Test
	void multiTurnSaveReadsBackItsTurns() throws Exception
	{
		SystemCommandsTest.waitFor(() -> MainPanel.getTPSystemState().getAxesConfiguration(2)[0], 20); // the joint masks, read after the connection
		PageFrame frame = openXml("PAGES/Setup/", "MultiTurn");
		PageConfigMultiTurn page = (PageConfigMultiTurn) frame.getPageAt(0);
		SystemCommandsTest.waitFor(page::isShowing, 10);
		press(page, "MODIFY");
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				((TPSpinner) field(page, "maxTurnSpin")).setValue(3);
				((TPRadioButton) field(page, "rbClockwise")).setSelected(true);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		press(page, "DEFAULT_SAVE");
		SystemCommandsTest.waitFor(() -> saved() != null, 10); // its final message: a cold restart to do
		SequenceExecutionPage saved = saved();
		assertNotNull(saved, "saved");
		SwingUtilities.invokeAndWait(() -> {
			MainPanel.pagePanel.close(saved.getPageFrame());
			MainPanel.pagePanel.close(frame);
		});
		PageConfigMultiTurn again = (PageConfigMultiTurn) openXml("PAGES/Setup/", "MultiTurn").getPageAt(0);
		SystemCommandsTest.waitFor(again::isShowing, 10);
		assertEquals(3, again.getNumMaxTurns());
		assertTrue(again.isClockwise());
		SwingUtilities.invokeAndWait(again::closeMe);
	}

	private static SequenceExecutionPage saved()
	{
		SequenceExecutionPage p = SystemCommandsTest.showing(Main.getMainPanel().getRootPane(), SequenceExecutionPage.class);
		return p != null && p.getStatus() == SequenceExecutionPage.STATUS_TERMINATED_OK ? p : null;
	}
}
