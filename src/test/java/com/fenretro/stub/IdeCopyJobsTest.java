package com.fenretro.stub;

import static com.fenretro.stub.IdeJobsTest.edt;
import static com.fenretro.stub.IdeJobsTest.find;
import static com.fenretro.stub.IdeJobsTest.item;
import static com.fenretro.stub.IdeJobsTest.page;
import static com.fenretro.stub.IdeJobsTest.programData;
import static com.fenretro.stub.IdeJobsTest.row;
import static com.fenretro.stub.IdeJobsTest.softkey;
import static com.fenretro.stub.IdeJobsTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.vartable.VarTable;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.display.PageDisplay;
import com.fenretro.pages.ide.EditorTable;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.prog.PageProg;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

/**
 * The IDE's clone of DEMO opened from the Prog page, then on the copy: REC, the line variables
 * and the removal of unused variables.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class IdeCopyJobsTest
{
	static StubController stub;

	@BeforeAll
	static void startPendant() throws Exception
	{
		stub = StandIn.start();
		IdeJobsTest.start();
		edt(() -> MainPanel.pagePanel.open(PageFrame.createFrameXML("PAGES/", "Prog", "Prog"), PagePanel.SIDE_LEFT));
		TPTable list = find(page(PageProg.class), TPTable.class);
		waitFor(() -> row(list, 1, "DEMO") >= 0, "DEMO listed");
		edt(() -> list.setRowSelectionInterval(row(list, 1, "DEMO"), row(list, 1, "DEMO")));
		softkey("SK_Program");
		item("ProgOpen");
	}

	@Test
	@Order(0)
	void cloneSavesTheProgramAndOpensItsCopy() throws Exception
	{
		ProgramData pd = programData();
		waitFor(() -> "PROGRAM demo PROG_ARM=1".equals(pd.getLineData(0)), "DEMO in the IDE");
		softkey("SK_PROGRAM");
		item("CLONE");
		page(PageMessage.class);
		softkey("DEFAULT_OK");
		IdeJobsTest.keyboard("DEMO_copy1");
		page(SequenceExecutionPage.class);
		softkey("Yes");
		waitFor(() -> "PROGRAM DEMO_copy1 PROG_ARM=1".equals(pd.getLineData(0)), "the copy in the IDE");
		assertTrue(new File(StandIn.data, "fs/UD/DEMO_copy1.cod").isFile());
	}

	@Test
	@Order(1)
	void recInsertsTheMoveOfTheRecSetupToAVariableAtTheArmsPosition() throws Exception
	{
		ProgramData pd = programData();
		EditorTable editor = find(IdeJobsTest.ide(), EditorTable.class);
		for (int i = 0; i < 4; i++)
			IdeJobsTest.key(editor, KeyEvent.VK_DOWN);
		waitFor(() -> pd.getCursorRow() == 4, "cursor on line 5");
		softkey("Rec");
		waitFor(() -> "  MOVE TO pnt0001p".equals(pd.getLineData(pd.getCursorRow())), "the recorded MOVE");
		assertEquals("VAR pnt0001p : POSITION", pd.getLineData(2));
		EDPpos p = (EDPpos) stub.store.vars.get("PROG:DEMO_copy1/pnt0001p");
		assertEquals(800f, p.sf_x);
		assertEquals(1200f, p.sf_z);
	}

	@Test
	@Order(2)
	void lineVariablesListTheVariablesOfTheCursorLine() throws Exception
	{
		softkey("DEFAULT_DETAILS");
		item("VIEWVARIABLES_LINE");
		VarTable vars = find(page(PageDisplay.class), VarTable.class);
		waitFor(() -> vars.getVarCount() == 1, "one variable");
		assertEquals("pnt0001p", vars.getVarList().getChildren().get(0).getName());
		edt(() -> MainPanel.pagePanel.getActiveFrame().handleEsc());
	}

	@Test
	@Order(3)
	void deleteUnusedRemovesTheDeclarationsOfUnusedVariables() throws Exception
	{
		ProgramData pd = programData();
		softkey("DEFAULT_EDIT");
		item("Delete"); // the recorded MOVE: pnt0001p is now unused
		softkey("SK_PROGRAM");
		item("DelUnused");
		page(PageMessage.class);
		softkey("DEFAULT_OK");
		waitFor(() -> "BEGIN".equals(pd.getLineData(2)), "the declaration removed");
		assertEquals("VAR counter : INTEGER", pd.getLineData(1));
		assertFalse(stub.store.vars.containsKey("PROG:DEMO_copy1/pnt0001p"));
	}
}
