/*
 * Draws the small square box of a tree node and hands presses on it to that node. Painting draws a
 * border, fills the inside white when enabled or gray when not, then draws a minus when the parent
 * node's internal value is 1 and a plus otherwise. The parent must be a vp2treenode, since
 * painting casts it. Presses reach the node through VP2InternalComponentMousePressed, while the
 * button's own mouse and key handlers do nothing.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

@SuppressFBWarnings(value="NM_CLASS_NAMING_CONVENTION", justification="lower case name required as instatantiated by reflection")
public class vp2treenodebutton extends VP2Component implements VP2MouseListener,VP2KeyListener
{
	public static final String VP2_COMPONENT_VERSION = "-1.0";
	public vp2treenodebutton()
	{
	}
	public static String VP2GetVersion()
	{
		return VP2_COMPONENT_VERSION;
	}
	public void VP2RegisterProperties()
	{
	}
	public void VP2NewData(boolean first_time)
	{
	}
	public boolean VP2IsUserAccessibleComp()
	{
		return false;
	}
	public void VP2Paint(VP2Graphics g)
	{
		Dimension dim = this.VP2GetSize();
		int w = dim.width;
		int h = dim.height;

		// Moves the origin to the button's bounds so all later drawing uses coordinates local to
		// the box.
		g.setOrigin(vp2_bounds.x, vp2_bounds.y);
		g.setColor(BLACK_BORDER_COLOR);
		g.drawRect(0, 0, w, h);

		if(VP2GetEnabled())
			g.setColor(WHITE_BACK_COLOR);
		else
			g.setColor(GRAY_BACK_COLOR);
		// Starts one pixel in so the fill leaves the border line at x=0 and y=0 visible.
		g.fillRect(1,1,w-1,h-1);
		g.setColor(BLACK_BORDER_COLOR);

		//depending if parents internal val is 1 draw "-" else "+"
		if(((vp2treenode)this.VP2GetParent()).VP2GetInternalValue()==1)
		{

			// A lone horizontal stroke across the middle, inset 2 pixels each side, gives the
			// minus shown for an open node.
			g.drawLine(2, this.VP2GetHeight()/2, this.VP2GetWidth()-2, this.VP2GetHeight()/2);
		}
		else
		{
			g.drawLine(2, this.VP2GetHeight()/2, this.VP2GetWidth()-2, this.VP2GetHeight()/2);
			// Adding a vertical stroke through the centre turns the minus into a plus.
			g.drawLine(this.VP2GetWidth()/2, 2, this.VP2GetWidth()/2, this.VP2GetHeight()-2);
		}

	}
	public void VP2PaintUnadorned(final VP2Graphics g)
	{
	}
	public void VP2MousePressed(MouseEvent me)
	{
	}
	/**
	 * Calls the parent node's VP2MousePressed, which toggles the node's open state.
	 */
	public void VP2InternalComponentMousePressed(MouseEvent me)
	{
		//button pressed on us so pass onto parent
		this.VP2GetParent().VP2MousePressed(me);
	}
	public void VP2KeyPressed(final VP2KeyEvent ke)
	{
	}
	public boolean VP2IsFocusable()
	{
		return false;
	}
  	public boolean VP2IsChoosable()
	{
 		return true;
	}
}
