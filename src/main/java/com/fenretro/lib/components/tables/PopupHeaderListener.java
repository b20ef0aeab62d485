/*
 * Notified with the column index when a table header is clicked.
 */
package com.fenretro.lib.components.tables;

public interface PopupHeaderListener {
	public int onHeaderTableClicked(int col);
}
