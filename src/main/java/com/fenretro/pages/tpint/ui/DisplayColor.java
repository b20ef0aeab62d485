package com.fenretro.pages.tpint.ui;

import java.awt.Color;

public class DisplayColor {

	//	The 16 standard EGA colours

	public static final int BLACK   = 0;
	/**
	 * BLACK and WHITE match the default background and foreground set by DisplayCellAttr.clear.
	 */
	public static final int WHITE   = 7;

	/**
	 * Indexed directly by cell colour values. Indices 8-15 are the high-intensity variants, and
	 * any index outside 0-15 throws.
	 */
	final public static Color[] COLORS =

		{ // Normal intensity (0-7)
			new Color(0,   0,   0),     // Black
			new Color(0,   0,   132),   // Blue
			new Color(0,   132, 0),     // Green
			new Color(0,   132, 132),   // Cyan
			new Color(164, 0,   0),     // Red
			new Color(132, 0,   132),   // Magenta
			new Color(220, 120, 0),     // Yellow (brownish)
			new Color(192, 192, 192),   // White
			// High intensity (8-15)
			new Color(32, 32,  32),     // Black
			new Color(0,   0,  255),    // Blue
			new Color(0,   255, 0),     // Green
			new Color(0,   255, 255),   // Cyan
			new Color(255,   0, 0),     // Red
			new Color(255,   0, 255),   // Magenta
			new Color(220, 220, 0),     // Yellow
			new Color(255, 255, 255)    // White
		};

}
