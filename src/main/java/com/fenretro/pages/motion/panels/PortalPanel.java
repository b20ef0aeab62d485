package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;

/**
 * Fixed 300x300 top view of a portal, shown instead of JPadRobotPanel when the system is a portal.
 * A portal jogs along its own fixed axes, so the view draws the two rails, the bridge and the
 * X+, Y+ and Z+ directions, each labelled with the current Cartesian value of the pendant's arm.
 */
public class PortalPanel extends AbstractPagePanel {

	public static final int ARROW = 90;   // length of the X and Y arrows from the centre
	public static final int HEAD = 8;     // size of the arrow heads

	private Dimension pnlDim = new Dimension(300, 300);

	/**
	 * Texts drawn beside X+, Y+ and Z+; "--" until a position has been read.
	 */
	private String[] values = { "--", "--", "--" };

	public PortalPanel() {
		setSize(pnlDim);
		setMinimumSize(pnlDim);
		setMaximumSize(pnlDim);
		setPreferredSize(pnlDim);
		setBackground(FenretroColors.BACKGROUND_GREEN);
		setBorder(BorderFactory.createEtchedBorder());
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int w = getSize().width;
		int h = getSize().height;
		int xc = w / 2;
		int yc = h / 2;

		// Rails along Y at both sides, and the bridge across them through the centre.
		g.drawRect(20, 20, 10, h - 40);
		g.drawRect(w - 30, 20, 10, h - 40);
		g.drawRect(30, yc - 6, w - 60, 12);

		// X+ to the right
		g.drawLine(xc, yc, xc + ARROW, yc);
		g.drawLine(xc + ARROW, yc, xc + ARROW - HEAD, yc - HEAD);
		g.drawLine(xc + ARROW, yc, xc + ARROW - HEAD, yc + HEAD);
		g.drawString("X+ " + values[0], xc + 10, yc + 22);

		// Y+ upwards (screen y grows downward)
		g.drawLine(xc, yc, xc, yc - ARROW);
		g.drawLine(xc, yc - ARROW, xc - HEAD, yc - ARROW + HEAD);
		g.drawLine(xc, yc - ARROW, xc + HEAD, yc - ARROW + HEAD);
		g.drawString("Y+ " + values[1], xc + 6, yc - ARROW + 4);

		// Z+ out of the screen: a circle with a dot on the carriage
		g.drawOval(xc - HEAD, yc - HEAD, 2 * HEAD, 2 * HEAD);
		g.fillOval(xc - 2, yc - 2, 4, 4);
		g.drawString("Z+ " + values[2], xc - ARROW, yc + 40);
	}

	/**
	 * Reads the position of the pendant's current arm and repaints when a value text changed. A
	 * missing position or an uninitialised component shows "--".
	 */
	@Override
	public void requestData() {
		EDPpos pos = MainPanel.getTPSystemState().getPos4Arm(MainPanel.getTPSystemState().getTPArm());
		float[] xyz = (pos == null) ? new float[] { Float.NaN, Float.NaN, Float.NaN }
				: new float[] { pos.sf_x, pos.sf_y, pos.sf_z };
		boolean changed = false;
		for (int i = 0; i < xyz.length; i++) {
			String text = Float.isNaN(xyz[i]) ? "--" : TPFormatter.getFormattedPositionData(xyz[i]);
			if (!text.equals(values[i])) {
				values[i] = text;
				changed = true;
			}
		}
		if (changed) {
			repaint();
		}
	}
}
