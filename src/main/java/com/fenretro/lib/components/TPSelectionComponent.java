package com.fenretro.lib.components;

import java.util.Vector;

/**
 * Component whose value is picked from a list on the selection keyboard; -1 means no item is
 * selected.
 */
public interface TPSelectionComponent extends TPComponent {
	String getText();

	void setText(String text);

	Vector<String> getValues();

	boolean isEditable();

	int getSelectedIndex();
}
