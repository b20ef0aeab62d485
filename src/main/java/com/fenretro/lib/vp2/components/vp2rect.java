/*
 * Draws a rectangle with a foreground border line_int pixels thick, filled with the background
 * colour first when form attribute 512 is set. VP2NewData reads the properties through the handles
 * from VP2RegisterProperties into the fields that VP2Paint uses.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2rect extends VP2Component {
	public static final String VP2_COMPONENT_VERSION = "3.0";
	private int orient_handle;
	private float orient_int;
	private static final float orient_int_def = 0;
	private int line_handle;
	private int line_int;
	private static final int line_int_def = 1;
	private boolean shouldfill_gui;
	
	@Override
	public void VP2Paint(final VP2Graphics g)
	{
		int w = VP2GetWidth();
		int h = VP2GetHeight();
		Color fg = VP2GetForeground();
		Color bg = VP2GetBackground();
		if (shouldfill_gui) {
			g.setColor(bg);
			g.fillRect(0, 0, w, h);
		}
		// The border is line_int nested one-pixel rectangles, each inset by one more pixel and
		// drawn after the fill so it stays on top. With w=10 and line_int=2 the widths are 9 and
		// 7, and a zero or negative line_int draws no border.
		if (line_int > 0) {
			g.setColor(fg);
			for(int i = 0; i < line_int; i++)
	    	{
	    		g.drawRect(i, i, w-i*2-1, h-i*2-1);
	    	}
		}
		
	}

	public boolean VP2IsUserAccessibleComp() {
		return true;
	}

	public void VP2PaintUnadorned(final VP2Graphics g) {
		/* ;code to paint not selected: Begin */
		VP2Paint(g);
		/* ;code to paint not selected: End */
	}

	public void VP2RegisterProperties() {
		orient_handle = VP2RegisterProperty("orient");
		line_handle = VP2RegisterProperty("line");
	}

	public void VP2NewData(final boolean first_time) {
		orient_int = VP2GetRealValue(orient_handle, orient_int);
		line_int = VP2GetIntValue(line_handle, line_int);
		shouldfill_gui = VP2IsFormAttributeSet(512);

	}

	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION;
	}

	public void VP2Init() {
		super.VP2Init();
		orient_handle = 0;
		orient_int = orient_int_def;
		line_handle = 0;
		line_int = line_int_def;
		shouldfill_gui = false;
	}
}
