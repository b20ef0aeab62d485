/*
 * Paint request for one or more VP2 components, with event type 1, a paint type and optional
 * clear-rectangle vectors. The array constructor stores the caller's array as given. Only the
 * four-argument constructor sets clearRectangles; otherwise VP2GetClearRectangles returns null.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

import java.util.Vector;

public class VP2PaintEvent extends VP2Event {
	private VP2Component[] components = new VP2Component[1];
	private Vector[] clearRectangles;
	private int paintType;
	
	public VP2PaintEvent(VP2AWTPane target, VP2Component component, int type) {
		super( target );

		evType = 1;
		paintType = type;
		components[0] = component;
		clearRectangles = null;
	}		
	public VP2PaintEvent(VP2AWTPane target, VP2Component[] z_Components, int type) {
		super( target );

		evType = 1;
		paintType = type;
		components = z_Components;
		clearRectangles = null;
	}		
	
	public VP2PaintEvent(VP2AWTPane target, VP2Component component, int type, Vector[] clearRectangles) {
		this(target, component, type );
		this.clearRectangles = clearRectangles;
	}
	
	Vector[] VP2GetClearRectangles (){
		return clearRectangles;
	}
	
	public int VP2GetPaintType(){
		return paintType;
	}
	
	public VP2Component[] VP2GetComponents (){
		return components;
	}
}
