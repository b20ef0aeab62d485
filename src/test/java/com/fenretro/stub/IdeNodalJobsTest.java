package com.fenretro.stub;

import static com.fenretro.stub.IdeJobsTest.longPress;
import static com.fenretro.stub.IdeJobsTest.edt;
import static com.fenretro.stub.IdeJobsTest.find;
import static com.fenretro.stub.IdeJobsTest.page;
import static com.fenretro.stub.IdeJobsTest.item;
import static com.fenretro.stub.IdeJobsTest.programData;
import static com.fenretro.stub.IdeJobsTest.row;
import static com.fenretro.stub.IdeJobsTest.softkey;
import static com.fenretro.stub.IdeJobsTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.ide.nodal.PageListRecSetup;
import com.fenretro.pages.prog.PageProg;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

/** The IDE on a controller of nodal moves ($CNTRL_CNFG bit 23), on an active program: its REC setups. */
class IdeNodalJobsTest
{
	@Test
	void nodalRecSetupOpensFromTheIde() throws Exception
	{
		StubController stub = StandIn.start();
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
		softkey("Rec"); // no REC setup chosen yet: nothing to repeat
		longPress("Rec");
		item("RECSetup");
		PageListRecSetup setups = page(PageListRecSetup.class);
		assertEquals(7, find(setups, TPTable.class).getRowCount());
	}
}
