/*
 * Draws a closed polygon from a flat "points" integer array of alternating x and y values.
 * VP2NewData reads the properties through the handles set by VP2RegisterProperties and unpacks the
 * array into the x and y arrays and flags that VP2Paint draws from. VP2Init resets every field to
 * its default.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2polygon extends VP2Component {
	public static final String VP2_COMPONENT_VERSION = "3.0";
	private int orient_handle;
    private float orient_int;
    private static final float orient_int_def = 0;
    private int points_handle;
    /**
     * Starts as the shared default array, which gives two vertices, (0,0) and (1,1); the code here
     * only reads it and never writes into it.
     */
    private int[] points_int = points_int_def;
    private static final int[] points_int_def = { 0, 0, 1, 1 };
    private int[] pointsx_gui;
    private int[] pointsy_gui;
    private int numpoints_gui;
    private boolean shouldfill_gui;
    private boolean drawborder_gui;
    
    @Override
	public void VP2Paint(final VP2Graphics g)
	{
		Color bg = VP2GetBackground();
		// A filled shape takes the background colour for its interior and gets a foreground
		// outline only when the border flag is set, while an unfilled shape is outlined in the
		// foreground.
		if(shouldfill_gui)
		{
			g.setColor(bg);
			g.fillPolygon(pointsx_gui, pointsy_gui, numpoints_gui);
			if(drawborder_gui)
			{
				g.setColor(VP2GetForeground());
				g.drawPolygon(pointsx_gui, pointsy_gui, numpoints_gui);
			}
		}
		else
		{
			g.setColor(VP2GetForeground());
        	g.drawPolygon(pointsx_gui, pointsy_gui, numpoints_gui);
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
		// Integer division drops an odd trailing value, so {10,20,30,40,50} gives 2 vertices,
		// (10,20) and (30,40).
		numpoints_gui = numpoints_gui/2;
		pointsx_gui = new int[numpoints_gui];
		pointsy_gui = new int[numpoints_gui];
		for(int j = 0; j < numpoints_gui; j++)
		{
			pointsx_gui[j] = points_int[2 * j];
			pointsy_gui[j] = points_int[2 * j + 1];
		}
		 shouldfill_gui = VP2IsFormAttributeSet(512);
         drawborder_gui = VP2GetBorderStyle(2);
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
	     drawborder_gui = false;
	}


}
