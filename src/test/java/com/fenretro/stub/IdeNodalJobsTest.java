package com.fenretro.stub;

import static com.fenretro.stub.IdeJobsTest.longPress;
import static com.fenretro.stub.IdeJobsTest.edt;
import static com.fenretro.stub.IdeJobsTest.page;
import static com.fenretro.stub.IdeJobsTest.item;
import static com.fenretro.stub.IdeJobsTest.programData;
import static com.fenretro.stub.IdeJobsTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.ide.nodal.PageListRecSetup;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.tp.MainPanel;

/** The IDE on a controller of nodal moves ($CNTRL_CNFG bit 23): its REC setups. */
class IdeNodalJobsTest
{
	@Test
	void nodalRecSetupOpensFromTheIde() throws Exception
	{
		StubController stub = StandIn.start();
		stub.store.vars.put("$CNTRL_CNFG", new EDPint(1 << 23));
		IdeJobsTest.start();
		edt(() -> MainPanel.pagePanel.showIde("DEMO"));
		ProgramData pd = programData();
		waitFor(() -> "PROGRAM demo PROG_ARM=1".equals(pd.getLineData(0)), "DEMO in the IDE");
		longPress("Rec");
		item("RECSetup");
		PageListRecSetup list = page(PageListRecSetup.class);
		assertEquals(7, IdeJobsTest.find(list, TPTable.class).getRowCount());
	}
}
