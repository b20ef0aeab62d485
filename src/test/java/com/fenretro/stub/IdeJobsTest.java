package com.fenretro.stub;

import static com.fenretro.stub.StandIn.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.Softkey;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.components.VirtualKeyboardTextField;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.pages.commondialog.PageInputFileName;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.display.PageDisplay;
import com.fenretro.pages.ide.EditorTable;
import com.fenretro.pages.ide.PageESDialog;
import com.fenretro.pages.ide.PageIde;
import com.fenretro.pages.ide.PageInsertNewVar;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.ide.activationprogram.PageActivationProgram;
import com.fenretro.pages.ide.recsetup.PageRecSetup;
import com.fenretro.pages.prog.PageProg;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

/**
 * The IDE's jobs, from the pendant's start against the stand-in controller (in the PROGR state,
 * where a line is changed by clicking it): open a program from the Prog page, edit and save its
 * lines, the save question on closing it, a new program, a new variable, the REC setup, an
 * editor refusal's reason, Reset and Deactivate.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class IdeJobsTest
{
	static File ud;
	static StubController stub;

	@BeforeAll
	static void startPendant() throws Exception
	{
		stub = StandIn.start();
		ud = new File(StandIn.data, "fs/UD");
		stub.store.vars.put("$SYS_STATE", new EDPint(stub.store.vars.get("$SYS_STATE").getInt().value | 1 << 15));
		start();
		waitFor(() -> MainPanel.getTPSystemState().isStateProgr(), "the Progr state read");
	}

	static void start() throws Exception
	{
		Main.main(new String[] { "-crcip", "127.0.0.1", "-console" });
		waitFor(() -> Main.getMainPanel() != null && MainPanel.pagePanel != null && active() != null
				&& active().getSide() == PagePanel.SIDE_POPUP && StandIn.connected(), "the connection's popup");
		while (active().getSide() == PagePanel.SIDE_POPUP)
			edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
	}

	@Test
	@Order(1)
	void progOpenShowsTheProgramInTheIde() throws Exception
	{
		edt(() -> MainPanel.pagePanel.open(PageFrame.createFrameXML("PAGES/", "Prog", "Prog"), PagePanel.SIDE_LEFT));
		PageProg prog = waitFor(() -> active().getActivePage() instanceof PageProg ? (PageProg) active().getActivePage() : null, "Prog");
		TPTable list = find(prog, TPTable.class);
		waitFor(() -> row(list, 1, "DEMO") >= 0, "DEMO listed");
		edt(() -> list.setRowSelectionInterval(row(list, 1, "DEMO"), row(list, 1, "DEMO")));
		softkey("SK_Program");
		item("ProgOpen");
		ProgramData pd = programData();
		waitFor(() -> "PROGRAM demo PROG_ARM=1".equals(pd.getLineData(0)) && pd.getCursorRow() == 0, "DEMO in the IDE");
		assertEquals("  WHILE counter < 3 DO", pd.getLineData(5));
	}

	@Test
	@Order(2)
	void linesAreInsertedChangedMovedDeletedAndSaved() throws Exception
	{
		ProgramData pd = programData();
		EditorTable editor = find(ide(), EditorTable.class);
		for (int i = 0; i < 3; i++)
			key(editor, KeyEvent.VK_DOWN);
		waitFor(() -> pd.getCursorRow() == 3, "cursor on line 4");
		softkey("Insert");
		keyboard("DELAY 200");
		waitFor(() -> "  DELAY 200".equals(pd.getLineData(4)) && pd.getCursorRow() == 4, "inserted after line 4");
		edt(() -> editor.clickAt(pd.getCursorRow(), 2, TPTableListener.SECOND_CLICK));
		keyboard("DELAY 250");
		waitFor(() -> "  DELAY 250".equals(pd.getLineData(4)), "line 5 changed");

		softkey("DEFAULT_EDIT");
		item("Select");
		softkey("DEFAULT_CUT");
		waitFor(() -> "  MOVE JOINT TO $HOME".equals(pd.getLineData(4)), "line 5 cut");
		for (int i = 0; i < 5; i++)
			key(editor, KeyEvent.VK_DOWN);
		waitFor(() -> pd.getCursorRow() == 9, "cursor on ENDWHILE");
		softkey("DEFAULT_EDIT");
		item("DEFAULT_PASTE");
		waitFor(() -> "  DELAY 250".equals(pd.getLineData(10)), "pasted after ENDWHILE");
		key(editor, KeyEvent.VK_DOWN);
		softkey("DEFAULT_EDIT");
		item("Delete");
		waitFor(() -> "  counter := 0".equals(pd.getLineData(11)), "DELAY 1000 deleted");

		softkey("SK_PROGRAM");
		item("Save");
		waitFor(() -> Files.readAllLines(new File(ud, "DEMO.cod").toPath()).equals(List.of("PROGRAM demo PROG_ARM=1",
				"VAR counter : INTEGER", "BEGIN", "  counter := 0", "  MOVE JOINT TO $HOME", "  WHILE counter < 3 DO",
				"    counter := counter + 1", "    WRITE LUN_CRT ('Cycle ', counter, NL)", "    DELAY 500", "  ENDWHILE",
				"  DELAY 250", "  counter := 0", "  WRITE LUN_CRT ('Done', NL)", "  MOVE JOINT TO $HOME", "  DELAY 100",
				"END demo")), "saved into DEMO.cod");
	}

	@Test
	@Order(3)
	void closingAModifiedProgramAsksToSaveIt() throws Exception
	{
		ProgramData pd = programData();
		softkey("Insert");
		keyboard("WAIT FOR counter = 0");
		waitFor(() -> pd.isModified() == ProgramData.NOT_SAVED_COD, "modified");
		edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
		PageESDialog dialog = waitFor(() -> active().getActivePage() instanceof PageESDialog ? (PageESDialog) active().getActivePage() : null, "the save question");
		assertTrue(dialog.getEsdDialog().m_Text.ad_value.contains("DEMO"));
		softkey("yes");
		waitFor(() -> !pd.isESOpened(), "the IDE closed");
		waitFor(() -> Files.readAllLines(new File(ud, "DEMO.cod").toPath()).contains("  WAIT FOR counter = 0"), "saved");
	}

	@Test
	@Order(4)
	void newProgramIsCreatedFromTheIdeAndOpened() throws Exception
	{
		edt(() -> MainPanel.pagePanel.showIde(null));
		ProgramData demo = programData();
		waitFor(() -> "PROGRAM demo PROG_ARM=1".equals(demo.getLineData(0)), "DEMO, still active, in the IDE");
		softkey("SK_PROGRAM");
		item("DEFAULT_OPEN");
		PageActivationProgram pap = page(PageActivationProgram.class);
		TPTable list = find(pap, TPTable.class);
		edt(() -> list.setRowSelectionInterval(0, 0)); // <New...>
		softkey("DEFAULT_OK");
		PageInputFileName name = page(PageInputFileName.class);
		edt(() -> find(name, TPComboBox.class).setSelectedItem("UD:"));
		click(find(name, JTextComponent.class, "prog_"));
		keyboard("weld1");
		softkey("DEFAULT_OK");
		ProgramData pd = programData();
		waitFor(() -> "PROGRAM weld1 PROG_ARM=1".equals(pd.getLineData(0)) && "END weld1".equals(pd.getLineData(2)), "weld1 in the IDE");
		assertTrue(new File(ud, "weld1.cod").isFile());
		assertTrue(stub.store.programs.contains("weld1"));
	}

	@Test
	@Order(5)
	void newVariableIsAddedToTheProgram() throws Exception
	{
		ProgramData pd = programData();
		softkey("DEFAULT_DETAILS");
		item("VIEWVARIABLES_PROG");
		page(PageDisplay.class);
		softkey("DEFAULT_EDIT");
		item("NEW");
		PageInsertNewVar var = page(PageInsertNewVar.class);
		click(find(var, TPTextField.class));
		keyboard("done");
		waitFor(() -> active().getActivePage() == var, "back to the new variable");
		softkey("DEFAULT_OK");
		waitFor(() -> "VAR done : BOOLEAN".equals(pd.getLineData(1)), "declared");
		assertNotNull(stub.store.vars.get("PROG:weld1/done"));
		edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
	}

	@Test
	@Order(6)
	void recSetupOpensFromTheIde() throws Exception
	{
		waitFor(() -> active().getActivePage() instanceof PageIde, "the IDE");
		longPress("Rec");
		item("RECSetup");
		assertFalse(page(PageRecSetup.class).getRecSetup().isFly());
		edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
	}

	@Test
	@Order(7)
	void undeleteWithNothingDeletedSaysWhy() throws Exception
	{
		softkey("DEFAULT_EDIT");
		item("Undelete");
		PageMessage message = page(PageMessage.class);
		assertTrue(all(message, JLabel.class).stream().anyMatch(l -> l.getText().contains("nothing to undelete")));
		edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
	}

	@Test
	@Order(8)
	void resetRunsTheProgramAgainOrHoldsItAtItsStartAndDeactivateLeavesItInactive() throws Exception
	{
		ProgramData pd = programData();
		int held = stub.store.vars.get("$SYS_STATE").getInt().value;
		EditorTable editor = find(ide(), EditorTable.class);
		for (int i = 0; i < 4; i++)
			key(editor, pd.getLineData(pd.getCursorRow()).equals("BEGIN") ? KeyEvent.VK_UNDEFINED : KeyEvent.VK_DOWN);
		waitFor(() -> "BEGIN".equals(pd.getLineData(pd.getCursorRow())), "cursor on BEGIN");
		softkey("Insert");
		keyboard("DELAY 1");
		waitFor(() -> "DELAY 1".equals(pd.getLineData(3)), "a statement to run");
		softkey("SK_PROGRAM");
		item("Save");
		assertEquals(2, stub.programs.ipcb("weld1").value[9].getInt().value, "opened: active, held (HOLD)");
		stub.store.vars.put("$SYS_STATE", new EDPint(stub.store.vars.get("$SYS_STATE").getInt().value & ~(1 << 29)));
		softkey("SK_PROGRAM");
		item("Reset");
		waitFor(() -> stub.programs.ipcb("weld1") != null && stub.programs.ipcb("weld1").value[9].getInt().value == 0, "weld1 running");
		waitFor(() -> stub.programs.ipcb("weld1").value[3].getInt().value > 0, "weld1 run to its end");
		stub.store.vars.put("$SYS_STATE", new EDPint(held));
		softkey("SK_PROGRAM");
		item("Reset");
		waitFor(() -> stub.programs.ipcb("weld1") != null && stub.programs.ipcb("weld1").value[9].getInt().value == 2
				&& stub.programs.ipcb("weld1").value[3].getInt().value == 0, "weld1 held at its first line");
		softkey("SK_PROGRAM");
		item("Deactivate");
		waitFor(() -> !pd.isEsdValid(), "No program");
		assertNull(stub.programs.ipcb("weld1"));
		assertEquals(0, stub.store.vars.get("$NUM_PROGS").getInt().value);
	}

	@Test
	@Order(9)
	void newProgramIsCreatedFromATemplate() throws Exception
	{
		File templates = new File(ud, "SYS/TP5/IDE/TEMPLATES");
		templates.mkdirs();
		Files.writeString(new File(templates, "cell.cod").toPath(), "PROGRAM cell\nBEGIN\nEND cell\n");
		softkey("DEFAULT_OPEN"); // no program in the IDE
		TPTable list = find(page(PageActivationProgram.class), TPTable.class);
		edt(() -> list.setRowSelectionInterval(0, 0)); // <New...>
		softkey("DEFAULT_OK");
		PageInputFileName name = page(PageInputFileName.class);
		edt(() -> find(name, TPComboBox.class).setSelectedItem("UD:"));
		edt(() -> all(name, TPComboBox.class).get(1).setSelectedItem("cell"));
		click(find(name, JTextComponent.class, "prog_"));
		keyboard("weld2");
		softkey("DEFAULT_OK");
		ProgramData pd = programData();
		waitFor(() -> "PROGRAM weld2".equals(pd.getLineData(0)) && "END weld2".equals(pd.getLineData(2)), "weld2 in the IDE");
		assertTrue(stub.store.programs.contains("weld2"));
	}

	@Test
	@Order(10)
	void existingPdlThatDoesNotTranslateIsKept() throws Exception
	{
		File pdl = new File(ud, "weld3.pdl");
		Files.writeString(pdl.toPath(), "PROGRAN weld3\nBEGIN\nEND weld3\n"); // a slip: it does not translate
		softkey("SK_PROGRAM");
		item("DEFAULT_OPEN");
		TPTable list = find(page(PageActivationProgram.class), TPTable.class);
		edt(() -> list.setRowSelectionInterval(0, 0)); // <New...>
		softkey("DEFAULT_OK");
		PageInputFileName name = page(PageInputFileName.class);
		edt(() -> find(name, TPComboBox.class).setSelectedItem("UD:"));
		click(find(name, JTextComponent.class, "prog_"));
		keyboard("weld3");
		softkey("DEFAULT_OK");
		PageMessage question = page(PageMessage.class); // already on disk: use it?
		softkey("DEFAULT_OK");
		waitFor(() -> active().getActivePage() != question && all(active(), JLabel.class).stream()
				.anyMatch(l -> l.getText() != null && l.getText().contains("PROGRAM name")), "the translation's error");
		assertTrue(pdl.isFile(), "the user's file is kept");
		edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
		edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
	}

	@Test
	@Order(11)
	void menuItemClickedWithoutPressTimeActsOnce() throws Exception
	{
		TPJMenuItem item = new TPJMenuItem("Delete");
		List<String> ids = new java.util.ArrayList<>();
		item.addListener(e -> ids.add(e.getActionCommand()));
		edt(item::doClick);
		assertEquals(List.of("Delete"), ids);
	}

	// ------------------------------------------------------------------- the pendant, as a user drives it
	static PageFrame active() throws Exception
	{
		return onEdt(() -> MainPanel.pagePanel.getActiveFrame());
	}

	static PageIde ide() throws Exception
	{
		return onEdt(() -> (PageIde) MainPanel.pagePanel.getFrameIde().getPageAt(0));
	}

	/** What the IDE's editor shows, once an edit session is open. */
	static ProgramData programData() throws Exception
	{
		EditorTable editor = find(ide(), EditorTable.class);
		return waitFor(() -> editor.getModel().getValueAt(0, 2) instanceof ProgramData ? (ProgramData) editor.getModel().getValueAt(0, 2) : null, "the edit session");
	}

	static <T extends AbstractPage> T page(Class<T> type) throws Exception
	{
		return waitFor(() -> type.isInstance(active().getActivePage()) ? type.cast(active().getActivePage()) : null, type.getSimpleName());
	}

	/** Press and release of a softkey shown, by command or text. */
	static void softkey(String name) throws Exception
	{
		Softkey k = waitFor(() -> softkeyOf(name), "softkey " + name);
		onEdt(() -> {
			k.press();
			k.release(true);
			return null;
		});
	}

	static void longPress(String name) throws Exception
	{
		Softkey k = waitFor(() -> softkeyOf(name), "softkey " + name);
		onEdt(() -> {
			k.press();
			return null;
		});
		Thread.sleep(1300);
		onEdt(() -> {
			k.release(true);
			return null;
		});
	}

	private static Softkey softkeyOf(String name)
	{
		for (Window w : Window.getWindows())
			for (Softkey k : all(w, Softkey.class))
				if (k.isEnabled() && (name.equals(k.getCommand()) || name.equals(k.getText())))
					return k;
		return null;
	}

	/** A click on an item of the menu shown, or of one of its sub-menus. */
	static void item(String id) throws Exception
	{
		TPJMenuItem item = waitFor(() -> {
			for (Window w : Window.getWindows())
				for (TPJMenuItem i : all(w, TPJMenuItem.class))
					if (id.equals(i.getId()) && i.isEnabled())
						return i;
			return null;
		}, "menu item " + id);
		onEdt(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			item.doClick(0);
			return null;
		});
	}

	/** The on-screen keyboard: its text, then OK. */
	static void keyboard(String text) throws Exception
	{
		VirtualKeyboardTextField field = waitFor(() -> find(active(), VirtualKeyboardTextField.class), "the keyboard");
		onEdt(() -> {
			field.setText(text);
			return null;
		});
		softkey("DEFAULT_OK");
		waitFor(() -> !field.isShowing(), "the keyboard closed");
	}

	static void key(Component c, int code) throws Exception
	{
		onEdt(() -> {
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	static void click(Component c) throws Exception
	{
		onEdt(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	static int row(TPTable t, int column, String value)
	{
		for (int r = 0; r < t.getRowCount(); r++)
			if (value.equals(t.getModel().getValueAt(r, column)))
				return r;
		return -1;
	}

	static <T> T find(Container c, Class<T> type)
	{
		List<T> l = all(c, type);
		return l.isEmpty() ? null : l.get(0);
	}

	static JTextComponent find(Container c, Class<JTextComponent> type, String text)
	{
		for (JTextComponent f : all(c, type))
			if (text.equals(f.getText()))
				return f;
		return null;
	}

	static <T> List<T> all(Container c, Class<T> type)
	{
		List<T> l = new java.util.ArrayList<>();
		for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents())
		{
			if (type.isInstance(child) && (child.isShowing() || c instanceof JMenu))
				l.add(type.cast(child));
			if (child instanceof Container && (child.isShowing() || child instanceof JMenu))
				l.addAll(all((Container) child, type));
		}
		return l;
	}

	static <T> T waitFor(Callable<T> what, String name) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		for (;; Thread.sleep(100))
		{
			T v = onEdt(what);
			if (v != null && !Boolean.FALSE.equals(v))
				return v;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("waited in vain for " + name);
		}
	}

	static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}
}
