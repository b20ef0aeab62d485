/*
 * Draws a small plane with two axes crossing at zero and a square cross-hair cursor at (xValue,
 * yValue). Both are scaled from the ranges xMin..xMax and yMin..yMax to the component's pixels.
 * Every setter stores its value and repaints only when the value changed. paintComponent keeps the
 * cursor inside the component and saves its pixel position, which getPositionX() and
 * getPositionY() then return. The axis names default to J4 and J5.
 */
package com.fenretro.pages.motion.smartlaser;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.util.TPFont;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class TPCartesianPlane extends JComponent {

	/**
	 * Darkens each channel of the disabled background by 30 percent; the cursor takes this colour
	 * whenever cursorEnabled is false.
	 */
	public static final Color CURSOR_COLOR_DISABLED = changeBrightness(FenretroColors.DISABLED_COMPONENT_BACKGROUND, -0.3);
	// ASSI
	protected String xCoordName, yCoordName;
	/**
	 * Moves each channel halfway to 255 and truncates: 47, 79, 90 become 151, 167, 172.
	 */
	protected Color colorAxes = lighter(new Color(47, 79, 90));

	// CURSORE
	protected Color colorCursor = FenretroColors.red;
	protected boolean cursorEnabled = false;

	// COORDINATE
	protected double xValue, yValue, xMin=0.0, xMax=100.0, yMin=0.0, yMax=100.0;

	private static final String COORD_NAME_J4 = "J4";

	private static final String COORD_NAME_J5 = "J5";

	public TPCartesianPlane() {
		this(COORD_NAME_J4, COORD_NAME_J5);
	}

	public TPCartesianPlane(String xCoordName, String yCoordName) {
		this.xCoordName = xCoordName;
		this.yCoordName = yCoordName;

		setFont(TPFont.small);
		setOpaque(true);
	}

	public void setxMin(double xMin) {
		if (this.xMin!=xMin){
			this.xMin = xMin;
			repaint();
		}
	}

	public void setxMax(double xMax) {
		if (this.xMax!=xMax){
			this.xMax = xMax;
			repaint();
		}
	}

	public void setyMin(double yMin) {
		if (this.yMin!=yMin){
			this.yMin = yMin;
			repaint();
		}
	}

	public void setyMax(double yMax) {
		if (this.yMax!=yMax){
			this.yMax = yMax;
			repaint();
		}
	}

	public void setXValue(double value) {
		if (xValue!=value){
			xValue = value;
			repaint();
		}
	}

	public void setYValue(double value) {
		if (yValue!=value){
			yValue = value;
			repaint();
		}
	}

	public void setColorCursor(Color colorCursor) {
		// Compares references, so an equal colour held in a different Color object still triggers
		// a repaint.
		if (this.colorCursor!=colorCursor){
			this.colorCursor = colorCursor;
			repaint();
		}			
	}

	@Override
	public void setFont(Font font) {
		if (getFont()!=font){
			super.setFont(font);
			repaint();
		}
	}

	/**
	 * Written only by paintComponent, so both fields hold the cursor pixel from the last paint,
	 * and 0 before the first paint.
	 */
	int xPosition;
	int yPosition;

	@Override
	protected void paintComponent(Graphics g) {
		final Rectangle b = getBounds();
		final int width = getWidth() - 1;
		final int height = getHeight() - 1;

		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());

		// Example: with width 101 and range 0..100, xValue 50 gives 101*50/100 = 50.5, cut to 50.
		// Values outside the range clamp to 0..width-1.
		xPosition = (int) (b.width * (xValue - xMin) / (xMax - xMin));
		if (xPosition > width) xPosition = width;
		if (xPosition < 0) xPosition = 0;

		// Flipped because screen y grows downward: with height 101 and range 0..100, yValue 25
		// gives 100-25 = 75.
		yPosition = height - (int) (b.height * (yValue - yMin) / (yMax - yMin));
		if (yPosition > height) yPosition = height;
		if (yPosition < 0) yPosition = 0;

		// Unlike the cursor, the axes are not clamped, so when zero lies outside a range, that
		// axis falls outside the visible area.
		final int xAxisPosition = (int) (b.width * (0.0 - xMin) / (xMax - xMin));
		final int yAxisPosition = height - (int) (b.height * (0.0 - yMin) / (yMax - yMin));

		final int CURSOR_SIZE = 8;
		final int AXIS_ARROW_WIDTH = 4;
		final int AXIS_ARROW_HEIGHT = AXIS_ARROW_WIDTH * 2;

		g.setColor(colorAxes);
		g.drawLine(xAxisPosition, 0, xAxisPosition, height);
		g.drawLine(0, yAxisPosition, width, yAxisPosition);
		g.drawString(yCoordName, xAxisPosition - 15, 15);
		g.drawString(xCoordName, width - 15, yAxisPosition - 8);

		// Disegna una punta di freccia in corrispondenza della scala per l'asse y
		g.fillPolygon(new int[] { xAxisPosition - AXIS_ARROW_WIDTH,
				xAxisPosition,
				xAxisPosition + AXIS_ARROW_WIDTH }, new int[] {
						AXIS_ARROW_HEIGHT, 0,
						AXIS_ARROW_HEIGHT }, 3);

		// Disegna una punta di freccia in corrispondenza della scala per l'asse x
		g.fillPolygon(new int[] { width - AXIS_ARROW_HEIGHT,
				width,
				width - AXIS_ARROW_HEIGHT }, new int[] {
						yAxisPosition - AXIS_ARROW_WIDTH,
						yAxisPosition,
						yAxisPosition + AXIS_ARROW_WIDTH }, 3);

		// The cross-hair stays at its computed place in both states; only its colour shows whether
		// the cursor is enabled.
		if(cursorEnabled) g.setColor(colorCursor);
		else g.setColor(CURSOR_COLOR_DISABLED);
		g.drawRect(xPosition - CURSOR_SIZE / 2, yPosition - CURSOR_SIZE / 2, CURSOR_SIZE, CURSOR_SIZE);
		g.drawLine(xPosition, yPosition - CURSOR_SIZE,
				xPosition, yPosition + CURSOR_SIZE);
		g.drawLine(xPosition - CURSOR_SIZE, yPosition,
				xPosition + CURSOR_SIZE, yPosition);

		// Drawn last, so the frame lies on top of any axis or cursor pixels at the edges.
		g.setColor(getForeground());
		g.drawRect(0, 0, width, height);
	}

	public int getPositionX() {
		return xPosition;
	}

	public int getPositionY() {
		return yPosition;
	}

	public void setCursorEnabled(boolean cursorEnabled) {
		if (this.cursorEnabled!=cursorEnabled){
			this.cursorEnabled = cursorEnabled;
			repaint();
		}
	}

	/**
	 * Return false to impedisce rendere il componente focusabile
	 */
	@Override
	public boolean isFocusable(){
		return false;
	}

	public static Color lighter(Color baseColor) {
		return changeBrightness(baseColor, 0.5);
	}

	/**
	 * A negative factor scales each channel down toward 0; a positive one moves it toward 255 by
	 * that fraction. For example, -0.3 turns 200 into 140. The max and min calls keep every
	 * channel within 0..255 for the Color constructor.
	 */
	private static Color changeBrightness(Color baseColor, double brightnessChangeFactor) {
		int r = baseColor.getRed();
		int g = baseColor.getGreen();
		int b = baseColor.getBlue();

		if (brightnessChangeFactor < 0) {
			r += r * brightnessChangeFactor;
			g += g * brightnessChangeFactor;
			b += b * brightnessChangeFactor;
			r = Math.max(0, r);
			g = Math.max(0, g);
			b = Math.max(0, b);
		} else {
			r += (255 - r) * brightnessChangeFactor;
			g += (255 - g) * brightnessChangeFactor;
			b += (255 - b) * brightnessChangeFactor;
			r = Math.min(255, r);
			g = Math.min(255, g);
			b = Math.min(255, b);
		}

		return new Color(r, g, b);
	}
	
}
