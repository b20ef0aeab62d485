/*
 * Draws a robot seen from above standing on a rail, with the robot image turned by an angle set
 * through rotate. The rail is painted unturned first, then the graphics are rotated about the
 * robot image's center and the robot drawn, so only the robot appears turned.
 */
package com.fenretro.pages.setup.rail;

import com.fenretro.lib.util.logger.LogManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class PnlRobotOnRail extends JPanel {
	private final static int INITIAL_RAIL_X = 0;
	private final static int INITIAL_RAIL_Y = 27;
	private ImageIcon robot = null;
	private ImageIcon rail = null;
	private final static int INITIAL_ROBOT_X = 62;
	private final static int INITIAL_ROBOT_Y = -5;
	private double angle;
	private Logger log = null;

	/**
	 * Creates new form PnlRobotOnRail
	 */
	public PnlRobotOnRail() {
		initComponents();
		this.log = LogManager.getLogger(this.getClass().getName());
		robot = new ImageIcon(getClass().getResource("/com/fenretro/images/tool/robot_top.png"));
		rail = new ImageIcon(getClass().getResource("/com/fenretro/images/tool/rail.png"));
	}

	private void initComponents() {
		this.setBackground(new java.awt.Color(230, 235, 242));
		GroupLayout robotLayout = new GroupLayout(this);
		this.setLayout(robotLayout);
		// The gaps give the panel a preferred size of 500 by 170 that can grow in both directions.
		robotLayout.setHorizontalGroup(robotLayout.createParallelGroup().addGap(0, 500, Short.MAX_VALUE));
		robotLayout.setVerticalGroup(robotLayout.createParallelGroup().addGap(0, 170, Short.MAX_VALUE));
	}

	@Override
	protected void paintComponent(Graphics g) {
		try {
			super.paintComponent(g);
			g.drawImage(rail.getImage(), INITIAL_RAIL_X, INITIAL_RAIL_Y, null);
			Graphics2D g2d = (Graphics2D) g;
			RenderingHints rh = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2d.setRenderingHints(rh);
			// Java2D turns positive angles clockwise on screen, so the negation turns the robot
			// counterclockwise for a positive angle. The pivot is the image center, 62 plus half
			// its width and -5 plus half its height.
			g2d.rotate(-Math.toRadians(angle), INITIAL_ROBOT_X + robot.getIconWidth() / 2,
					INITIAL_ROBOT_Y + robot.getIconHeight() / 2);
			g2d.drawImage(robot.getImage(), INITIAL_ROBOT_X, INITIAL_ROBOT_Y, null);
		} catch (Exception e) {
			log.severe(e.getMessage());
		}
	}

	/**
	 * Takes degrees; repaint only schedules a redraw, so the new angle shows on the next paint.
	 */
	public void rotate(double newAngle) {
		this.angle = newAngle;
		repaint();
	}
}
