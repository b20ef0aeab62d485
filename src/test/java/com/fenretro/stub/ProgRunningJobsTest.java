package com.fenretro.stub;

import static com.fenretro.stub.SystemCommandsTest.showing;
import static com.fenretro.stub.SystemCommandsTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.tables.progtable.ProgTable;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.RestartUtility;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.home.PageHome;
import com.fenretro.pages.pageconnection.PageRestart;
import com.fenretro.pages.prog.PageCallChain;
import com.fenretro.pages.prog.PageProg;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

/**
 * The Prog jobs a user reaches from the program list and the call chain (step mode, bypass) and
 * the cold restart of Home while a program isn't saved, with the sample program running.
 */
class ProgRunningJobsTest
{
	static StubController stub;

	@BeforeAll
	static void startPendant() throws Exception
	{
		PendantJobsTest.startPendant();
		stub = PendantJobsTest.stub;
		assertNull(PendantJobsTest.run(new SequenceItemSysCall("PG", "UD:\\sample.cod")).getStatus());
	}

	@AfterAll
	static void stop() throws Exception
	{
		stub.stop();
	}

	static Container root()
	{
		return Main.getMainPanel().getRootPane();
	}

	/** The showing message whose text holds a part, or null. */
	static PageMessage message(Container c, String part)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof PageMessage && child.isShowing())
				for (Component l : ((Container) child).getComponents())
					if (l instanceof JLabel && ((JLabel) l).getText() != null && ((JLabel) l).getText().contains(part))
						return (PageMessage) child;
			PageMessage m = child instanceof Container ? message((Container) child, part) : null;
			if (m != null)
				return m;
		}
		return null;
	}

	/** Answers OK to the question that shows with a text, as the user does. */
	static void ok(String part) throws Exception
	{
		waitFor(() -> message(root(), part) != null, 10);
		PageMessage q = message(root(), part);
		assertNotNull(q, "the question " + part);
		SwingUtilities.invokeAndWait(() -> q.onButtonEvent(new TPButtonEvent(q, 0, "DEFAULT_OK", TPButtonEvent.SOFTKEY_RELEASED)));
	}

	@Test
	void progStepCycleOfTheSelectedProgram() throws Exception
	{
		PageFrame frame = StandIn.onEdt(() -> PageFrame.createFrameXML("PAGES/", "Prog", "Prog"));
		SwingUtilities.invokeAndWait(() -> MainPanel.pagePanel.open(frame, PagePanel.SIDE_LEFT));
		PageProg prog = (PageProg) frame.getPageAt(0);
		ProgTable table = PendantJobsTest.find(prog, ProgTable.class);
		int[] row = { -1 };
		waitFor(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				if ("sample".equals(table.getModel().getValueAt(r, 1)))
					row[0] = r;
			return row[0] >= 0;
		}, 10);
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(row[0], 1, false, false);
			prog.onMenuProgStepCycle();
		});
		waitFor(() -> "Cycle".equals(table.getModel().getValueAt(row[0], 10)), 10);
		assertEquals("Cycle", table.getModel().getValueAt(row[0], 10), "the step column of the program");
	}

	@Test
	void callChainBypass() throws Exception
	{
		PageCallChain chain = StandIn.onEdt(() -> new PageCallChain("sample"));
		SystemCommandsTest.open(chain);
		SwingUtilities.invokeAndWait(() -> chain.onButtonEvent(new TPButtonEvent(chain, 0, "BYPASS", TPButtonEvent.SOFTKEY_RELEASED)));
		ok("Confirm");
		waitFor(() -> showing(root(), SequenceExecutionPage.class) != null, 2);
		waitFor(() -> showing(root(), SequenceExecutionPage.class) == null, 10);
		assertNull(showing(root(), SequenceExecutionPage.class), "PSB ran and its page closed: a refused one stays with its error");
	}

	@Test
	void homeColdRestartAsksWhileAProgramIsNotSaved() throws Exception
	{
		EDPValue sample = MainCEDPHandler.getUserConnection().createProgramEntry("sample").obtainMetaData(null, new MessageParameters());
		assertTrue(((EDPmpe) sample).m_isVarModified, "its run changed its variables");
		PageHome home = StandIn.onEdt(() -> new PageHome());
		SystemCommandsTest.open(home);
		SwingUtilities.invokeAndWait(() -> RestartUtility.doCCRC(home));
		waitFor(() -> message(root(), "not saved") != null, 10);
		assertNotNull(message(root(), "not saved"), "the refusal, with the question to force it");
		assertNull(showing(root(), PageRestart.class), "no restart before the user forces it");
		PageMessage q = message(root(), "not saved");
		SwingUtilities.invokeAndWait(() -> q.onButtonEvent(new TPButtonEvent(q, 0, "DEFAULT_CANCEL", TPButtonEvent.SOFTKEY_RELEASED)));
	}
}
