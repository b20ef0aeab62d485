/*
 * VP2 event of type 18 that carries nothing but its target.
 */
package com.fenretro.lib.vp2;

public class VP2RemoveAllEvent extends VP2Event{
	public VP2RemoveAllEvent (VP2EventTarget target){
		super(target);
		evType = 18;
	}
}
