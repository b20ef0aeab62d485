package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPPath;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCreate;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.core.PageFrame;
import com.fenretro.pages.languages.PageLanguages;
import com.fenretro.pages.menu.PageDesktop;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;
import com.fenretro.tp.Main;

/**
 * Jobs of the running pendant against the stand-in controller, over a copy of its folder tree:
 * the file manager's commands, the Desktop tab, the language command.
 */
class PendantJobsTest
{
	static File fs;
	static StubController stub;

	@BeforeAll
	static void startPendant() throws Exception
	{
		stub = StandIn.start();
		fs = new File(StandIn.data, "fs");
		startMain();
	}

	/** Starts the pendant against the running stand-in and waits for its whole connection and the Desktop. */
	static void startMain() throws Exception
	{
		Main.main(new String[] { "-crcip", "127.0.0.1", "-console" });
		SystemCommandsTest.waitFor(() -> desktop(Main.getMainPanel().getRootPane()) != null && StandIn.connected(), 60);
	}

	@AfterAll
	static void stop() throws Exception
	{
		stub.stop();
	}

	/** Sends an item as SequenceExecutionPage does (asynchronous, answered to a callback) and waits for its end. */
	static EDPValue run(SequenceItem item) throws Exception
	{
		CompletableFuture<EDPValue> done = new CompletableFuture<>();
		item.sendCommand(MainCEDPHandler.getUserConnection(), new MessageParameters(true, new CEDPRunnable() {
			public void run(EDPValue val, Object id)
			{
				done.complete(val);
			}

			public void error(EDPValue val, Object id)
			{
				done.complete(val);
			}
		}, null));
		return done.get(10, TimeUnit.SECONDS);
	}

	static AbstractTPFile find(String dir, String name, int attr)
	{
		for (AbstractTPFile f : TPCEDPFile.listFiles(MainCEDPHandler.getUserConnection(), dir, "*", attr, false))
			if (f.getName().equals(name))
				return f;
		return null;
	}

	@Test
	void fileManagerCreatesRenamesCopiesAndDeletes() throws Exception
	{
		assertNull(run(new SequenceItemSysCall("FUDM", "UD:\\docs")).getStatus());
		assertTrue(new File(fs, "UD/docs").isDirectory());
		run(new SequenceItemFileCreate("UD:\\docs\\a.txt"));
		AbstractTPFile a = find("UD:\\docs\\", "a.txt", 0);
		assertNotNull(a);

		run(new SequenceItemFileCommand("FR", a.getFullPathName(), a.getPath() + "b.txt"));
		assertTrue(new File(fs, "UD/docs/b.txt").isFile() && !new File(fs, "UD/docs/a.txt").exists());
		AbstractTPFile b = find("UD:\\docs\\", "b.txt", 0);
		run(new SequenceItemFileCommand("FC/O", b, "UD:\\b.txt"));
		assertTrue(new File(fs, "UD/b.txt").isFile());
		assertNotNull(run(new SequenceItemFileCommand("FC", b, "UD:\\b.txt")).getStatus(), "no overwrite without /O");
		run(new SequenceItemFileCommand("FUAH", b, null));
		assertTrue(((TPCEDPFile) find("UD:\\docs\\", "b.txt", 0)).isHidden());
		run(new SequenceItemFileCommand("FUCM", "UD:\\docs\\z.zip", b.getFullPathName()));
		try (ZipFile z = new ZipFile(new File(fs, "UD/docs/z.zip")))
		{
			assertNotNull(z.getEntry("b.txt"));
		}

		run(new SequenceItemFileCommand("FD/N", find("UD:\\", "b.txt", 0), null));
		assertNull(find("UD:\\", "b.txt", 0));
		assertNotNull(find("UD:\\", "b.txt", 256), "in the trash bin");
		run(new SequenceItemFileCommand("FUDD/N", find("UD:\\", "docs", 0), null));
		assertFalse(new File(fs, "UD/docs").exists());
		assertNotNull(run(new SequenceItemSysCall("FXYZ", "UD:\\")).getStatus());
	}

	@Test
	void desktopMergesInternalAndControllerPages() throws Exception
	{
		TPFileTable table = desktop(Main.getMainPanel().getRootPane()).getTable();
		List<String> names = new ArrayList<>();
		for (long end = System.currentTimeMillis() + 10000; names.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(200))
			for (int r = 0; r < table.getRowCount(); r++)
				for (int c = 0; c < table.getColumnCount(); c++)
					if (table.getFileAt(r, c) != null)
						names.add(table.getFileAt(r, c).getName());
		assertTrue(names.contains("Home.xml"), "from ifs.zip: " + names);
		assertTrue(names.contains("SmartGlue"), "from UD:/SYS/TP5/PAGES/: " + names);
	}

	@Test
	void languagePageListsTheLanguagesAndSwitchesTheTexts() throws Exception
	{
		PageLanguages page = StandIn.onEdt(() -> new PageLanguages());
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.open(new PageFrame(page, null), PagePanel.SIDE_POPUP));
		TPFileTable table = find(page, TPFileTable.class);
		List<String> names = new ArrayList<>();
		for (int r = 0; r < table.getRowCount(); r++)
			for (int c = 0; c < table.getColumnCount(); c++)
				if (table.getFileAt(r, c) != null)
				{
					names.add(table.getFileAt(r, c).getName());
					if (table.getFileAt(r, c).getName().startsWith("Italiano"))
					{
						int row = r, col = c;
						SwingUtilities.invokeAndWait(() -> page.itemClicked(table, row, col, 0));
					}
				}
		assertEquals(14, names.stream().filter(n -> n.endsWith(".xml")).count(), names.toString());
		long end = System.currentTimeMillis() + 10000;
		while (!"it".equals(TPResourceBundle.getLanguage()) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals("it", TPResourceBundle.getLanguage());
		assertEquals("Interrompi", TPResourceBundle.get(TPPath.PROPERTIES_DEFAULT, "DEFAULT_ABORT"));
	}

	static <T> T find(Container c, Class<T> type)
	{
		for (Component child : c.getComponents())
		{
			T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	static PageDesktop desktop(Container c)
	{
		for (Component child : c.getComponents())
		{
			PageDesktop d = child instanceof PageDesktop && child.isShowing() ? (PageDesktop) child
					: child instanceof Container ? desktop((Container) child) : null;
			if (d != null)
				return d;
		}
		return null;
	}
}
