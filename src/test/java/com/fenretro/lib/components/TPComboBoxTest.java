package com.fenretro.lib.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class TPComboBoxTest {

	@Test
	void unknownTextIsShownOnlyWhenEditable() {
		TPComboBox combo = new TPComboBox(new Vector<String>(List.of("A", "B")));
		assertEquals("A", combo.getText());

		combo.setText("X");
		assertEquals("A", combo.getText());
		assertEquals(0, combo.getSelectedIndex());

		combo.setEditable(true);
		combo.setSelectedItem("X");
		assertEquals("X", combo.getText());
		assertEquals(-1, combo.getSelectedIndex());

		combo.setEditable(false);
		combo.setSelectedIndex(-1);
		assertNull(combo.getSelectedItem());
	}
}
