package com.fenretro.pages.tpint.virtualkeyboard;

import com.fenretro.pages.tpint.dpro.SpecialKeyInterpreter;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class TpIntVirtualKeyboardSouth extends JPanel {

	private RecSetupPanel rsp = null;

	public TpIntVirtualKeyboardSouth(SpecialKeyInterpreter specialKeyInterpreter) {
		super(new GridLayout(1, 1));
		// make rec setup keys a 9x1 layout
		rsp = new RecSetupPanel(9, 1);
		// Stored after construction, so the grid keeps its constructor gaps.
		rsp.setGap(6, 6);
		rsp.setSpecialKeyInterpreter(specialKeyInterpreter);

		// add rsp
		add(rsp);
		Dimension d = getPreferredSize();
		// Only the width is fixed at 90; the height is the one computed with the keys in.
		d.width = 90;		
		setPreferredSize(d);
	}

	/**
	 * Stops the LED timer, for example while the panel is hidden; startMonitoring resumes it.
	 */
	public void stopMonitoring() {
		if(rsp != null) {
			rsp.stopMonitoring();
		}
	}

	public void startMonitoring() {
		if(rsp != null) {
			rsp.startMonitoring();
		}
	}
}
