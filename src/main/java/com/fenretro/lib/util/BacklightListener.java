package com.fenretro.lib.util;

/**
 * <b><i>BacklightListener</i></b>
 */
public interface BacklightListener {

	/**
	 * This method is invoked when the screen backlight goes off or on.
	 * @param isMonitorOn - true when the screen is on again
	 */
	public void backlightChanged(boolean isMonitorOn);
}
