/*
 * Scroll bar look with fixed 28x28 arrow buttons that carry image icons, plus a settable minimum
 * thumb height. The orientation given to the constructor, not the one Swing passes to the button
 * factories, chooses up/down or left/right arrows.
 */
package com.fenretro.lib.components.tables;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class FenretroScrollBarUI extends BasicScrollBarUI {
	private static final int ARROW_WIDTH = 28;
	private static final int ARROW_HEIGHT = 28;
	private static final int MINIMUM_THUMB_HEIGHT_DEFAULT = 60;

	private int minimumThumbHeight = MINIMUM_THUMB_HEIGHT_DEFAULT;
	private boolean isVertical;

	public FenretroScrollBarUI(boolean isVertical) {
		this.isVertical = isVertical;
	}

	@Override
	protected JButton createDecreaseButton(int orientation) {
		return createButton(true);
	}

	@Override
	protected Dimension getMinimumThumbSize() {
		Dimension newDim = super.getMinimumThumbSize();
		// Only the height is replaced and the width keeps the base UI's minimum; the base UI uses
		// the width as the thumb length on horizontal bars.
		newDim.height = getMinimumThumbHeight();
		return newDim;
	}

	@Override
	protected JButton createIncreaseButton(int orientation) {
		return createButton(false);
	}

	private JButton createButton(boolean isDecreaseButton) {
		JButton jbutton = new JButton();
		// Not focusable, so clicking an arrow leaves keyboard focus where it was.
		jbutton.setFocusable(false);
		// Preferred, minimum and maximum are all set to the same size, which keeps the arrows at
		// 28x28 whatever space the layout offers.
		jbutton.setPreferredSize(new Dimension(ARROW_WIDTH, ARROW_HEIGHT));
		jbutton.setMinimumSize(new Dimension(ARROW_WIDTH, ARROW_HEIGHT));
		jbutton.setMaximumSize(new Dimension(ARROW_WIDTH, ARROW_HEIGHT));

		if (isVertical) {
			if (isDecreaseButton)
				jbutton.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/arrowUp.png")));
			else
				jbutton.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/arrowDown.png")));
		} else {
			if (isDecreaseButton)
				jbutton.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/arrowLeft.png")));
			else
				jbutton.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/arrowRight.png")));
		}
		return jbutton;
	}

	public int getMinimumThumbHeight() {
		return minimumThumbHeight;
	}

	/**
	 * Read on each getMinimumThumbSize call, so a new value applies at the next layout.
	 */
	public void setMinimumThumbHeight(int minimumThumbHeight) {
		this.minimumThumbHeight = minimumThumbHeight;
	}
}
