package com.fenretro.stub;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.fenretro.tp.Main;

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
}
