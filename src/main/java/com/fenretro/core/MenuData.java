/*
 * Holds the state of eight bottom softkeys in parallel arrays indexed 0 to 7 (command, icons,
 * popup menu, listener, data, untranslated text, state and flags), plus a bundle name and bundle
 * path. Most setters store a value and then ask the linked BottomMenu to refresh, so that menu
 * redraws from this object. setData and the hasDot flag are stored without their own refresh. Any
 * index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
 */
package com.fenretro.core;

import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.tp.BottomMenu;

import javax.swing.Icon;

public class MenuData {

	/**
	 * Not reset by either clear.
	 */
	boolean menuVisible = true;
	String[] command = new String[8];
	Icon[] iconReleased = new Icon[8];
	Icon[] iconPressed = new Icon[8];
	Icon[] iconDisabled = new Icon[8];
	TPJPopupMenu[] menu = new TPJPopupMenu[8];
	boolean[] enabled = new boolean[8];
	boolean[] isLongPressed = new boolean[8];
	boolean[] hasDot = new boolean[8];
	
	TPButtonListener[] listener = new TPButtonListener[8];
	/**
	 * Entries survive clear, because internalClear leaves them alone.
	 */
	Object[] data = new Object[8];
	String nameBundle;
	String bundlePath = "com/fenretro/properties/";
	String[] textNoI18N = new String[8];
	/**
	 * Set to -1 for each slot a clear touches.
	 */
	int[] state = new int[8];
	
	/**
	 * bottomMenuLinked is still null when this runs, since field initializers finish before the
	 * constructor body, so this first clear refreshes nothing.
	 */
	public MenuData() {
		clear(true);
	}
	
	public void setEnabled(int index, boolean b){
		enabled[index] = b;
		notifyBottomMenuLinked();
	}
	
	public boolean getEnabled(int index){
		return enabled[index];
	}
	
	public void setIconReleased(int index,Icon _icon){
		iconReleased[index] = _icon;
		notifyBottomMenuLinked();
	}
	
	public Icon getIconReleased(int index){
		return iconReleased[index];
	}
	
	public void setIconPressed(int index,Icon _icon){
		iconPressed[index] = _icon;
		notifyBottomMenuLinked();
	}
	
	public Icon getIconPressed(int index){
		return iconPressed[index];
	}
	
	public void setIconDisabled(int index,Icon _icon){
		iconDisabled[index] = _icon;
		notifyBottomMenuLinked();
	}
	
	public Icon getIconDisabled(int index){
		return iconDisabled[index];
	}

	public void setMenu(int index, TPJPopupMenu popupMenu, boolean isLongPressed){
		this.menu[index] = popupMenu;
		this.isLongPressed[index] = isLongPressed;
		notifyBottomMenuLinked();
	}
	
	public TPJPopupMenu getMenu(int index){
		return menu[index];
	}
 
	public void setData(int index, Object data){
		this.data[index] = data;
	}
	
	public Object getData(int index){
		return data[index];
	}
	
	public void setCommand(int index, String cmd, TPButtonListener _listener){
		command[index] = cmd;
		this.listener[index] = _listener;
		notifyBottomMenuLinked();
	}

	public void setCommand(int index, String cmd, TPButtonListener _listener, boolean b) {
		setCommand(index, cmd, _listener);
		// The flag is stored after the three-argument call has already refreshed the menu.
		this.hasDot[index] = b;
	}

	public String getCommand(int index){
		return command[index];
	}
	
	public void setBundle(String bundleName){
		nameBundle = bundleName;
		notifyBottomMenuLinked();
	}
	
	public String getBundle(){
		return nameBundle;
	}
	
	public void setBundlePath(String _bundlePath ){
		this.bundlePath = _bundlePath;
		notifyBottomMenuLinked();
	}
	public String getBundlePath(){
		return bundlePath;
	}
	public boolean isMenuLongPressed(int index){
		return isLongPressed[index];
	}
	public boolean hasMenuDot(int index){
		return hasDot[index];
	}
	
	public TPButtonListener getListener(int index){
		return listener[index];
	}
	
	public void clear(boolean clearAll) {
		// clear(false) resets slots 0 to 6 and keeps slot 7. Both forms empty the bundle name but
		// keep bundlePath and menuVisible.
		int startIndex = (clearAll)?8:7;
		for (int i = 0; i < startIndex; i++){
			internalClear(i);
		}
		nameBundle = "";
		notifyBottomMenuLinked();
	}
	
	public void clear(int index) {
		internalClear(index);
		notifyBottomMenuLinked();
	}
	
	/**
	 * Restores defaults: empty command, enabled, no icons, menu, listener or text, and state -1;
	 * data is kept.
	 */
	private void internalClear(int index) {
		command[index] = "";
		enabled[index] = true;
		iconReleased[index] = null;
		iconPressed[index] = null;
		iconDisabled[index] = null;
		menu[index] = null;
		isLongPressed[index] = false;
		hasDot[index] = false;
		listener[index] = null;
		textNoI18N[index] = null;
		state[index] = -1;
	}
	
	BottomMenu bottomMenuLinked = null;
	/**
	 * Holds at most one BottomMenu, and setting it refreshes that menu at once.
	 */
	public void setBottomMenuLinked(BottomMenu bottomMenu){
		bottomMenuLinked = bottomMenu;
		notifyBottomMenuLinked();
	}
	
	void notifyBottomMenuLinked(){
		if (bottomMenuLinked != null)
			bottomMenuLinked.refresh();
	}

	public void setTextNoI18N(int index, String text) {
		textNoI18N[index] = text;
		notifyBottomMenuLinked();
	}

	public String getTextNoI18N(int index) {
		return textNoI18N[index];
	}

	public boolean isMenuVisible() {
		return menuVisible;
	}

	public void setMenuVisible(boolean menuVisible) {
		this.menuVisible = menuVisible;
		notifyBottomMenuLinked();
	}

	public void change(MenuData menuDataToPaint, MenuData newMenuData) {
		// Switches the linked menu only when it currently shows menuDataToPaint; otherwise nothing
		// happens.
		if (bottomMenuLinked != null && bottomMenuLinked.getMenuData() == menuDataToPaint)
			bottomMenuLinked.setMenuData(newMenuData);
	}
	
	public void setState(int index, int _state){
		state[index] = _state;
		notifyBottomMenuLinked();
	}
	
	public int getState(int index){
		return state[index];
	}

	public boolean isEmpty(int softkey) {
		// A slot is empty when its command and untranslated text are null or empty and it has no
		// icon. A slot with only a disabled icon is not empty, and menu, listener and state are
		// not checked.
		boolean cmdNull = getCommand(softkey) == null || getCommand(softkey).isEmpty();
		boolean textNoI18NNull = getTextNoI18N(softkey) == null || getTextNoI18N(softkey).isEmpty();
		boolean iconNull = (getIconPressed(softkey) == null && getIconReleased(softkey) == null && getIconDisabled(softkey) == null);
				
		if (cmdNull && textNoI18NNull && iconNull)
			return true;
		else
			return false;
	}
	
}
