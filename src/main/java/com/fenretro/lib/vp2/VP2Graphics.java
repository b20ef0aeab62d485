package com.fenretro.lib.vp2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;

/** Wraps a Graphics object and offsets all drawing by the current origin and translation. */
public class VP2Graphics {

	/** Graphics object of the Vision Point system.*/
	private Graphics g;

	/** Graphics offset used internally to draw the windows. */
	public int ox;
	/**
	 * ox and oy are the offsets added to every drawing coordinate. setOrigin and translate keep
	 * each one equal to translation plus origin, and setGraphics zeroes them.
	 */
	public int oy;

	/** Current origin. This variable defines the origin for all
	  * graphics calls. */
	public int ox_p, oy_p;

	/** The translate value. This variable should be the absolute coordinates 
	  * of the current window */
	public int ox_t, oy_t;

	/** Switch for extra dispose and recreation of g. */
	public final static boolean DEBUG_FLUSH = false;

	/** Switch for debug printlines. */
	public final static boolean DEBUG_PRINT = false;
	
	/** the current size */
	private Dimension	m_Size = null;

	/** Public constructor. */
	public VP2Graphics(Graphics g, Dimension z_Size) {
		this.g = g;
		m_Size = z_Size;
	}

	/** Get the origin. */
	public Point getOrigin() {
		return new Point(ox_p, oy_p);
	}

	/** Get the translate factor. */
	public Point getTranslate() {
		return new Point(ox_t, oy_t);
	}

	/** Set the origin.
	  * @param x The new x origin in pixels
	  * @param y The new y origin in pixels */
	public void setOrigin(int x, int y) {
		ox_p = x;
		oy_p = y;
		// ox and oy are always translation plus origin, so setOrigin and translate must both
		// recompute them after changing their own half.
		ox = ox_t + ox_p;
		oy = oy_t + oy_p;
	}

	/** Special routine used to dispose and recreate the
	  * Graphics object. */
	private void flush() {
		// The copy is made before the old context is disposed, so it takes its color, font and
		// clip from the context before it is released.
		Graphics new_g = g.create();
		Graphics old_g = g;
		g = new_g;
		old_g.dispose();
	}

	/** Replaces the Graphics, disposing the previous one. */
	public void setGraphics(Graphics g) {
		if (this.g != null) {
			// The previous context is disposed here, so callers must not keep drawing on the
			// Graphics they passed in earlier.
			this.g.dispose();
		}
		this.g = g;
		// set the offset coordinates to 0,0 since no origin is set..
		oy = 0;
		ox = 0;
	}

	/** Dispose. */
	public void dispose() {
		if (g != null) {
			g.dispose();
			// Clearing g makes a second dispose a no-op, such as the one from finalize. Any
			// drawing call after this throws NullPointerException.
			g = null;
		}
	}

	/** Code mirror from java.awt.Graphics. */
	public void clearRect(int x, int y, int width, int height) {
		g.clearRect(x + ox, y + oy, width, height);
	}

	/** Code mirror from java.awt.Graphics. Translates coordinate by ox and oy then clips them. */
	public void clipRect(int x, int y, int width, int height) {
		g.clipRect(x + ox, y + oy, width, height);
	}

	/** Code mirror from java.awt.Graphics. */
	void copyArea(int x, int y, int width, int height, int dx, int dy) {
		// Only the source corner gets the offset; dx and dy are a relative shift and stay as
		// given.
		g.copyArea(x + ox, y + oy, width, height, dx, dy);
	}

	/** Code mirror from java.awt.Graphics. */
	Graphics create() {
		// The copy has none of the ox and oy offsets, so drawing on it uses raw coordinates.
		return g.create();
	}

	/** Code mirror from java.awt.Graphics. */
	Graphics create(int x, int y, int width, int height) {
		// The new context's origin lies at the offset point, so coordinates drawn on it are
		// relative to that corner.
		return g.create(x + ox, y + oy, width, height);
	}

	/** Code mirror from java.awt.Graphics. */
	public void draw3DRect(int x, int y, int width, int height, boolean raised) {
		g.draw3DRect(x + ox, y + oy, width, height, raised);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawArc(int x, int y, int width, int height, int startAngle,
						int arcAngle) {
		g.drawArc(x + ox, y + oy, width, height, startAngle, arcAngle);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawBytes(byte[] data, int offset, int length, int x, int y) {
		g.drawBytes(data, offset, length, x + ox, y + oy);
	}

	/** Code mirror from java.awt.Graphics. */
	void drawChars(char[] data, int offset, int length, int x, int y) {
		g.drawChars(data, offset, length, x + ox, y + oy);
	}

	/** Code mirror from java.awt.Graphics. */
	public boolean drawImage(Image img, int x, int y, Color bgcolor,
							 ImageObserver observer) {
		boolean flag = g.drawImage(img, x + ox, y + oy, bgcolor,
													observer);
		return flag;
	}

	/** Draws the image held by a VP2Image, if any. */
	public boolean drawImage(VP2Image img, int x, int y,
													 Color bgcolor,
													 ImageObserver observer) {
		// A missing wrapper or an image that failed to load gives false, the same result as an
		// image not yet fully drawn.
		if ((img == null) || (img.m_Image == null)) {
			return false;
		}
		boolean flag = g.drawImage(img.m_Image, x + ox, y + oy,
													bgcolor, observer);
		return flag;
	}

	/** Code mirror from java.awt.Graphics. */
	public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
		boolean flag = g.drawImage(img, x + ox, y + oy,
													observer);
		return flag;
	}

	/** Draws the image held by a VP2Image, if any. */
	public boolean drawImage(VP2Image img, int x, int y,
													 ImageObserver observer) {
		if ((img == null) || (img.m_Image == null)) {
			return false;
		}
		boolean flag = g.drawImage(img.m_Image, x + ox, y + oy,
				observer);
		return flag;
	}

	/** Code mirror from java.awt.Graphics. */
	boolean drawImage(Image img, int x, int y, int width, int height,
					  Color bgcolor, ImageObserver observer) {
		boolean flag = g.drawImage(img, x + ox, y + oy, width, height, 
													bgcolor, observer);
		return flag;
	}

	/** Code mirror from java.awt.Graphics. */
	boolean drawImage(Image img, int x, int y, int width, int height,
			ImageObserver observer) {
		boolean flag = g.drawImage(img, x + ox, y + oy, width, height,
													 observer);
		return flag;
	}

	/** Code mirror from java.awt.Graphics. */
	boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
					  int sx1, int sy1, int sx2, int sy2, Color bgcolor,
					  ImageObserver observer) {
		// Only the destination corners are offset; the source corners are in image pixels.
		boolean flag = g.drawImage(img, dx1 + ox, dy1 + oy,
			     dx2 + ox, dy2 + oy, sx1, sy1, sx2, sy2,
			     bgcolor, observer);
		return flag;
	}

	/** Code mirror from java.awt.Graphics. */
	boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
					  int sx1, int sy1, int sx2, int sy2,
					  ImageObserver observer) {
		boolean flag = g.drawImage(img, dx1 + ox, dy1 + oy,
			     dx2 + ox, dy2 + oy, sx1, sy1, sx2, sy2,
						observer);
		return flag;
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawLine(int x1, int y1, int x2, int y2) {
		g.drawLine(x1 + ox, y1 + oy, x2 + ox, y2 + oy);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawOval(int x, int y, int width, int height) {
		g.drawOval(x + ox, y + oy, width, height);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawPolygonScaled(int xPoints[], int yPoints[], int nPoints, float scaling) {
		int xPoints2[] = new int[nPoints];
		int yPoints2[] = new int[nPoints];
		for(int i = 0; i < nPoints; i++) {
			// Points are scaled and rounded before ox and oy are added, so the offset is never
			// scaled. For example, x 10 at scaling 0.75 gives 7.5 + 0.5, cast to 8, and then ox is
			// added. The cast truncates toward zero, so -4.5 becomes -4.
			xPoints2[i] = (int)((float)(xPoints[i]) * scaling + 0.5) + ox;
			yPoints2[i] = (int)((float)(yPoints[i]) * scaling + 0.5) + oy;
		}
		g.drawPolygon(xPoints2, yPoints2, nPoints);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawPolygon(int xPoints[], int yPoints[], int nPoints) {
		// Points are copied into new arrays, so the caller's arrays are never shifted. nPoints
		// must not exceed either array's length.
		int xPoints2[] = new int[nPoints];
		int yPoints2[] = new int[nPoints];
		for(int i = 0; i < nPoints; i++) {
			xPoints2[i] = xPoints[i] + ox;
			yPoints2[i] = yPoints[i] + oy;
		}
		g.drawPolygon(xPoints2, yPoints2, nPoints);
	}

	public void drawPolygonScaled(int[] xPoints, int yPoints[], int nPoints, int dx, int dy, float scaling) {
		int xPoints2[] = new int[nPoints];
		int yPoints2[] = new int[nPoints];
		for(int i = 0; i < nPoints; i++) {
			xPoints2[i] = (int)((float)(xPoints[i]) * scaling + 0.5) + ox + dx;
			yPoints2[i] = (int)((float)(yPoints[i]) * scaling + 0.5) + oy + dy;
		}
		g.drawPolygon(xPoints2, yPoints2, nPoints);
	}

	public void drawPolygon(int[] xPoints, int yPoints[], int nPoints, int dx, int dy) {
		int xPoints2[] = new int[nPoints];
		int yPoints2[] = new int[nPoints];
		for(int i = 0; i < nPoints; i++) {
			xPoints2[i] = xPoints[i] + ox + dx;
			yPoints2[i] = yPoints[i] + oy + dy;
		}
		g.drawPolygon(xPoints2, yPoints2, nPoints);
	}

	public void drawPolygon(Polygon p) {
		// Only the first npoints entries are used; the Polygon's arrays may be longer.
		int xPoints[] = new int[p.npoints];
		int yPoints[] = new int[p.npoints];
		for(int i = 0; i < p.npoints; i++) {
			xPoints[i] = p.xpoints[i] + ox;
			yPoints[i] = p.ypoints[i] + oy;
		}
		g.drawPolygon(xPoints, yPoints, p.npoints);
	}

	public void drawPolygon(Polygon p, int dx, int dy) {
		int xPoints[] = new int[p.npoints];
		int yPoints[] = new int[p.npoints];
		for(int i = 0; i < p.npoints; i++) {
			xPoints[i] = p.xpoints[i] + ox + dx;
			yPoints[i] = p.ypoints[i] + oy + dy;
		}
		g.drawPolygon(xPoints, yPoints, p.npoints);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawPolyline(int[] xPoints, int yPoints[], int nPoints) {
		int xPoints2[] = new int[nPoints];
		int yPoints2[] = new int[nPoints];
		for(int i = 0; i < nPoints; i++) {
			xPoints2[i] = xPoints[i] + ox;
			yPoints2[i] = yPoints[i] + oy;
		}
		g.drawPolyline(xPoints2, yPoints2, nPoints);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawPolylineScaled(int[] xPoints, int yPoints[], int nPoints, int dx, int dy, float scale) {
		int xPoints2[] = new int[nPoints];
		int yPoints2[] = new int[nPoints];
		for(int i = 0; i < nPoints; i++) {
			xPoints2[i] = (int)((float)(xPoints[i]) * scale + 0.5) + ox + dx;
			yPoints2[i] = (int)((float)(yPoints[i]) * scale + 0.5) + oy + dy;
		}
		g.drawPolyline(xPoints2, yPoints2, nPoints);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawPolyline(int[] xPoints, int yPoints[], int nPoints, int dx, int dy) {
		int xPoints2[] = new int[nPoints];
		int yPoints2[] = new int[nPoints];
		for(int i = 0; i < nPoints; i++) {
			xPoints2[i] = xPoints[i] + ox + dx;
			yPoints2[i] = yPoints[i] + oy + dy;
		}
		g.drawPolyline(xPoints2, yPoints2, nPoints);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawRect(int x, int y, int width, int height) {
		g.drawRect(x + ox, y + oy, width, height);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		g.drawRoundRect(x + ox, y + oy, width, height,
								  arcWidth, arcHeight);
	}

	/** Code mirror from java.awt.Graphics. */
	public void drawString(String str, int x, int y) {
		g.drawString(str, x + ox, y + oy);
	}

	/** Code mirror from java.awt.Graphics. */
	public void fill3DRect(int x, int y, int width, int height,
						   boolean raised) {
		g.fill3DRect(x + ox, y + oy, width, height, raised);
	}

	/** Creates a gradient of colors based on the 2 colors and the number of pixels wide 
	  * needed.
	  * @param c1 The color to start with, 
	  * @param c2 The end color.
	  * @param steps The number of steps between the start and end col */
	public Color[] getGradient(Color c1, Color c2, int steps) {
		Color[] c = new Color[steps];
		// Each channel step uses integer division truncated toward zero. For example, red 0 to 10
		// in 4 steps gives a step of 3 and values 0, 3, 6, 9.
		int red_color_step = ((c2.getRed() - c1.getRed()) / Math.max(steps - 1, 1));
		int green_color_step = ((c2.getGreen() - c1.getGreen()) / Math.max(steps - 1, 1));
		int blue_color_step = ((c2.getBlue() - c1.getBlue()) / Math.max(steps - 1, 1));
		for (int i = 0; i < steps; i++) {
			c[i] = new Color(c1.getRed() + i * red_color_step, c1.getGreen() + i * green_color_step, c1.getBlue() + i * blue_color_step);
		}
		return c;
	}

	public void fillGradientRect(int x, int y, int width, int height, Color[] gradient) {
		if ((height == 0) || (gradient == null) || (gradient.length == 0)) {
			return;
		}
		// With at least as many colors as rows, only the first height colors are used, one per
		// row. Extra colors are ignored.
		if (gradient.length >= height) {
			// Draw one line per row with its own color.
			for (int i = 0; i < height; i++) {
				g.setColor(gradient[i]);
				// drawLine adds ox and oy itself, so raw x and y are passed here, while the
				// fillRect calls below add the offsets by hand.
				drawLine(x, y + i, x + width, y + i);				
			}
			return;
		}
		
		// Fill the whole area with the last color.
		g.setColor(gradient[gradient.length - 1]);
		// The whole area is filled first so the bands painted next cover it, and only rows past
		// the last band keep this last color.
		g.fillRect(ox + x, oy + y, width, height);
		// Rows are split evenly among all colors but the last, and the remainder keeps the last
		// color. For example, height 10 with 4 colors gives 3-row bands at rows 0, 3 and 6, and
		// row 9 keeps the last color.
		int height_per_grad = height / Math.max(gradient.length - 1, 1);

		// Paint one band for each of the other colors.
		for (int i = 0; i < gradient.length - 1; i++) {
			g.setColor(gradient[i]);
			g.fillRect(ox + x, oy + y + i * height_per_grad, width, height_per_grad);
		}			
	}


	/** Code mirror from java.awt.Graphics. */
	public void fillArc(int x, int y, int width, int height,
						int startAngle, int arcAngle) {
		g.fillArc(x + ox, y + oy, width, height, startAngle,
								arcAngle);
	}

	/** Code mirror from java.awt.Graphics. */
	public void fillOval(int x, int y, int width, int height) {
		g.fillOval(x + ox, y + oy, width, height);
	}

	/** Code mirror from java.awt.Graphics.
	  * The extra offset dx and dy is added to ox and oy. */
	public void fillOval(int x, int y, int width, int height, int dx, int dy) {
		// Delegating adds dx and dy on top of the ox and oy that fillOval applies, so the base
		// offset is counted once.
		fillOval(x + dx, y + dy, width, height);
	}

	/** Fills a triangle through fillPolygon.
	  * @param x1 Triangle point 1 x.
	  * @param y1 Triangle point 1 y.
	  * @param x2 Triangle point 2 x.
	  * @param y2 Triangle point 2 y.
	  * @param x3 Triangle point 3 x.
	  * @param y3 Triangle point 3 y. */
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		int x[] = {x1, x2, x3};
		int y[] = {y1, y2, y3};
		fillPolygon(x, y, 3);
	}

	/** Code mirror from java.awt.Graphics. */
	public void fillPolygon(int[] xPoints, int yPoints[], int nPoints) {
		// The extra offset is zero, so only ox and oy apply.
		fillPolygon(xPoints, yPoints, nPoints, 0, 0); 
	}

	/** Code mirror from java.awt.Graphics. 
	  * The extra offset dx and dy is added to ox and oy. */
	public void fillPolygon(int[] xPoints, int yPoints[], int nPoints, int dx, int dy) {
		int xPoints2[] = new int[nPoints];
		int yPoints2[] = new int[nPoints];
		for(int i = 0; i < nPoints; i++) {
			xPoints2[i] = xPoints[i] + ox + dx;
			yPoints2[i] = yPoints[i] + oy + dy;
		}
		g.fillPolygon(xPoints2, yPoints2, nPoints);
	}

	/** Code mirror from java.awt.Graphics. */
	public void fillPolygon(Polygon p) {
		int xPoints[] = new int[p.npoints];
		int yPoints[] = new int[p.npoints];
		for(int i = 0; i < p.npoints; i++) {
			xPoints[i] = p.xpoints[i] + ox;
			yPoints[i] = p.ypoints[i] + oy;
		}
		g.fillPolygon(xPoints, yPoints, p.npoints);
	}

	/** Code mirror from java.awt.Graphics. 
	  * The extra offset dx and dy is added to ox and oy. */
	public void fillPolygon(Polygon p, int dx, int dy) {
		int xPoints[] = new int[p.npoints];
		int yPoints[] = new int[p.npoints];
		for(int i = 0; i < p.npoints; i++) {
			xPoints[i] = p.xpoints[i] + ox + dx;
			yPoints[i] = p.ypoints[i] + oy + dy;
		}
		g.fillPolygon(xPoints, yPoints, p.npoints);
	}

	/** Code mirror from java.awt.Graphics. Use translation offset and another origin to draw. */
	public void fillRect(int x, int y, int width, int height) {
		g.fillRect(x + ox, y + oy, width, height);
	}

	/** Code mirror from java.awt.Graphics. 
	  * The extra offset dx and dy is added to ox and oy. */
	public void fillRect(int x, int y, int width, int height, int dx, int dy) {
		// Delegating adds dx and dy on top of the ox and oy that fillRect applies, so the base
		// offset is counted once.
		fillRect(x + dx, y + dy, width, height);
	}

	/** Code mirror from java.awt.Graphics. */
	public void fillRoundRect(int x, int y, int width, int height,
							  int arcWidth, int arcHeight) {
		g.fillRoundRect(x + ox, y + oy, width, height,
									  arcWidth, arcHeight);
	}

	/** Code mirror from java.awt.Graphics. */
	protected void finalize() {
		 // This runs dispose on garbage collection if the owner never did. It does nothing after
		 // an explicit dispose, since g is then null.
		 dispose();
	}

	/** Code mirror from java.awt.Graphics. */
	public Shape getClip() {
		return g.getClip();
	}

	/** Code mirror from java.awt.Graphics. */
	public Color getColor() {
		return g.getColor();
	}

	/** Code mirror from java.awt.Graphics. */
	Font getFont() {
		return g.getFont();
	}

	/** Code mirror from java.awt.Graphics. */
	public FontMetrics getFontMetrics() {
		return g.getFontMetrics();
	}

	/** Code mirror from java.awt.Graphics. */
	public FontMetrics getFontMetrics(Font f) {
		return g.getFontMetrics(f);
	}

	// Reused by setClip instead of allocating a new rectangle each call.
	private Rectangle m_SetClipClipRect = new Rectangle();
	/** Code mirror from java.awt.Graphics. */
	public void setClip(Rectangle z_Clip) {
		if (z_Clip == null) {
			// null cliprect resets the clip.
			g.setClip(null);
		} else {
			// The fields are copied into the reused rectangle, so later changes to z_Clip do not
			// alter it. Unlike clipRect, no ox or oy is added.
			m_SetClipClipRect.x = z_Clip.x;
			m_SetClipClipRect.y = z_Clip.y;
			m_SetClipClipRect.width = z_Clip.width;
			m_SetClipClipRect.height = z_Clip.height;
			g.setClip(m_SetClipClipRect);
		}
	}

	/** Sets a rectangular portion of the graphics context as the current clip.
	  * The offsets ox and oy are not added. */
	public void setClip(int x, int y, int w, int h) {
		m_SetClipClipRect.x = x;
		m_SetClipClipRect.y = y;
		m_SetClipClipRect.width = w;
		m_SetClipClipRect.height = h;
		g.setClip(m_SetClipClipRect);
	}

	/** Code mirror from java.awt.Graphics. */
	public void setColor(Color c) {
		g.setColor(c);
	}

	/** Code mirror from java.awt.Graphics. */
	public void setFont(Font font) {
		g.setFont(font);
	}

	/** Sets the font held by a VP2Font. */
	public void setFont(VP2Font font) {
		g.setFont(font.m_Font);
	}

	/** Code mirror from java.awt.Graphics. */
	public void setPaintMode() {
		g.setPaintMode();
	}

	/** Code mirror from java.awt.Graphics. */
	public void setXORMode(Color c1) {
		g.setXORMode(c1);
	}

	/** Sets the translation, the absolute coordinates of the current window, and
	  * recomputes the drawing offsets from it and the origin.
	  * @param x The x coordinate of the origin.
	  * @param y The y coordinate of the origin. */
	public void translate(int x, int y) {
		ox_t = x;
		oy_t = y;
		ox = ox_t + ox_p;
		oy = oy_t + oy_p;
	}

	/** Resets the clip to the current size. */
	public void VP2ResetClip() {
		// The clip is in raw device coordinates from 0,0, ignoring ox and oy, and covers the size
		// given to the constructor.
		setClip(0, 0, m_Size.width, m_Size.height);
	}
}
