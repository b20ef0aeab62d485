package com.fenretro.pages.tpint.ui;

// Holds information about a particular cell (character) in the
// terminal emulator display

public class DisplayCellAttr {

	/**
	 * Colour values index DisplayColor.COLORS, so they must stay within 0-15; a negative or larger
	 * value throws when the cell is painted.
	 */
	private byte    m_BgColour;     // Background colour index
	private byte    m_FgColour;     // Foreground colour index
	private boolean m_bBlink;       // Blink character or not
	private boolean m_bBold;        // Double-strike high intensity colours or not

	DisplayCellAttr () {
		clear();
	}

	/**
	 * Default look is background index 0 and foreground index 7, with no blink and no bold.
	 */
	public void clear() {
		m_BgColour = 0;
		m_FgColour = 7;
		m_bBlink = false;
		m_bBold = false;
	}

	public byte getBgColour() {
		return m_BgColour;
	}

	public byte getFgColour() {
		return m_FgColour;
	}

	public boolean getBlink() {
		return m_bBlink;
	}

	public boolean getBold() {
		return m_bBold;
	}

	public void setBgColour(byte z_NewColour) {
		m_BgColour = z_NewColour;
	}

	public void setFgColour(byte z_NewColour) {
		m_FgColour = z_NewColour;
	}

	public void setBlink(boolean z_NewMode) {
		m_bBlink = z_NewMode;
	}

	public void setBold(boolean z_NewMode) {
		m_bBold = z_NewMode;
	}

}
