/*
 * Interface with one callback that takes an integer screen ID.
 */
package com.fenretro.lib.vp2;

public interface VP2ScreenShutdownListener
{
	void VP2ScreenShutdown(int screenID);
}
