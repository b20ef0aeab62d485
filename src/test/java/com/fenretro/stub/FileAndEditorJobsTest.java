package com.fenretro.stub;

import static com.fenretro.stub.StandIn.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.tptree.TPTree;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItemInfo;
import com.fenretro.pages.commondialog.PageInputFileName;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.data.DataTable;
import com.fenretro.pages.file.PageFile;
import com.fenretro.pages.properties.PageProperties;
import com.fenretro.pages.texteditor.PageTextEditor;
import com.fenretro.pages.texteditor.TextEditorTable;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

/**
 * Jobs of the running pendant against the stand-in, as a user reaches them: a program's properties,
 * the file manager and its file name dialog, the system info file, the text editor, a data table's
 * rounding.
 */
class FileAndEditorJobsTest
{
	static File fs;

	@BeforeAll
	static void startPendant() throws Exception
	{
		StandIn.start();
		fs = new File(StandIn.data, "fs");
		Main.main(new String[] { "-crcip", "127.0.0.1", "-console" });
		// the pendant OS version warning shown over the menu at connection is closed
		for (long end = System.currentTimeMillis() + 60000; !onEdt(FileAndEditorJobsTest::warningShown) || !StandIn.connected(); Thread.sleep(200))
			assertTrue(System.currentTimeMillis() < end, "no connection");
		onEdt(() -> {
			MainPanel.pagePanel.close(MainPanel.pagePanel.getActiveFrame());
			return null;
		});
	}

	static boolean warningShown()
	{
		PageFrame f = MainPanel.pagePanel == null ? null : MainPanel.pagePanel.getActiveFrame();
		return f != null && f.getSide() == PagePanel.SIDE_POPUP && f.getPageAt(0) instanceof PageMessage;
	}

	@Test
	void programPropertiesShowWhatItsCodeFileHolds() throws Exception
	{
		Files.writeString(new File(fs, "UD/arc_ui.cod").toPath(), "--$PROP_REVISION:1.2$\n--$PROP_AUTHOR:Tester$\nPROGRAM arc_ui\n");
		Controller co = MainCEDPHandler.getUserConnection();
		MessageParameters mp = new MessageParameters();
		com.fenretro.lib.network.cedp.List l = co.createProgramList("arc_ui", 0);
		l.open(mp);
		EDPmpe prog = l.getNext(null, 5, mp).getList().value[0].getMpe();
		l.close(mp);

		TPTreeNode root = onEdt(() -> find(new PageProperties(prog), TPTree.class).getData());
		TPTreeNode group = root.getChildren().get(0).getChildren().get(0);
		assertEquals("UD:\\arc_ui.cod", group.name);
		assertEquals("1.2", group.getChildren().get(0).value, "revision");
		assertEquals("Tester", group.getChildren().get(5).value, "author");
	}

	@Test
	void newFileOfTheFileManagerIsOnItsDevice() throws Exception
	{
		PageFile page = open(StandIn.onEdt(() -> new PageFile()));
		fire(page, "NEW_FILE");
		PageInputFileName dialog = assertInstanceOf(PageInputFileName.class, onEdt(() -> MainPanel.pagePanel.getActiveFrame().getPageAt(0)));
		assertEquals("UD:", dialog.getDeviceName());
	}

	@Test
	void fileNameDialogSplitsANameWithADotInItsFolder() throws Exception
	{
		PageInputFileName dialog = onEdt(() -> new PageInputFileName());
		onEdt(() -> {
			dialog.setInitialValues("UD:\\my.dir\\prog.pdl");
			return null;
		});
		assertEquals("\\my.dir\\", onEdt(() -> dialog.getPathName()));
		assertEquals("prog", onEdt(() -> dialog.getFileName()));
		assertEquals(".pdl", onEdt(() -> dialog.getExtensionValue()));
	}

	@Test
	void sysInfoRefusedLeavesNoFile() throws Exception
	{
		CompletableFuture<EDPValue> done = new CompletableFuture<>();
		new SequenceItemInfo().sendCommand(MainCEDPHandler.getSystemConnection(), new MessageParameters(true, new CEDPRunnable() {
			public void run(EDPValue val, Object id)
			{
				done.complete(null);
			}

			public void error(EDPValue val, Object id)
			{
				done.complete(val);
			}
		}, null));
		assertNotNull(done.get(10, TimeUnit.SECONDS), "generate is refused without the keys");
		assertFalse(new File(fs, "TX/Info.xml").exists());
	}

	@Test
	void deleteAsksWithAText() throws Exception
	{
		PageFile page = open(StandIn.onEdt(() -> new PageFile()));
		TPFileTable table = find(page, TPFileTable.class);
		for (long end = System.currentTimeMillis() + 10000; table.getRowCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(100))
			;
		onEdt(() -> {
			table.changeSelection(0, 0, false, false);
			return null;
		});
		fire(page, "DELETE");
		JLabel text = onEdt(() -> find(MainPanel.pagePanel.getActiveFrame(), JLabel.class, "?"));
		assertTrue(text.getText().contains("trash bin"), text.getText());
	}

	@Test
	void textEditorGoesToLinesFromOne() throws Exception
	{
		PageTextEditor page = openTextEditor("notes.txt", "one\ntwo\nthree\n");
		fire(page, "DEFAULT_GOTO");
		PageInputNumber dialog = assertInstanceOf(PageInputNumber.class, onEdt(() -> MainPanel.pagePanel.getActiveFrame().getPageAt(0)));
		assertEquals(1, find(dialog, TPSpinner.class).getMin().intValue());
	}

	@Test
	void textEditorAsksBeforeClosingAfterCutPasteOrDelete() throws Exception
	{
		PageTextEditor page = openTextEditor("moves.txt", "one\ntwo\nthree\n");
		for (String change : new String[] { "DEFAULT_CUT", "DEFAULT_PASTE", "DELETE_LINES" })
		{
			fire(page, "DEFAULT_SAVE");
			fire(page, change);
			onEdt(page::onCloseButton);
			PageFrame top = onEdt(() -> MainPanel.pagePanel.getActiveFrame());
			assertInstanceOf(PageMessage.class, top == null ? null : top.getPageAt(0), change + " then close asks");
			fire(top.getPageAt(0), "DEFAULT_CANCEL");
		}
	}

	@Test
	void textEditorCutsAndDeletesTheLastLines() throws Exception
	{
		PageTextEditor page = openTextEditor("last.txt", "one\ntwo\nthree\nfour");
		TextEditorTable editor = find(page, TextEditorTable.class);
		for (int[] cut : new int[][] { { 3, 3 }, { 2, 3 } })
		{
			onEdt(() -> { editor.setRowSelectionInterval(cut[0], cut[1]); return null; });
			fire(page, "DEFAULT_CUT");
			onEdt(() -> { editor.setRowSelectionInterval(0, 0); return null; });
			fire(page, "DEFAULT_PASTE");
		}
		assertEquals("two three four one", lines(editor));
		onEdt(() -> { editor.setRowSelectionInterval(3, 3); return null; });
		fire(page, "DELETE_LINES");
		assertEquals("two three four", lines(editor));
	}

	@Test
	void textEditorCutsWithNoLineSelectedAndDeletesEveryLine() throws Exception
	{
		PageTextEditor page = openTextEditor("all.txt", "one\ntwo");
		TextEditorTable editor = find(page, TextEditorTable.class);
		onEdt(() -> { editor.clearSelection(); return null; });
		fire(page, "DEFAULT_CUT");
		assertEquals("one two", lines(editor));
		onEdt(() -> { editor.setRowSelectionInterval(0, 1); return null; });
		fire(page, "DELETE_LINES");
		assertEquals("", lines(editor));
	}

	@Test
	void dataTableRoundsToAStepWithoutADigitOne() throws Exception
	{
		assertEquals("1200", new DataTable("tools", "", null).formatPrecisionValue(1234f, 500f));
	}

	static String lines(TextEditorTable editor) throws Exception
	{
		return onEdt(() -> {
			StringBuilder b = new StringBuilder();
			for (int row = 0; row < editor.getRowCount(); row++)
				b.append(row == 0 ? "" : " ").append(editor.getValueAt(row, 1));
			return b.toString();
		});
	}

	/** Writes the text to UD:\name and opens that file in the text editor. */
	static PageTextEditor openTextEditor(String name, String text) throws Exception
	{
		Files.writeString(new File(fs, "UD/" + name).toPath(), text);
		TPCEDPFile file = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), "UD:\\" + name);
		return open(StandIn.onEdt(() -> new PageTextEditor(file)));
	}

	static <T extends AbstractPage> T open(T page) throws Exception
	{
		onEdt(() -> {
			MainPanel.pagePanel.open(new PageFrame(page, null), PagePanel.SIDE_POPUP);
			return null;
		});
		return page;
	}

	/** A softkey or menu item of the page, as the pendant sends it on release. */
	static void fire(AbstractPage page, String command) throws Exception
	{
		onEdt(() -> {
			((TPButtonListener) page).onButtonEvent(new TPButtonEvent(page, 1001, command, 3));
			return null;
		});
	}

	static <T> T find(Container c, Class<T> type)
	{
		return find(c, type, null);
	}

	/** The first component of the type (a label: whose text contains the given text). */
	static <T> T find(Container c, Class<T> type, String text)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && (text == null || ((JLabel) child).getText() != null && ((JLabel) child).getText().contains(text)))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
