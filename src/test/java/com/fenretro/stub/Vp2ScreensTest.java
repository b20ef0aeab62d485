package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.Softkey;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2PageMessage;
import com.fenretro.lib.vp2.VP2ScreenData;
import com.fenretro.lib.vp2.VP2TP4GBasePage;
import com.fenretro.lib.vp2.components.vp2button;
import com.fenretro.lib.vp2.components.vp2label;
import com.fenretro.lib.vp2.components.vp2textbox;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

/** A VP2 user screen sent from the stand-in's console: shown by the pendant, used, closed. */
class Vp2ScreensTest
{
	static StubController stub;

	@BeforeAll
	static void start() throws Exception
	{
		stub = StandIn.start();
		Main.main(new String[] { "-crcip", "127.0.0.1", "-console" });
		waitFor(() -> stub.subs(StubController.SCREEN).size() > 0); // the pendant's screen manager
		// the warning that this machine has no pendant OS version shows over the Menu: closed as a user does
		waitFor(() -> PendantJobsTest.find(Main.getMainPanel().getRootPane(), PageMessage.class) != null && StandIn.connected());
		PageMessage warning = PendantJobsTest.find(Main.getMainPanel().getRootPane(), PageMessage.class);
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.close(warning.getPageFrame()));
	}

	@AfterAll
	static void stop() throws Exception
	{
		stub.stop();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(200);
		assertTrue(done.getAsBoolean());
	}

	static <T> T find(VP2TP4GBasePage page, Class<T> type)
	{
		for (Object c : page.VP2GetAWTPane().VP2GetComponents())
			if (type.isInstance(c))
				return type.cast(c);
		return null;
	}

	@Test
	void screenFromTheConsoleShowsTakesAPressAndAValueAndCloses() throws Exception
	{
		stub.command("vp2 add DEMO Demo");
		stub.command("vp2 label DEMO lbl1 20 20 300 30 Hello");
		stub.command("vp2 button DEMO btn1 20 70 150 40 Press");
		stub.command("vp2 input DEMO txt1 20 130 200 30 abc");
		stub.command("vp2 show DEMO");
		waitFor(() -> PagePanel.getDataForVP2Page("DEMO") != null);
		VP2ScreenData data = PagePanel.getDataForVP2Page("DEMO");
		VP2TP4GBasePage page = data.m_BasePage;
		waitFor(() -> page.isShowing() && find(page, vp2textbox.class) != null);

		Rectangle b = find(page, vp2button.class).VP2GetBounds();
		vp2textbox input = find(page, vp2textbox.class);
		SwingUtilities.invokeAndWait(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				page.dispatchEvent(new MouseEvent(page, id, System.currentTimeMillis(), 0, b.x + 5, b.y + 5, 1, false,
						MouseEvent.BUTTON1));
			input.setText("42"); // what the keyboard's OK does
		});
		waitFor(() -> stub.screens.events("DEMO").contains("btn1 pressed"));
		waitFor(() -> "42".equals(((EDPrec) stub.store.vars.get("PROG:DEMO/txt1")).getField("text").toString()));

		stub.command("vp2 close DEMO");
		waitFor(() -> PagePanel.getDataForVP2Page("DEMO") == null && !page.isShowing());
	}

	/** A value set from the keyboard, then a key typed at its end: the key is added to the value. */
	@Test
	void keyTypedAfterAValueFromTheKeyboardIsAdded() throws Exception
	{
		stub.command("vp2 add TYPE Type");
		stub.command("vp2 input TYPE txt1 20 20 200 30 abc");
		stub.command("vp2 show TYPE");
		waitFor(() -> PagePanel.getDataForVP2Page("TYPE") != null);
		VP2TP4GBasePage page = PagePanel.getDataForVP2Page("TYPE").m_BasePage;
		waitFor(() -> page.isShowing() && find(page, vp2textbox.class) != null);
		vp2textbox input = find(page, vp2textbox.class);
		SwingUtilities.invokeAndWait(() -> {
			input.setText("42");
			for (int code : new int[] { KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_X })
				input.VP2KeyPressed(new VP2KeyEvent(page.VP2GetAWTPane(), KeyEvent.KEY_PRESSED, new KeyEvent(page,
						KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, code == KeyEvent.VK_X ? 'x' : KeyEvent.CHAR_UNDEFINED)));
		});
		waitFor(() -> "42x".equals(((EDPrec) stub.store.vars.get("PROG:TYPE/txt1")).getField("text").toString()));
		stub.command("vp2 close TYPE");
	}

	/** The record of a label on a shown screen is written out for the builder, its text with it. */
	@Test
	void builderRecordOfAShownLabelIsWritten() throws Exception
	{
		stub.command("vp2 add BUILD Build");
		stub.command("vp2 label BUILD lbl1 20 20 300 30 Hello");
		stub.command("vp2 show BUILD");
		waitFor(() -> PagePanel.getDataForVP2Page("BUILD") != null);
		VP2TP4GBasePage page = PagePanel.getDataForVP2Page("BUILD").m_BasePage;
		waitFor(() -> page.isShowing() && find(page, vp2label.class) != null);
		File dir = Files.createTempDirectory("builder").toFile();
		find(page, vp2label.class).VP2WriteGuiBuilderRecord(dir.getPath() + File.separator, "gen");
		assertTrue(Files.readString(new File(dir, ".java").toPath()).contains("new EDPstr(\"Hello\""));
		stub.command("vp2 close BUILD");
	}

	/**
	 * An old-format page definition (pageID, prog-name) loads its program (ML/C), runs it (PG) and
	 * shows the screen the program defines; a message bar on it is answered.
	 */
	@Test
	void oldFormatPageRunsItsProgramAndShowsItsScreenWithAMessageBar() throws Exception
	{
		stub.command("vp2 add OPSCR Operator"); // the program's screen, then taken off the pendant
		stub.command("vp2 button OPSCR b1 20 70 150 40 Start");
		waitFor(() -> PagePanel.getDataForVP2Page("OPSCR") != null);
		stub.command("vp2 close OPSCR");
		waitFor(() -> PagePanel.getDataForVP2Page("OPSCR") == null);
		Files.writeString(new File(StandIn.data, "fs/UD/opscr.cod").toPath(), "PROGRAM opscr NOHOLD\nBEGIN\nEND opscr\n");
		Files.writeString(new File(StandIn.data, "fs/UD/SYS/TP5/PAGES/Operator.xml").toPath(),
				"<pagedefinition><title>Operator</title><pageID><prog-name>UD:\\opscr</prog-name></pageID></pagedefinition>");
		SwingUtilities.invokeAndWait(() -> {
			PageFrame f = PageFrame.createFrameXML(
					TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), "UD:/SYS/TP5/PAGES/Operator.xml"), "", null);
			MainPanel.pagePanel.open(f, f.getSide());
		});
		waitFor(() -> PagePanel.getDataForVP2Page("OPSCR") != null
				&& PagePanel.getDataForVP2Page("OPSCR").m_BasePage.isShowing());

		stub.command("vp2 msg OPSCR m1 Part loaded");
		waitFor(() -> PendantJobsTest.find(Main.getMainPanel().getRootPane(), VP2PageMessage.class) != null);
		Softkey[] ok = new Softkey[1];
		waitFor(() -> (ok[0] = softkey(MainPanel.pagePanel, 1)) != null); // OK, in the bottom menu
		SwingUtilities.invokeAndWait(() -> {
			ok[0].press();
			ok[0].release(true);
		});
		waitFor(() -> stub.screens.events("OPSCR").contains("m1 action '1'"));
	}

	/** The showing softkey that carries the response number. */
	static Softkey softkey(java.awt.Container c, int response)
	{
		for (java.awt.Component child : c.getComponents())
		{
			Softkey k = child instanceof Softkey && child.isShowing() && Integer.valueOf(response).equals(((Softkey) child).getData())
					? (Softkey) child : child instanceof java.awt.Container ? softkey((java.awt.Container) child, response) : null;
			if (k != null)
				return k;
		}
		return null;
	}
}
