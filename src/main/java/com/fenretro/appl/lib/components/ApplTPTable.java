package com.fenretro.appl.lib.components;

import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.util.TPFont;

import javax.swing.table.TableModel;

/**
 * Table of the application pages, with the look of the TP tables.
 */
public class ApplTPTable extends TPTable {

	/**
	 * @param model the data shown
	 * @param fitWidth true: all the columns share the table width, false: columns keep their own width
	 */
	public ApplTPTable(TableModel model, boolean fitWidth) {
		super();
		setModel(model);
		setFont(TPFont.normal);
		setRowHeight(30);
		setAutoResizeMode(fitWidth ? AUTO_RESIZE_ALL_COLUMNS : AUTO_RESIZE_OFF);
	}
}
