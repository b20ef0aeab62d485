/*
 * Event of type 43 with only a target; its package-private constructor limits creation to this
 * package.
 */
package com.fenretro.lib.vp2;

public class VP2ResetDatalinksEvent extends VP2Event{
	VP2ResetDatalinksEvent (VP2EventTarget target){
		super(target);
		evType = 43;
	}
}
