package com.fenretro.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenretro.lib.files.TPInternalFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.stub.StandIn;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

import java.io.IOException;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Walks every page definition shipped in ifs.zip and opens it the way the Desktop does
 * (PageFrame.createFrameXML, then PagePanel.open), against the stand-in controller on 127.0.0.1.
 * Needs a display (Xvfb), because MainPanel is built inside a JFrame.
 */
class PageDefinitionsTest {

	@Test
	@Timeout(value = 10, unit = TimeUnit.MINUTES)
	void everyPageDefinitionOpensWithoutMissingTexts() throws Exception {
		// other tests of this JVM may already have connected the pendant to the stand-in
		if (!MainCEDPHandler.isTPConnected()) {
			Main.setServerAddress("127.0.0.1");
			startStandInController();
			if (MainPanel.pagePanel == null) {
				new MainPanel(new JFrame(), "127.0.0.1");
			}
		}
		for (int i = 0; i < 240 && !MainCEDPHandler.isTPConnected(); i++) {
			Thread.sleep(250);
		}
		assertTrue(MainCEDPHandler.isTPConnected(), "not connected to the stand-in controller");
		// pages read what the system state's slower polls load (robot configuration, joint masks)
		for (int i = 0; i < 80 && !systemStateRead(); i++) {
			Thread.sleep(250);
		}

		List<TPInternalFile> definitions = new ArrayList<TPInternalFile>();
		collect("PAGES/", definitions);
		collect("LINKS/", definitions);
		definitions.add(MainPanel.zip.getFile("SAFELOGIC/", "PLC_SAFELOGIC.dsp.xml"));
		assertTrue(definitions.size() > 50, "page definitions found: " + definitions.size());

		List<String> problems = new ArrayList<String>();
		for (TPInternalFile definition : definitions) {
			String name = definition.getFullPathName();
			try {
				SwingUtilities.invokeAndWait(() -> {
					PageFrame frame = PageFrame.createFrameXML(definition, "", null);
					// null when the XML does not parse or a page cannot be built or opened
					if (frame == null) {
						problems.add(name + ": no frame");
						return;
					}
					MainPanel.pagePanel.open(frame, frame.getSide());
					List<String> texts = new ArrayList<String>();
					texts(frame, texts);
					if (texts.stream().anyMatch(t -> t.contains("????"))) {
						problems.add(name + ": " + texts);
					}
					MainPanel.pagePanel.close(frame);
				});
			} catch (InvocationTargetException e) {
				problems.add(name + ": " + e.getCause());
			}
		}
		assertTrue(problems.isEmpty(), String.join("\n", problems));
	}

	private static boolean systemStateRead() {
		try {
			MainPanel.getTPSystemState().isEthernetAnnexPresent();
			return true;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/** The page definitions of a zip folder and of its sub-folders. */
	private static void collect(String dir, List<TPInternalFile> into) {
		for (TPInternalFile f : MainPanel.zip.listFiles(dir, ".xml", false)) {
			if (f.isDirectory()) {
				String sub = f.getName().endsWith("/") ? f.getName() : f.getName() + "/";
				collect(dir + sub, into);
			} else {
				into.add(f);
			}
		}
	}

	/** Texts of the labels, buttons and tabs inside a component. */
	private static void texts(Component c, List<String> into) {
		if (c instanceof JLabel && ((JLabel) c).getText() != null) {
			into.add(((JLabel) c).getText());
		}
		if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null) {
			into.add(((AbstractButton) c).getText());
		}
		if (c instanceof JTabbedPane) {
			JTabbedPane tabs = (JTabbedPane) c;
			for (int i = 0; i < tabs.getTabCount(); i++) {
				into.add(String.valueOf(tabs.getTitleAt(i)));
			}
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				texts(child, into);
			}
		}
	}

	/** The stand-in controller of stubs/, run in this JVM until the test ends. */
	private static void startStandInController() {
		try {
			StandIn.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
