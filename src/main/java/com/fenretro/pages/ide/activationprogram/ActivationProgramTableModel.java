/*
 * Backs a one-column, read-only table whose first two rows are fixed localized "new" and "load"
 * entries and whose later rows are program names. The column header and both fixed rows take their
 * text from the resource bundle named through setBundle.
 */
package com.fenretro.pages.ide.activationprogram;

import com.fenretro.lib.components.tables.TPDefaultTableModel;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.Font;
import java.util.Vector;

public class ActivationProgramTableModel extends TPDefaultTableModel {
	
	private String bundle = null;
	
	private Vector <String> progList = new Vector<String>();
	
	
	@Override
	public int getRowCount() {
		// The two fixed rows always come before the names, so three programs give five rows, and a
		// null list still gives two.
		if (progList != null)
			return progList.size() + 2;
		else 
			return 2;
	}
	
	/**
	 * Set name of bundle for I18N
	 *
	 * @param bundle name of bundle
	 */
	public void setBundle(String bundle){
		this.bundle = bundle;
	}

	@Override
	public int getColumnCount() {
		return 1;
	}
	
	@Override
	public String getColumnName(int column) {
		return get("SELECT_PROGRAM");
	}

	@Override
	public Object getValueAt(int row, int column) {
		// A negative row yields null. Rows 0 and 1 are the fixed entries, wrapped in angle
		// brackets with a trailing ellipsis.
		if(row >= 0){
			if (row == 0) {
				return "<" + get("DEFAULT_NEW") + "...>";
			}
			else if (row == 1) {
				return "<" + get("DEFAULT_LOAD") + "...>";
			}//if
			else {
				 // Row indexes past the fixed entries are shifted by two, so row 3 shows progList
				 // element 1.
				 return progList.get(row - 2);
			}
		}

		return null;
	}
	
	public void setProgList (Vector <String> progList) {
		this.progList = progList;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
	
	@Override
	public Font getFontAt(int rowIndex, int columnIndex) {
		//first 2 rows has different font
		if (rowIndex == 0 || rowIndex == 1)
			return TPFont.normal.deriveFont(Font.ITALIC);
		else
			return super.getFontAt(rowIndex, columnIndex);
	}
	
	private final String get(String key) {
		return TPResourceBundle.get(bundle, key);
	}
}
