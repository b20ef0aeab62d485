package com.garravan.kemro.jni;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** The type plate tool reads the pendant's device info through the native library (stubs/native). */
class JHwjniGUITest
{
	@Test
	void getDataShowsTheTypePlate() throws Exception
	{
		List<String> texts = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			JHwjniGUI gui = new JHwjniGUI();
			find(gui.getContentPane(), AbstractButton.class).get(0).doClick();
			for (JTextComponent t : find(gui.getContentPane(), JTextComponent.class))
				texts.add(t.getText());
			gui.dispose();
		});
		// stubs/data/deviceinfo.txt: serial number 123, order number 5000
		assertTrue(texts.contains("123") && texts.contains("5000"), texts.toString());
	}

	static <T> List<T> find(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}
}
