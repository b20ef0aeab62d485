package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.browser.PageBrowser;
import com.fenretro.pages.menu.PageDesktop;
import com.fenretro.pages.tpint.PageTpInt;
import com.fenretro.pages.tpint.dpro.AnsiKeysMessageBuilder;
import com.fenretro.pages.tpint.dpro.SpecialKeysMessageBuilder;
import com.fenretro.pages.tpint.ui.TpWindow;
import com.fenretro.pages.tpint.virtualkeyboard.TpIntVirtualKeyboardSouth;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

/**
 * The pages that talk to the controller beside CEDP, against the stand-in's TP-INT terminal (port
 * 1200), safe logic web service (port 80) and browser program (port 32000).
 */
class TerminalWebBrowserTest
{
	static StubController stub;
	static StubBrowser browser = new StubBrowser();

	@BeforeAll
	static void startPendant() throws Exception
	{
		stub = StandIn.start();
		new TpIntTerminal(stub).start();
		new SafeLogicWeb(stub).start();
		browser.start();
		PendantJobsTest.startMain();
	}

	@AfterAll
	static void stop() throws Exception
	{
		stub.stop();
	}

	static void waitFor(BooleanSupplier done, long millis) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end;)
			Thread.sleep(200);
	}

	/** Opens a page definition of ifs.zip as the Desktop does. */
	static PageFrame open(String folder, String name) throws Exception
	{
		PageFrame[] frame = new PageFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = PageFrame.createFrameXML(MainPanel.zip.getFile(folder, name), "", null);
			MainPanel.pagePanel.open(frame[0], frame[0].getSide());
		});
		return frame[0];
	}

	static String screen(TpWindow w)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < TpWindow.NUMCELLS; i++)
			s.append(w.getChar(i));
		return s.toString();
	}

	static boolean showsLabel(Container c, String text)
	{
		for (Component child : c.getComponents())
			if (child instanceof JLabel && text.equals(((JLabel) child).getText())
					|| child instanceof Container && showsLabel((Container) child, text))
				return true;
		return false;
	}

	static TPButton button(Container c, String text)
	{
		for (Component child : c.getComponents())
		{
			TPButton b = child instanceof TPButton && text.equals(((TPButton) child).getText()) ? (TPButton) child
					: child instanceof Container ? button((Container) child, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	@Test
	void tpIntShowsTheTerminalAndAnswersACommand() throws Exception
	{
		PageFrame frame = open("PAGES/", "LUN_TP.xml");
		TpWindow window = PendantJobsTest.find(frame, TpWindow.class);
		waitFor(() -> screen(window).startsWith("TP-INT STUB-CNTRL-1"), 10000);
		assertTrue(screen(window).startsWith("TP-INT STUB-CNTRL-1"), screen(window));

		// the page from ifs.zip is read-only: its key messages are sent here as the page builds them
		for (char c : "$GEN_OVR".toCharArray())
			new AnsiKeysMessageBuilder().issueKey(c);
		new SpecialKeysMessageBuilder().issueSpecialKeyCommand("ENTER");
		waitFor(() -> screen(window).contains("$GEN_OVR = 100"), 10000);
		assertTrue(screen(window).contains("$GEN_OVR = 100"), screen(window));
	}

	@Test
	void tpIntConnectsAgainWhenItsPageIsReopened() throws Exception
	{
		PageFrame frame = open("PAGES/", "LUN_TP.xml");
		PageTpInt page = (PageTpInt) frame.getPageAt(0);
		SwingUtilities.invokeAndWait(() -> {
			page.onHide();
			page.onClose();
			page.onOpen();
			page.onShow();
		});
		java.lang.reflect.Field f = PageTpInt.class.getDeclaredField("tpWindow");
		f.setAccessible(true);
		TpWindow window = (TpWindow) f.get(page);
		waitFor(() -> screen(window).startsWith("TP-INT STUB-CNTRL-1"), 10000);
		assertTrue(screen(window).startsWith("TP-INT STUB-CNTRL-1"), screen(window));
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.close(frame));
	}

	@Test
	void tpIntRecSetupKeysKeepTheirHeightInASouthRegion() throws Exception
	{
		TpIntVirtualKeyboardSouth keys = StandIn.onEdt(() -> {
			JPanel panel = new JPanel(new BorderLayout());
			TpIntVirtualKeyboardSouth south = new TpIntVirtualKeyboardSouth(null);
			panel.add(south, BorderLayout.SOUTH);
			panel.setSize(500, 600);
			panel.doLayout();
			return south;
		});
		assertEquals(keys.getComponent(0).getPreferredSize().height, keys.getHeight(), "the nine keys are not squeezed");
	}

	@Test
	void safeLogicShowsTheWebStateAndAnAcknowledgeChangesIt() throws Exception
	{
		PageFrame frame = open("PAGES/Service/", "SafeLogic.xml");
		String bundle = "com/fenretro/properties/PageSafeLogic";
		String pending = "<HTML>" + TPResourceBundle.get(bundle, "ACK_SAFE_KEY") + "</HTML>";
		waitFor(() -> showsLabel(frame, pending), 15000);
		assertTrue(showsLabel(frame, pending), "safe key to acknowledge");

		TPButton button = button(frame, TPResourceBundle.get(bundle, "ACK_SAFEKEY"));
		SwingUtilities.invokeAndWait(() -> {
			button.press();
			button.release(true);
		});
		String next = "<HTML>" + TPResourceBundle.get(bundle, "EXECUTE_RECOVERY_PROC") + "</HTML>";
		waitFor(() -> showsLabel(frame, next), 15000);
		assertTrue(showsLabel(frame, next), "safe key acknowledged");
	}

	@Test
	void browserOpensFromTheDesktopAndItsCommandsReachTheBrowserProgram() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.showMenu());
		PageDesktop desktop = PendantJobsTest.desktop(Main.getMainPanel().getRootPane());
		TPFileTable table = desktop.getTable();
		SwingUtilities.invokeAndWait(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				for (int c = 0; c < table.getColumnCount(); c++)
					if (table.getFileAt(r, c) != null && table.getFileAt(r, c).getName().equals("Browser.xml"))
						desktop.itemClicked(table, r, c, 1);
		});
		PageBrowser page = PendantJobsTest.find(Main.getMainPanel().getRootPane(), PageBrowser.class);
		SwingUtilities.invokeAndWait(() -> {
			page.onButtonEvent(new TPButtonEvent(page, 0, "ID_BACK", 3));
			page.onButtonEvent(new TPButtonEvent(page, 0, "ID_RELOAD", 3));
		});
		waitFor(() -> browser.done.size() >= 3, 10000);
		assertEquals(List.of("open: http://127.0.0.1", "back: http://127.0.0.1", "reload: http://127.0.0.1"), browser.done);
	}
}
