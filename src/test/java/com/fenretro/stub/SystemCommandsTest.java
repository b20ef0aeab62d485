package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.file.PageFileCompressed;
import com.fenretro.pages.home.PageHome;
import com.fenretro.pages.menu.PageDesktop;
import com.fenretro.pages.pageconnection.PageShutdown;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.pages.setup.backup.saveset.SavesetBackup;
import com.fenretro.pages.setup.backup.saveset.SavesetRestore;
import com.fenretro.pages.setup.customer.PageCustomer;
import com.fenretro.pages.setup.install.SequenceItemWaitFUIProg;
import com.fenretro.pages.setup.login.PageSetupLogin;
import com.fenretro.pages.setup.login.PageUserManager;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

/**
 * System commands of the running pendant against the stand-in: favorites and the startup page,
 * Compress, backup and restore, a setup page's OK, the clock, calibration, users, the shutdown
 * request (last: it ends the connection).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SystemCommandsTest
{
	static File fs;
	static StubController stub;

	@BeforeAll
	static void startPendant() throws Exception
	{
		stub = StandIn.start();
		fs = new File(StandIn.data, "fs");
		PendantJobsTest.startMain();
	}

	@AfterAll
	static void stop() throws Exception
	{
		stub.stop();
	}

	static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + seconds * 1000L; !done.getAsBoolean() && System.currentTimeMillis() < end;)
			Thread.sleep(100);
	}

	/** A showing page of a class, or null. */
	static <T> T showing(Container c, Class<T> type)
	{
		for (Component child : c.getComponents())
		{
			T found = type.isInstance(child) && child.isShowing() ? type.cast(child)
					: child instanceof Container ? showing((Container) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Answers yes to the question of a command sequence, as the user does, once it shows. */
	static void yes() throws Exception
	{
		waitFor(() -> question() != null, 10);
		SequenceExecutionPage q = question();
		assertNotNull(q, "a question");
		SwingUtilities.invokeAndWait(() -> q.onButtonEvent(new TPButtonEvent(q, 0, SequenceExecutionPage.ID_YES, TPButtonEvent.SOFTKEY_RELEASED)));
	}

	private static SequenceExecutionPage question()
	{
		SequenceExecutionPage p = showing(Main.getMainPanel().getRootPane(), SequenceExecutionPage.class);
		return p != null && p.confirmationMessage != null && p.getStatus() == SequenceExecutionPage.STATUS_NOT_STARTED ? p : null;
	}

	static void open(AbstractPage page) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.open(new PageFrame(page, null), PagePanel.SIDE_POPUP));
	}

	static EDPValue read(String name)
	{
		return MainCEDPHandler.getSystemConnection().createVariableEntry(name).obtainValue(null, new MessageParameters());
	}

	@Test
	void favoritesAddedTwiceAndAStartupPageMakeTheirFolders() throws Exception
	{
		PageDesktop desktop = PendantJobsTest.desktop(Main.getMainPanel().getRootPane());
		TPFileTable table = desktop.getTable();
		waitFor(() -> table.getFileAt(0, 0) != null, 10);
		File favorite = new File(fs, "UD/SYS/TP5/FAVORITES/PAGES/" + table.getFileAt(0, 0).getName());
		for (int k = 0; k < 2; k++)
		{
			favorite.delete();
			SwingUtilities.invokeAndWait(() -> desktop.addFavorites(table.getFileAt(0, 0), "UD:/SYS/TP5/FAVORITES/PAGES/"));
			waitFor(favorite::isFile, 10);
			assertTrue(favorite.isFile(), "favorite " + (k + 1));
		}
		SwingUtilities.invokeAndWait(() -> desktop.setAsStartupPage(table.getFileAt(0, 0)));
		waitFor(() -> new File(fs, "UD/SYS/TP5/STARTUP/startup.xml").isFile(), 10);
		assertTrue(new File(fs, "UD/SYS/TP5/STARTUP/startup.xml").isFile());
	}

	@Test
	void compressMakesAZipOfANameWithoutExtensionThatOpens() throws Exception
	{
		assertNull(PendantJobsTest.run(new SequenceItemFileCommand("FUCM", "UD:\\pack", "UD:\\SYS\\util\\auxaxis.xml")).getStatus());
		PageFileCompressed zip = StandIn.onEdt(() -> new PageFileCompressed());
		zip.setZipFile(TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), "UD:\\pack.zip"));
		open(zip);
		waitFor(zip::isShowing, 10);
		TPTable entries = PendantJobsTest.find(zip, TPTable.class);
		assertEquals("auxaxis.xml", entries.getValueAt(0, 0));
		assertEquals("" + new File(fs, "UD/SYS/util/auxaxis.xml").length(), entries.getValueAt(0, 1), "the size the zip page shows");
		SwingUtilities.invokeAndWait(zip::closeMe);
	}

	@Test
	void backupThenRestoreBringsADeletedFileBack() throws Exception
	{
		PendantJobsTest.run(new SavesetBackup("Util", "UD:\\SYS\\util\\*.xml").getSaveSequenceItem(1));
		PendantJobsTest.run(new SavesetRestore("Util", "UD:\\SYS\\util\\*.xml/O").getSaveSequenceItem(1));
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("FUB/ST", "Util", "TX:")).getStatus());
		assertTrue(new File(fs, "TX/SYS/util/auxaxis.xml").isFile());
		PendantJobsTest.run(new SequenceItemSysCall("FD/P", "UD:\\SYS\\util\\auxaxis.xml"));
		assertFalse(new File(fs, "UD/SYS/util/auxaxis.xml").exists());
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("FUR/SF", "Util", "TX:")).getStatus());
		assertTrue(new File(fs, "UD/SYS/util/auxaxis.xml").isFile());
	}

	@Test
	void setupPageOkSavesTheConfigurationAndCloses() throws Exception
	{
		PageCustomer page = StandIn.onEdt(() -> new PageCustomer());
		open(page);
		waitFor(page::isShowing, 10);
		TPTextField id = PendantJobsTest.find(page, TPTextField.class);
		SwingUtilities.invokeAndWait(() -> id.setText("CELL-7"));
		Method ok = page.getClass().getSuperclass().getDeclaredMethod("onOK");
		ok.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				ok.invoke(page);
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		});
		yes(); // the CSA question
		waitFor(() -> new File(fs, "UD/SYS/CNFG/STUB-CNTRL-1.C5G").isFile() && !page.isShowing(), 10);
		assertFalse(page.isShowing(), "OK closes the page");
		assertEquals("CELL-7", read("$CUSTOM_CNTRL_ID").getStr().ad_value);
		assertTrue(new File(fs, "UD/SYS/CNFG/STUB-CNTRL-1.C5G").isFile());
	}

	@Test
	void calibrationMovesTheAxisToItsCalibrationPosition() throws Exception
	{
		stub.command("set ARM1/JNT_POS {\"type\": \"jnt\", \"value\": [0, 0, -80, 0, 90, 0]}");
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("CAC", "1", "3")).getStatus());
		EDPValue data = MainCEDPHandler.getSystemConnection().createArmEntry(1).createVariableEntry("$CAL_DATA").obtainValue(null, new MessageParameters());
		assertEquals(10f, data.getArea().value[2].value, 0.001);
		EDPjnt pos = MainCEDPHandler.getSystemConnection().createArmEntry(1).createVariableEntry("JNT_POS").obtainValue(null, new MessageParameters()).getJnt();
		assertEquals(-90f, pos.af_joint_axes[2], 0.001);
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("CARS/N 1")).getStatus());
	}

	@Test
	void usersAreAddedChangedAndDeleted() throws Exception
	{
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("CCLA/P", "anna", "anna", "pw")).getStatus());
		assertEquals(8, stub.store.users.get("anna").getInt("level"));
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("CCLM/AT", "anna", "3")).getStatus());
		assertEquals(3, stub.store.users.get("anna").getInt("tech"));
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("CCLS", "anna", "pw")).getStatus());
		assertEquals("anna", read("$STARTUP_USER").getStr().ad_value);
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("CCLD", "anna")).getStatus());
		assertNull(stub.store.users.get("anna"));
	}

	@Test
	void changingAUsersPrivilegeMarksTheUserPageModified() throws Exception
	{
		PageSetupLogin users = StandIn.onEdt(() -> new PageSetupLogin());
		open(users);
		TPTable table = PendantJobsTest.find(users, TPTable.class);
		waitFor(() -> table.getRowCount() > 1, 10);
		for (int r = 0; r < table.getRowCount(); r++)
			if ("operator".equals(table.getValueAt(r, 0)))
				table.setRowSelectionInterval(r, r);
		SwingUtilities.invokeAndWait(() -> users.onButtonEvent(new TPButtonEvent(users, 0, "USER_MODIFY", TPButtonEvent.SOFTKEY_RELEASED)));
		waitFor(() -> showing(Main.getMainPanel().getRootPane(), PageUserManager.class) != null, 10);
		PageUserManager user = showing(Main.getMainPanel().getRootPane(), PageUserManager.class);
		Field maintenance = PageUserManager.class.getDeclaredField("chkMaintain"), modified = AbstractSetupPage.class.getDeclaredField("isModified");
		maintenance.setAccessible(true);
		modified.setAccessible(true);
		SwingUtilities.invokeAndWait(((TPCheckBox) maintenance.get(user))::doClick); // a user without technology level
		assertTrue(modified.getBoolean(user), "Cancel asks before the change is lost");
		SwingUtilities.invokeAndWait(() -> {
			user.closeMe();
			users.closeMe();
		});
	}

	@Test
	void sysInfoIsSavedToAFile() throws Exception
	{
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("SCV", "TX:\\STUB_SYSINFO.TXT")).getStatus());
		assertTrue(Files.readString(new File(fs, "TX/STUB_SYSINFO.TXT").toPath()).contains("STUB-CNTRL-1"));
	}

	@Test
	void installUnpacksThePackageAndItsInstallerReportsOk() throws Exception
	{
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("FC/O", "UD:\\SmartSense_1.zip", "UD:\\INST\\SmartSense.zip")).getStatus());
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("FUI", "UD:\\INST\\SmartSense")).getStatus());
		assertTrue(new File(fs, "UD/appl/sense/version.txt").isFile());
		assertNull(PendantJobsTest.run(new SequenceItemWaitFUIProg("SmartSense", "sense_inst", "vs_message", "vi_result")));
	}

	@Test
	@Order(Integer.MAX_VALUE) // last: the shutdown ends the connection
	void homeShutdownOpensTheShutdownPage() throws Exception
	{
		PageHome home = StandIn.onEdt(() -> new PageHome());
		open(home);
		SwingUtilities.invokeAndWait(() -> home.onButtonEvent(new TPButtonEvent(home, 0, "RESTART_CCRS", TPButtonEvent.SOFTKEY_RELEASED)));
		yes();
		waitFor(() -> showing(Main.getMainPanel().getRootPane(), PageShutdown.class) != null, 10);
		assertNotNull(showing(Main.getMainPanel().getRootPane(), PageShutdown.class));
	}
}
