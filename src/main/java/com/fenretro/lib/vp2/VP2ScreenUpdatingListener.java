/*
 * Interface with one callback that receives an on or off updating state.
 */
package com.fenretro.lib.vp2;

public interface VP2ScreenUpdatingListener
{
	void VP2ScreenUpdatingStateChanged(boolean onOff);
}
