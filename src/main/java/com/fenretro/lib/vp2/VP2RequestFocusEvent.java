/*
 * Event of type 37 that carries one component to a VP2AWTPane; VP2GetComponent returns that
 * component.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

public class VP2RequestFocusEvent extends VP2Event{
	private VP2Component component;
	
	public VP2RequestFocusEvent (VP2AWTPane target, VP2Component component){
		super(target);
		evType = 37;
		this.component = component;
	}
	public VP2Component VP2GetComponent(){
		return component;
	}
}
