package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

/**
 * Interface <code>VP2DIButtonListener</code> used to listen to DI button clicked <br>
 *
 */
public interface VP2DIButtonListener
{
	/**
	 * method called when the button is pressed
	 * @param z_comp the pressed component
	 */
	public void VP2DIButtonPressed(VP2Component z_comp);
	/**
	 * method called when the button is released
	 * @param z_comp the released component
	 */
	public void VP2DIButtonReleased(VP2Component z_comp);
}
