package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.pages.menu.FrameMenu;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

/** The pendant started as a user starts it, against the stand-in controller on 127.0.0.1. */
class PendantStartTest
{
	static StubController stub;

	@BeforeAll
	static void startController() throws Exception
	{
		stub = StandIn.start();
	}

	@AfterAll
	static void stopController() throws Exception
	{
		stub.stop();
	}

	@Test
	void startsShowsTheMainPanelAndConnects() throws Exception
	{
		Main.main(new String[] { "-crcip", "127.0.0.1", "-console" });
		MainPanel panel = Main.getMainPanel();
		assertTrue(panel.isShowing());
		long end = System.currentTimeMillis() + 60000;
		while ((!menuShown(panel.getRootPane()) || !StandIn.connected()) && System.currentTimeMillis() < end)
			Thread.sleep(200);
		assertTrue(menuShown(panel.getRootPane()), "the Menu frame shows once connected");
	}

	/** The Menu frame is shown, maybe under a popup (here: the warning that this machine has no pendant OS version). */
	static boolean menuShown(Container c)
	{
		for (Component child : c.getComponents())
			if (child instanceof FrameMenu ? child.isShowing() : child instanceof Container && menuShown((Container) child))
				return true;
		return false;
	}
}
