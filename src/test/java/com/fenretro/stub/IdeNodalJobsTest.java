package com.fenretro.stub;

import static com.fenretro.stub.IdeJobsTest.click;
import static com.fenretro.stub.IdeJobsTest.longPress;
import static com.fenretro.stub.IdeJobsTest.edt;
import static com.fenretro.stub.IdeJobsTest.find;
import static com.fenretro.stub.IdeJobsTest.page;
import static com.fenretro.stub.IdeJobsTest.item;
import static com.fenretro.stub.IdeJobsTest.keyboard;
import static com.fenretro.stub.IdeJobsTest.programData;
import static com.fenretro.stub.IdeJobsTest.row;
import static com.fenretro.stub.IdeJobsTest.softkey;
import static com.fenretro.stub.IdeJobsTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.ide.EditorTable;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.ide.nodal.PageEditNodalRecSetup;
import com.fenretro.pages.ide.nodal.PageEditNodalRecSetupTable;
import com.fenretro.pages.ide.nodal.PageEditTarget;
import com.fenretro.pages.ide.nodal.PageListRecSetup;
import com.fenretro.pages.keyboard.PageSelectionKeyboard;
import com.fenretro.pages.prog.PageProg;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

/**
 * The IDE on a controller of nodal moves ($CNTRL_CNFG bit 23), on the active sample, its cursor
 * on the last statement: its REC setups, built from the stand-in's nodal grammar.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class IdeNodalJobsTest
{
	static StubController stub;

	@BeforeAll
	static void openTheActiveSample() throws Exception
	{
		stub = StandIn.start();
		stub.store.vars.put("$CNTRL_CNFG", new EDPint(1 << 23));
		synchronized (stub.store)
		{
			stub.programs.command("ML", "", new String[] { "UD:\\sample.cod" });
			stub.programs.command("PA", "", new String[] { "sample" });
		}
		IdeJobsTest.start();
		edt(() -> MainPanel.pagePanel.open(PageFrame.createFrameXML("PAGES/", "Prog", "Prog"), PagePanel.SIDE_LEFT));
		PageProg prog = page(PageProg.class);
		TPTable list = find(prog, TPTable.class);
		waitFor(() -> row(list, 1, "sample") >= 0, "sample listed");
		edt(() -> list.setRowSelectionInterval(row(list, 1, "sample"), row(list, 1, "sample")));
		softkey("SK_Program");
		item("ProgOpen");
		ProgramData pd = programData();
		waitFor(() -> "PROGRAM sample".equals(pd.getLineData(0)), "the active sample in the IDE");
		softkey("DEFAULT_EDIT");
		item("End");
		IdeJobsTest.key(find(IdeJobsTest.ide(), EditorTable.class), KeyEvent.VK_UP);
		waitFor(() -> "  done := TRUE".equals(pd.getLineData(pd.getCursorRow())), "cursor on the last statement");
	}

	@Test
	@Order(1)
	void nodalRecSetupIsCreatedChangedAndInsertedWithRec() throws Exception
	{
		ProgramData pd = programData();
		softkey("Rec"); // no REC setup chosen yet: nothing to repeat
		longPress("Rec");
		item("RECSetup");
		TPTable setups = find(page(PageListRecSetup.class), TPTable.class);
		assertEquals(7, setups.getRowCount());
		softkey("CHANGE");
		PageEditNodalRecSetup setup = page(PageEditNodalRecSetup.class);
		click(find(setup, TPComboBox.class));
		TPTable statements = find(page(PageSelectionKeyboard.class), TPTable.class);
		edt(() -> statements.setRowSelectionInterval(row(statements, 0, "MOVE LINEAR"), row(statements, 0, "MOVE LINEAR")));
		softkey("DEFAULT_OK");
		PageEditNodalRecSetupTable tokens = find(setup, PageEditNodalRecSetupTable.class);
		waitFor(() -> "pnt0000p".equals(tokens.getValueAt(0, 2)), "its position variable");
		edt(() -> tokens.setRowSelectionInterval(0, 0));
		edt(() -> tokens.clickAt(0, 1, TPTableListener.FIRST_CLICK));
		click(find(page(PageEditTarget.class), JTextComponent.class, "pnt"));
		keyboard("wp");
		softkey("DEFAULT_OK");
		waitFor(() -> "wp0000p".equals(tokens.getValueAt(0, 2)), "the prefix changed");
		softkey("DEFAULT_OK");
		waitFor(() -> "ML wp0000p".equals(setups.getValueAt(0, 1)), "setup 1 listed");
		edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
		waitFor(() -> ((EDPastr) stub.store.vars.get("$TP_SETTINGS_STR")).value[0].ad_value.startsWith("5|"), "the setups saved");

		longPress("Rec");
		item("REC1");
		waitFor(() -> "  ML wp0001p".equals(pd.getLineData(pd.getCursorRow())), "the recorded nodal MOVE");
		assertTrue(EditSession.code(stub.store, "sample").contains("\nVAR wp0001p : POSITION\nROUTINE r_reset\n"));
		assertEquals(800f, ((EDPpos) stub.store.vars.get("PROG:sample/wp0001p")).sf_x);
	}

	@Test
	@Order(2)
	void targetPrefixThatIsNoNameIsRefused() throws Exception
	{
		longPress("Rec");
		item("RECSetup");
		page(PageListRecSetup.class);
		softkey("CHANGE");
		PageEditNodalRecSetupTable tokens = find(page(PageEditNodalRecSetup.class), PageEditNodalRecSetupTable.class);
		edt(() -> tokens.setRowSelectionInterval(0, 0));
		edt(() -> tokens.clickAt(0, 1, TPTableListener.FIRST_CLICK));
		PageEditTarget target = page(PageEditTarget.class);
		click(find(target, JTextComponent.class, "wp"));
		keyboard("1wp");
		softkey("DEFAULT_OK");
		page(PageMessage.class); // incomplete data
		edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
		waitFor(() -> IdeJobsTest.active().getActivePage() == target, "back to the target");
		edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
		page(PageEditNodalRecSetup.class);
		assertEquals("wp0000p", tokens.getValueAt(0, 2));
	}
}
