/*
 * Draws a progress bar whose filled part is proportional to a 0..100 value and grows from one of
 * four edges chosen by an angle. VP2NewData reads the properties, snaps the angle to north, east,
 * south or west, clamps the value and sets the border flags. It then calls setValueSizes, which
 * turns those into the bar rectangle and interface line. Local updates recompute the same geometry
 * without rereading properties, and both paint methods draw only from the cached fields.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Formats;
import com.fenretro.lib.vp2.VP2GraphicConstants;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.FontMetrics;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2progress extends VP2Component implements VP2Colors, VP2Formats, VP2Fonts,
		VP2GraphicConstants, VP2MouseListener, VP2KeyListener 
{

	public static final String VP2_COMPONENT_VERSION = "3.0";

	public static final int ORIENT_NORTH = 0;
	public static final int ORIENT_EAST = 1;
	public static final int ORIENT_SOUTH = 2;
	public static final int ORIENT_WEST = 3;

	private int orient_handle;
	private float orient_int;
	private int orient_gui;
	private static final int orient_int_def = ORIENT_NORTH;

	private int line_handle;
	private int line_int;
	private static final int line_int_def = 1;

	private int value_handle;
	private float value_int;
	private static final float value_int_def = 0.0F;
	private float value_gui;

	private int valuex_gui, valuey_gui, valuew_gui, valueh_gui;
	private int lineStartX, lineStartY, lineEndX, lineEndY;
	/**
	 * Inset in pixels between the component edge and the bar area, 1 or 2 depending on the flags
	 * read in VP2NewData and VP2LocalNewData.
	 */
	private int borderOffset;
	
	private boolean drawoutline_gui;
	private boolean drawinterfacebar_gui;
	private boolean draw3d_gui = false;
	private boolean drawValue = false;
	private boolean not_comaulnf = false;


	
	public void VP2SetPressKeyCode(int key_code) {
	}

	@Override
	public void VP2KeyPressed(final VP2KeyEvent ke) {
	}

	@Override
	public void VP2KeyReleased(final VP2KeyEvent ke) {
	}
	@Override
	public void VP2Paint(final VP2Graphics g)
	{
		int w = VP2GetWidth();
		int h = VP2GetHeight();
		java.awt.Color fg = VP2GetForeground();
		java.awt.Color bg = VP2GetBackground();
		g.setColor(bg);
		// The whole area is cleared first, so each branch below only adds borders and the bar on
		// top.
		g.fillRect(0, 0, w, h);
		if (!not_comaulnf) {
			
			g.setColor(java.awt.Color.gray);
			g.drawRect(0, 0, w - 2, h - 2);
			
			g.setColor(java.awt.Color.white);
			g.drawLine(1, 1, w - 3, 1);
			g.drawLine(1, 1, 1, h - 3);
			g.drawLine(w - 1, 0, w - 1, h - 1);
			g.drawLine(0, h - 1, w - 1, h - 1);
			
			g.setColor(fg);
			g.fillRect(valuex_gui, valuey_gui, valuew_gui, valueh_gui);
			
		} else {
			
			// The bevel uses two rings of lines, darker on the top and left edges and lighter on
			// the bottom and right.
			if (draw3d_gui) {
				g.setColor(java.awt.Color.gray);
				g.drawLine(0, 0, w - 1, 0);
				g.drawLine(0, 0, 0, h - 1);
				g.setColor(java.awt.Color.black.brighter());
				g.drawLine(1, 1, w - 2, 1);
				g.drawLine(1, 1, 1, h - 2);
				g.setColor(java.awt.Color.lightGray.darker());
				g.drawLine(1, h - 1, w - 1, h - 1);
				g.drawLine(w - 1, h - 2, w - 1, 1);
				g.setColor(java.awt.Color.lightGray);
				g.drawLine(2, h - 2, w - 2, h - 2);
				g.drawLine(w - 2, h - 2, w - 2, 2);
				
				g.setColor(fg);
				g.fillRect(valuex_gui, valuey_gui, valuew_gui, valueh_gui);
				
				if (drawValue) {
					// The text is drawn four times, each offset by one pixel, in the foreground
					// colour and then once centred in the background colour, so it reads as
					// outlined text.
					VP2Font font_gui = awtPane.VP2GetFont("Arial", 0, 10);
					FontMetrics fm = font_gui.m_Metrics;
					String s = String.valueOf(value_gui);
					int strwidth = fm.stringWidth(s);
					int strx = w/2 - strwidth/2;
					int stry = h/2 - fm.getAscent()/2;
					g.setFont(font_gui);
					g.drawString(s, strx-1, stry);
					g.drawString(s, strx+1, stry);
					g.drawString(s, strx, stry-1);
					g.drawString(s, strx, stry+1);
					g.setColor(bg);
					g.drawString(s, strx, stry);

				}
				
			} else {
				
				g.setColor(fg);
				g.fillRect(valuex_gui, valuey_gui, valuew_gui, valueh_gui);
				g.setColor(java.awt.Color.black);
				if (drawoutline_gui)
					g.drawRect(0, 0, w - 1, h - 1);
				if (drawinterfacebar_gui)
					g.drawLine(lineStartX, lineStartY, lineEndX, lineEndY);
			}
		}
	}

	public boolean VP2IsUserAccessibleComp() {
		return true;
	}

	public void VP2PaintUnadorned(final VP2Graphics g) {
		/* ;code to paint not selected: Begin */
		int w = VP2GetWidth();
		int h = VP2GetHeight();
		java.awt.Color fg = VP2GetForeground();
		java.awt.Color bg = VP2GetBackground();
		g.setColor(bg);
		g.fillRect(0, 0, w + 1, h + 1);
		g.setColor(fg);
		// Covers the bar plus the border offsets on its outer sides, anchored to the edge the bar
		// grows from; for north it starts at valuey_gui and reaches the bottom edge.
		switch (orient_gui) {
		case ORIENT_NORTH:
			g.fillRect(0, valuey_gui, valuew_gui + 2*borderOffset + 1, valueh_gui + borderOffset + 1);
			break;

		case ORIENT_EAST:
			g.fillRect(0, 0, valuew_gui + borderOffset + 1, valueh_gui + 2*borderOffset + 1);
			break;

		case ORIENT_SOUTH:
			g.fillRect(0, 0, valuew_gui + 2*borderOffset + 1, valueh_gui + borderOffset + 1);
			break;

		case ORIENT_WEST:
			g.fillRect(valuex_gui, 0, valuew_gui + borderOffset + 1, valueh_gui + 2*borderOffset + 1);
			break;
		}
		/* ;code to paint not selected: End */
	}

	public void VP2RegisterProperties() {
		orient_handle = VP2RegisterProperty("orient");
		line_handle = VP2RegisterProperty("line");
		value_handle = VP2RegisterProperty("value");
	}

	public void VP2NewData(final boolean first_time) {
		orient_int = VP2GetRealValue(orient_handle, orient_int);
		float tempOrient = orient_int;
		// The % operator keeps the sign, so 450 becomes 90 and -400 becomes -40. Exactly 360 or
		// -360 is left unchanged and falls into north below.
		if (tempOrient > 360  || tempOrient < -360)
			tempOrient = tempOrient % 360;
			
		// Shifts negative angles into 0..360, so -40 becomes 320 (north) and -100 becomes 260
		// (west).
		if(tempOrient < 0)
			tempOrient += 360;
		
		// Each quadrant spans 90 degrees centred on its direction, so 44.9 maps to north and 45 to
		// east.
		if (tempOrient >= 315 || tempOrient < 45) {
			orient_gui = ORIENT_NORTH;
		}
		else if (tempOrient >= 45 && tempOrient < 135) {
			orient_gui = ORIENT_EAST;
		}
		else if (tempOrient >= 135 && tempOrient < 225) {
			orient_gui = ORIENT_SOUTH;
		}
		else if (tempOrient >= 225 && tempOrient < 315) {
			orient_gui = ORIENT_WEST;
		}
		
		line_int = VP2GetIntValue(line_handle, line_int);

		value_int = VP2GetRealValue(value_handle, value_int);
		// Only the displayed value is clamped and value_int keeps the raw property, so 150 shows
		// as 100 and -5 shows as 0.
		value_gui = value_int > 100 ? 100 : value_int < 0 ? 0 : value_int;
		draw3d_gui = VP2GetFormAttribute(4096) == 4096;
		not_comaulnf = VP2IsFormAttributeSet(1);
		// VP2LocalNewData repeats this block, so a change here has to be mirrored there to keep
		// both paths giving the same borderOffset and geometry.
		if (not_comaulnf) {
			drawoutline_gui = true;
			drawinterfacebar_gui = false;
			borderOffset =  draw3d_gui ? 2: 1; 
		}
		else {
			drawoutline_gui = true;
			drawinterfacebar_gui = true;
			borderOffset = 2;
		}
		setValueSizes();
	}

	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION;
	}

	public void VP2LocalSetValue(EDPrea z_value) {
		value_int = z_value.value;
		value_gui = value_int;
	}
	
    /**
     * The drawable area is the component minus borderOffset on each side, and the bar length is
     * that area times value_gui/100, truncated. Example for north with h=100, w=20, borderOffset=2
     * and value 50: drawAreaH=96, valueh_gui=48, valuey_gui=100-48-2=50, valuex_gui=2,
     * valuew_gui=16, and the line runs along y=50 from x=2 to x=18.
     */
    private void setValueSizes() {
    	int h = VP2GetHeight();
		int w = VP2GetWidth();
		int drawAreaH = h - borderOffset*2;
		int drawAreaW = w - borderOffset*2;
		double valueFraction = value_gui/100;
		
		switch (orient_gui) {
		case ORIENT_NORTH:
		case ORIENT_SOUTH:
			valuex_gui = borderOffset;
			// South bars grow down from the top border, while north bars are anchored to the
			// bottom border, so their top edge rises with the value.
			valuey_gui = orient_gui == ORIENT_SOUTH ? borderOffset : h - (int)(drawAreaH*valueFraction) - borderOffset;
			valuew_gui = drawAreaW;
			valueh_gui = (int)(drawAreaH*valueFraction);
			lineStartY = lineEndY = orient_gui == ORIENT_SOUTH ? valueh_gui+borderOffset : valuey_gui;
			lineStartX = borderOffset;
			lineEndX = borderOffset + valuew_gui;
			break;
			
		case ORIENT_EAST:
		case ORIENT_WEST:
			valuex_gui = orient_gui ==  ORIENT_EAST ? borderOffset :  w - (int) (drawAreaW*valueFraction) - borderOffset;
			valuey_gui = borderOffset;
			valuew_gui = (int)(drawAreaW*valueFraction);
			valueh_gui = drawAreaH;
			lineStartX = lineEndX = orient_gui ==  ORIENT_EAST ? valuew_gui+borderOffset : valuex_gui;
			lineStartY = borderOffset;
			lineEndY = borderOffset + valueh_gui;
			break;
		}
	}

	@Override
	public void VP2LocalNewData(final boolean first_time) {
		draw3d_gui = VP2GetFormAttribute(4096) == 4096;
		not_comaulnf = VP2IsFormAttributeSet(1);
		if (not_comaulnf) {
			drawoutline_gui = true;
			drawinterfacebar_gui = false;
			borderOffset = draw3d_gui ? 2 : 1;
		}
		else {
			drawoutline_gui = true;
			drawinterfacebar_gui = true;
			borderOffset = 2;
		}
		setValueSizes();
	}

	@Override
	public void VP2CopyComponentTo(VP2Component z_target) {
		// Copies data values only; the target keeps its own border flags and bar geometry.
		vp2progress target = (vp2progress) z_target;
		target.value_gui = value_gui;
		target.value_int = value_int;
		target.orient_int = orient_int;
		target.orient_gui = orient_gui;
		target.line_int = line_int;
	}

	public void VP2Init() {
		super.VP2Init();
		orient_handle = 0;
		orient_int = orient_int_def;
		orient_gui = ORIENT_NORTH;
		line_handle = 0;
		line_int = line_int_def;
		value_handle = 0;
		value_int = value_int_def;
		value_gui = value_int_def;
		drawoutline_gui = false;
		drawinterfacebar_gui = false;
		draw3d_gui = false;
		drawValue = false;
		not_comaulnf = false;
		valuex_gui = 0;
		valuey_gui = 0;
		valuew_gui = 0;
		valueh_gui = 0;
		borderOffset = 0;
		lineStartX = 0;
		lineStartY = 0;
		lineEndX = 0;
		lineEndY = 0;
	
	}
	
	@Override
	public void VP2UpdateDefaultFieldWithEDPInt(EDPint newVal) {
		// An integer is wrapped as an EDP real and handled like the real update, and then the
		// geometry is recomputed.
		VP2LocalSetValue(new EDPrea(newVal));
		setValueSizes(); 
	}
 
	/**
	 * This component ignores boolean and string updates.
	 */
	@Override
	public void VP2UpdateDefaultFieldWithEDPBoo(EDPboo newVal) {
	}
 
	@Override
	public void VP2UpdateDefaultFieldWithEDPRea(EDPrea newVal) {
		VP2LocalSetValue(newVal);
		setValueSizes();
	}
 
	@Override
	public void VP2UpdateDefaultFieldWithEDPStr(EDPstr newVal) {
	}

	
	@Override
	public void VP2UpdateDefaultFieldWithFloat(float newVal) {
		value_int = newVal;
		value_gui = newVal;
		setValueSizes();
	}
}
