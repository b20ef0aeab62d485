/*
 * Callback for TPTable: selectionChanged after each accepted selection move, itemClicked with
 * FIRST_CLICK or SECOND_CLICK.
 */
package com.fenretro.lib.components.tables;

public interface TPTableListener {
	
	public static final int FIRST_CLICK = 0;
	public static final int SECOND_CLICK = 1;
	
	public void selectionChanged(TPTable source, int rowIndex, int columnIndex);
	public void itemClicked(TPTable source, int rowIndex, int columnIndex, int clickType);

}
