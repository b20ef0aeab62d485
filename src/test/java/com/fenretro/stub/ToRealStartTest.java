package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.fenretro.core.FocusManager;
import com.fenretro.lib.kvc.KvcHandler;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;
import com.fenretro.virtualtp.KeyboardPanel;

/** -toReal: the IP page first, then START connects to the address given and shows the main panel. */
class ToRealStartTest
{
	@Test
	void startOfTheIpPageShowsTheMenu() throws Exception
	{
		StubController stub = StandIn.start();
		Main.main(new String[] { "-toReal", "-crcip", "127.0.0.1", "-console" });
		JButton start = StandIn.onEdt(() -> FileAndEditorJobsTest.find(Frame.getFrames()[0], JButton.class));
		SwingUtilities.invokeAndWait(start::doClick);
		SystemCommandsTest.waitFor(() -> PendantStartTest.menuShown(Main.getMainPanel().getRootPane()) && StandIn.connected(), 60);
		assertTrue(PendantStartTest.menuShown(Main.getMainPanel().getRootPane()), "the Menu frame shows once connected");
		stub.stop();
	}

	@Test
	void aShiftKeyOfTheKeyboardIsAlsoPressedOnTheKeyDevice() throws Exception
	{
		Set<Integer> held = new HashSet<>();
		KvcHandler keys = new KvcHandler()
		{
			@Override
			public void pressKey(int key)
			{
				held.add(key);
			}

			@Override
			public void releaseKey(int key)
			{
				held.remove(key);
			}
		};
		if (MainPanel.focusManager == null)
			MainPanel.focusManager = new FocusManager();
		KeyboardPanel panel = StandIn.onEdt(() -> new KeyboardPanel(keys));
		SwingUtilities.invokeAndWait(() -> {
			panel.setSize(640, 480);
			panel.rescaleImages();
			panel.mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 252, 130, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(Set.of(7), held, "left shift held on the key device");
		SwingUtilities.invokeAndWait(() -> panel.mouseReleased(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, 252, 130, 1, false, MouseEvent.BUTTON1)));
		assertEquals(Set.of(), held, "and released");
	}
}
