package com.fenretro.lib.components;

import com.fenretro.core.MenuData;

/**
 * Component that opens an on-screen keyboard, takes part in default focus and carries its own
 * softkey menu.
 */
public interface TPComponent {
	String getField();

	void setField(String field);

	boolean getRequestFocus();

	void setRequestFocus(boolean flag);

	MenuData getMenuData();

	void setMenuData(MenuData menuData);

	void requestFocus();
}
