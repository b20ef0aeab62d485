/*
 * Implemented by whatever receives events; VP2EventQueue calls it on its own thread.
 */
package com.fenretro.lib.vp2;

public interface VP2EventTarget {
	void VP2HandleEvent(VP2Event e);
}
