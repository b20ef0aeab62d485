package com.fenretro.lib.components;

import java.awt.Graphics;

import javax.swing.JProgressBar;

/**
 * Read-only percentage bar (0..100): a track across the middle, filled up to the value, with the
 * percentage written below it.
 */
public class TPSeekBar extends JProgressBar {

	private static final int TRACK_HEIGHT = 12;

	public TPSeekBar() {
		super(0, 100);
		setBorderPainted(false);
		setOpaque(false);
		setBackground(FenretroColors.ENABLED_COMPONENT_BORDER);
		setForeground(FenretroColors.MENU_BLUE);
	}

	@Override
	protected void paintComponent(Graphics g) {
		int y = (getHeight() - TRACK_HEIGHT) / 2;
		int filled = (int) (getWidth() * getPercentComplete());

		g.setColor(getBackground());
		g.fillRect(0, y, getWidth(), TRACK_HEIGHT);
		g.setColor(getForeground());
		g.fillRect(0, y, filled, TRACK_HEIGHT);

		String text = getValue() + "%";
		int textWidth = g.getFontMetrics().stringWidth(text);
		g.drawString(text, (getWidth() - textWidth) / 2, y + TRACK_HEIGHT + g.getFontMetrics().getHeight());
	}
}
