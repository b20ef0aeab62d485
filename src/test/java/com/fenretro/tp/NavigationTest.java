package com.fenretro.tp;

import static com.fenretro.stub.StandIn.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenretro.core.PageFrame;
import com.fenretro.pages.alarm.PageAlarm;
import com.fenretro.pages.alarm.PageAlarmHistory;
import com.fenretro.pages.alarm.PageNotifications;
import com.fenretro.pages.menu.FrameMenu;
import com.fenretro.pages.prog.PageProg;
import com.fenretro.pages.quick.PageQuick;
import com.fenretro.stub.StandIn;

/** Top bar cells and the F9/F12 keys, driven as a user does, on the pendant connected to the stand-in controller. */
class NavigationTest
{
	@BeforeAll
	static void start() throws Exception
	{
		StandIn.start();
		Main.main(new String[] { "-crcip", "127.0.0.1", "-console" });
		long end = System.currentTimeMillis() + 60000;
		while ((!onEdt(() -> menuShown(Main.getMainPanel().getRootPane())) || !StandIn.connected()) && System.currentTimeMillis() < end)
			Thread.sleep(200);
	}

	@Test
	void topBarCellsAndMenuKeysOpenTheirPages() throws Exception
	{
		// a popup shown at connection (the pendant OS version warning) is closed with its Close softkey
		for (int i = 0; i < 3 && active().getSide() == PagePanel.SIDE_POPUP; i++)
			key(KeyEvent.VK_F8);
		assertTrue(active() instanceof FrameMenu);

		click(30, 28); // status cell
		assertEquals(PagePanel.SIDE_POPUP, active().getSide());
		assertSame(PageAlarm.class, active().getPageAt(0).getClass());
		assertSame(PageAlarmHistory.class, active().getPageAt(1).getClass());
		assertSame(PageNotifications.class, active().getPageAt(2).getClass());
		key(KeyEvent.VK_F8);
		assertTrue(active() instanceof FrameMenu);

		click(478, 14); // program cell
		assertSame(PageProg.class, active().getActivePage().getClass());

		key(KeyEvent.VK_F9);
		assertTrue(active() instanceof FrameMenu);

		key(KeyEvent.VK_F12);
		assertSame(PageQuick.class, active().getActivePage().getClass());
		key(KeyEvent.VK_F9); // with a popup on top F9 only flashes
		assertSame(PageQuick.class, active().getActivePage().getClass());
	}

	static boolean menuShown(Container c)
	{
		for (Component child : c.getComponents())
			if (child instanceof FrameMenu ? child.isShowing() : child instanceof Container && menuShown((Container) child))
				return true;
		return false;
	}

	static PageFrame active() throws Exception
	{
		return onEdt(() -> MainPanel.pagePanel.getActiveFrame());
	}

	/** Press and release of a key, dispatched to the focused component (or the main window) as the toolkit does. */
	static void key(int code) throws Exception
	{
		onEdt(() -> {
			Component c = MainPanel.focusManager.getFocusOwner();
			Component target = c != null ? c : Main.getMainPanel();
			target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
			target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/** A mouse click at x,y of the top bar, on the component found there. */
	static void click(int x, int y) throws Exception
	{
		onEdt(() -> {
			TopBar bar = MainPanel.getTopBar();
			Component cell = SwingUtilities.getDeepestComponentAt(bar, x, y);
			Point p = SwingUtilities.convertPoint(bar, x, y, cell);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				cell.dispatchEvent(new MouseEvent(cell, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}
}
