/*
 * Draws a rounded rectangle whose arc sizes, border thickness and fill come from properties that
 * VP2NewData reads through the handles registered by VP2RegisterProperties. VP2Paint draws from
 * those fields, and VP2Init restores the defaults: arcs of 15 by 14 and a line of 1.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Constants;
import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2roundrect extends VP2Component implements VP2Constants {
	public static final String VP2_COMPONENT_VERSION = "3.0";
	private int arc_w_handle;
	private int arc_w_int;
	private static final int arc_w_int_def = 15;
	private int orient_handle;
	private float orient_int;
	private static final float orient_int_def = 0;
	private int line_handle;
	private int line_int;
	private static final int line_int_def = 1;
	private int arc_h_handle;
	private int arc_h_int;
	private static final int arc_h_int_def = 14;
	private boolean shouldfill_gui;
	
	public void VP2PaintUnadorned(final VP2Graphics g) {
		VP2Paint(g);
	}
	
	public void VP2Paint(final VP2Graphics g)
	{
		int w = VP2GetWidth();
		int h = VP2GetHeight();
		Color fg = VP2GetForeground();
		Color bg = VP2GetBackground();
		if (shouldfill_gui) {
			
			// A fill with a border paints a foreground rounded rectangle and then a background one
			// inset by line_int on every side, which leaves a foreground ring line_int pixels
			// wide. For example, w=50 with line_int=3 gives an inner width of 44.
			if (line_int > 0) {
				g.setColor(fg);
				g.fillRoundRect(0, 0, w, h, arc_w_int, arc_h_int);
				g.setColor(bg);
				g.fillRoundRect(line_int, line_int, w - line_int*2, h - line_int*2, arc_w_int, arc_h_int);
			}
			else {
				g.setColor(bg);
				g.fillRoundRect(0, 0, w, h, arc_w_int, arc_h_int);
			}
		}
		else {
			if (line_int > 0) {
				g.setColor(fg);
				// Without fill, each of the line_int outlines is inset by one pixel and its arcs
				// shrink by i/2 using integer division, so line_int=3 gives arc widths of 15, 15
				// and 14 from the default 15.
				for (int i = 0; i < line_int; i++) {
					g.drawRoundRect(i, i, w - i*2, h - i*2, arc_w_int - i/2, arc_h_int - i/2);
				}
			}
		}
	
	}

	public boolean VP2IsUserAccessibleComp() {
		return true;
	}

	public void VP2RegisterProperties() {
		arc_w_handle = VP2RegisterProperty("arc_w");
		orient_handle = VP2RegisterProperty("orient");
		line_handle = VP2RegisterProperty("line");
		arc_h_handle = VP2RegisterProperty("arc_h");
	}

	public void VP2NewData(final boolean first_time) {
		arc_w_int = VP2GetIntValue(arc_w_handle, arc_w_int);
		orient_int = VP2GetRealValue(orient_handle, orient_int);
		line_int = VP2GetIntValue(line_handle, line_int);
		arc_h_int = VP2GetIntValue(arc_h_handle, arc_h_int);
		shouldfill_gui = VP2IsFormAttributeSet(512);

	}

	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION;
	}

	public void VP2Init() {
		super.VP2Init();
		arc_w_handle = 0;
		arc_w_int = arc_w_int_def;
		orient_handle = 0;
		orient_int = orient_int_def;
		line_handle = 0;
		line_int = line_int_def;
		arc_h_handle = 0;
		arc_h_int = arc_h_int_def;
		shouldfill_gui = false;
	
	}
}
