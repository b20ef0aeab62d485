/*
 * Draws an open polyline, or a filled polygon when form attribute 512 is set, from a flat "points"
 * array of alternating x and y values. VP2NewData reads the properties through registered handles
 * and unpacks the array into x and y arrays, and VP2Paint draws only from that prepared state.
 * VP2Init restores each field to its default.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2polyline extends VP2Component {
	public static final String VP2_COMPONENT_VERSION = "3.0";
	private int orient_handle;
    private float orient_int;
    private static final float orient_int_def = 0;
    private int points_handle;
    private int[] points_int = points_int_def;
    private static final int[] points_int_def = { 0, 0, 1, 1 };
    private boolean shouldfill_gui;
    private int[] pointsx_gui;
    private int[] pointsy_gui;
    private int numpoints_gui;
    
    @Override
	public void VP2Paint(final VP2Graphics g)
	{
		Color fg = VP2GetForeground();
		g.setColor(fg);
		// Both branches use the foreground colour, so a filled shape has no separate border
		// colour.
		if(shouldfill_gui)
		{
			g.fillPolygon(pointsx_gui, pointsy_gui, numpoints_gui);
		}
		else
		{
        	g.drawPolyline(pointsx_gui, pointsy_gui, numpoints_gui);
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
     
	public void VP2RegisterProperties()
	{
		orient_handle = VP2RegisterProperty("orient");
		points_handle =  VP2RegisterProperty("points");
	}

	public void VP2NewData(final boolean first_time)
	{
		orient_int = VP2GetRealValue(orient_handle, orient_int);
		points_int = VP2GetIntArray(points_handle, points_int);
		numpoints_gui = points_int.length;
		// Integer division drops an odd trailing value, so a 6-element array yields 3 vertices,
		// while a 7-element one also yields 3.
		numpoints_gui = numpoints_gui/2;
		pointsx_gui = new int[numpoints_gui];
		pointsy_gui = new int[numpoints_gui];
		for(int i = 0; i < numpoints_gui; i++)
		{
			pointsx_gui[i] = points_int[2 * i];
			pointsy_gui[i] = points_int[2 * i + 1];
		}
		 shouldfill_gui = VP2IsFormAttributeSet(512);
	}

	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION;
	}

	public void VP2Init() {
		super.VP2Init();
		 orient_handle = 0;
	     orient_int = orient_int_def;
	     points_handle = 0;
	     points_int = points_int_def;
	     pointsx_gui = null;
	     pointsy_gui = null;
	     numpoints_gui = 0;
	     shouldfill_gui = false;
	}
}
