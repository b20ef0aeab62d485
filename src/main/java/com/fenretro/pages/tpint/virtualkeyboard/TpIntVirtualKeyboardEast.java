/*
 * Places an EditKeysPanel of 9 rows by 2 columns in the center of a BorderLayout, sets the
 * preferred width to 140, and passes on the interpreter that receives the edit keys' presses and
 * releases.
 */
package com.fenretro.pages.tpint.virtualkeyboard;

import com.fenretro.pages.tpint.dpro.SpecialKeyInterpreter;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public class TpIntVirtualKeyboardEast extends JPanel {

	private EditKeysPanel ekp = null;

	public TpIntVirtualKeyboardEast(SpecialKeyInterpreter specialKeyInterpreter) {
		super(false);
		Dimension d = getPreferredSize();
		d.width = 140;		
		setPreferredSize(d);
		// make edit keys a 9x2 layout
		ekp = new EditKeysPanel(9, 2);
		ekp.setGap(1, 1);
		ekp.setSpecialKeyInterpreter(specialKeyInterpreter);

		// add ekp
		setLayout(new BorderLayout());
		add(ekp, BorderLayout.CENTER);
	}
}
