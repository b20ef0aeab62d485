package com.fenretro.tp.rightmenu;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;

import javax.swing.Icon;

/**
 * 
 * Interface for generic right menu pages
 *
 */
public interface AbstractPageRightMenu {
	/**
 	 * Register the show event
	 */
	public void registerShowEvent(CEDPRunnable callback, Controller co);
	/**
 	 * unregister show event
	 */
	public void unregisterShowEvent(CEDPRunnable callback, Controller co);
	/**
 	 * start updating the page values
	 */
	public void startUpdate(Controller systemController);
	/**
 	 * update the new page with new values
	 */
	public void update(Controller systemController);
	/**
 	 * stop updating the page values
	 */
	public void stopUpdate(Controller systemController);
	
	/**
	 * Item getters take the position on the page, counted from 0.
	 */
	public String getText(int index);
	public Icon getIcon(int index);
	public int getColor(int index);

	/**
	 * get the enabled state of each menu item
	 */
	public boolean getEnabled(int index);
	
	/**
	 * Key handlers for one item; the callback travels with the asynchronous request to the
	 * controller.
	 */
	public void pressed(int index,CEDPRunnable callback);
	public void longPressed(int index,CEDPRunnable callback);
	public void released(int index,CEDPRunnable callback);
}
