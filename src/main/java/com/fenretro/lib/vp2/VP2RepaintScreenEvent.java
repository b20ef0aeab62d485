/*
 * VP2 event of type 35 that carries nothing but its target.
 */
package com.fenretro.lib.vp2;

public class VP2RepaintScreenEvent extends VP2Event{
	public VP2RepaintScreenEvent (VP2EventTarget target){
		super(target);
		evType = 35;
	}	
}
