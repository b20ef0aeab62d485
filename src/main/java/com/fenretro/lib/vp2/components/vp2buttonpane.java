package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2ComponentListener;
import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Pane of tab buttons. Painting casts every child to vp2tabbutton.
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2buttonpane extends vp2pane implements VP2ComponentListener {
	public void VP2Paint(VP2Graphics g) {
		super.VP2Paint(g);

		int w = VP2GetWidth();
		int h = VP2GetHeight();

		// draw white line left of the first and right of the last visible button
		g.setColor(Color.white);
		if (children.size() > 0) {
			vp2tabbutton rightButton = null;
			// Scans from the end for the last visible button and from the start for the first one.
			for (int i = children.size() - 1; i >= 0; i--) {
				if (((vp2tabbutton) children.get(i)).VP2GetVisibleInt()) {
					rightButton = (vp2tabbutton) children.get(i);
					break;
				}
			}
			vp2tabbutton leftButton = null;
			for (int i = 0; i < children.size(); i++) {
				if (((vp2tabbutton) children.get(i)).VP2GetVisibleInt()) {
					leftButton = (vp2tabbutton) children.get(i);
					break;
				}
			}
			if (rightButton != null && leftButton != null) {
				// Draws the bottom line from the left edge to the first visible button.
				g.drawLine(0, h - 1, leftButton.VP2GetX(), h - 1);
				// The right segment is drawn only when the buttons end before the pane's width.
				if (rightButton.VP2GetX() + rightButton.VP2GetWidth() < w) {
					g.drawLine(rightButton.VP2GetX() + rightButton.VP2GetWidth(),
							h - 1, w - 1, h - 1);
				}
			}
		}
	}

	public void VP2ComponentHidden(VP2Component source) {
		// not relevant

	}

	public void VP2ComponentShown(VP2Component source) {
		// not relevant

	}

	public void VP2ComponentResized(VP2Component source) {
		// inset by one pixel at each end
		setPosition(1, 0, source.VP2GetWidth() - 2, this.VP2GetHeight());

		// now make sure scroll_bounds are within bounds
		VP2ScrollBounds();
	}

	public void VP2ComponentUpdated(VP2Component source) {
		// not relevant

	}

	/**
	 * Recomputes scroll flags and maximum extents from the scroll components, then moves the
	 * viewport.
	 */
	public void VP2ScrollBounds() {
		m_HorizScroll = false;
		m_VertScroll = false;
		m_CompInHoriz = false;
		m_CompInVert = false;
		m_MaxWidth = VP2GetWidth();
		m_MaxHeight = VP2GetHeight();

		// Check components
		for (int i = 0; i < m_ScrollComponents.size(); i++) {
			VP2Component comp = m_ScrollComponents.elementAt(i);
			VP2ScrollBounds(comp);
		}

		if (m_HorizScroll && children.size() > 0) {

			// Scroll so the chooser is in the visible viewport if it exists and
			// isn't there already.
			VP2Component chooser = awtPane.VP2GetChooserComponent();
			if (children.contains(chooser) && !VP2IsVisibleViewport(chooser)) {

				Rectangle chooserBounds = chooser.VP2GetBounds();
				int scrollBoundsRightEdge = scrolling_bounds.x
						+ scrolling_bounds.width;
				// Aligns the right edges, for example chooser x 300, width 80, viewport width 200
				// gives x = 180.
				if (chooserBounds.x + chooserBounds.width > scrollBoundsRightEdge) {
					// Chooser is to the right of the viewport, scroll right.
					scrolling_bounds.x = chooserBounds.x
							+ chooserBounds.width - scrolling_bounds.width;
				} else if (chooserBounds.x < scrolling_bounds.x) {
					// Chooser is to the left of the viewport, scroll left.
					scrolling_bounds.x = chooserBounds.x;
				}
			}

			// Keep the viewport from extending past the end of the last child
			VP2Component lastChild = (VP2Component) children.elementAt(0);
			// Element 0 is used as the end reference; a child ending at 500 with viewport width
			// 200 clamps x to 300.
			if (scrolling_bounds.x + scrolling_bounds.width > lastChild.VP2GetBounds().x
					+ lastChild.VP2GetBounds().width) {
				scrolling_bounds.x = lastChild.VP2GetBounds().x
						+ lastChild.VP2GetBounds().width
						- scrolling_bounds.width;
			}

		} else {
			// Without horizontal scrolling the viewport returns to the origin.
			scrolling_bounds.x = 0;
			scrolling_bounds.y = 0;
		}
	}
}
