/*
 * Backs a ten-row, two-column read-only table of $EXE_HELP strings. Column 0 shows a 1-based index
 * and column 1 shows the string held for that row. A flag for each row, set by the page after an
 * edit, shows that row in italics and drives isModified; resetModify clears every flag.
 */
package com.fenretro.pages.setup.exehelp;

import com.fenretro.lib.components.tables.TPDefaultTableModel;
import com.fenretro.lib.util.TPFont;

import java.awt.Font;

/**
 * <br> Table Model for $EXE_HELP variable editing
 */
@SuppressWarnings("serial") 
public class ExehelpTableModel extends TPDefaultTableModel{

	private static final int NUM_COLS = 2;
	private static final int NUM_ROWS = 10; 
	private String[] exehelpValue;
	/**
	 * Always NUM_ROWS long, independent of the values array passed in later.
	 */
	private boolean[] rowModified;
	
	public ExehelpTableModel() {
		super();
		exehelpValue = new String[NUM_ROWS];
		rowModified = new boolean[NUM_ROWS];
	}
	
	@Override
	public int getRowCount() {
		return NUM_ROWS;
	}

	@Override
	public int getColumnCount() {
		return NUM_COLS;
	}

	@Override
	public String getColumnName(int column) {
		String ret = "";
		switch (column) {
		case 0:
			ret = "Index";
			break;
		case 1:
			ret = "Value";
			break;
		default:
			break;
		}
		return ret;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String ret = "";
		if (columnIndex == 0){ 
			// Row index 0 shows "1", so the number shown matches the element index used on the
			// unit.
			ret = Integer.toString(rowIndex + 1);
		}
		else{
			if(exehelpValue != null)
				ret = exehelpValue[rowIndex];
		}
		return ret;
	}
	
	@Override
	public Font getFontAt(int rowIndex, int columnIndex) {
		// A modified row uses an italic form of TPFont.normal; other rows keep the superclass
		// font.
		if (rowModified[rowIndex]) {
			return TPFont.normal.deriveFont(Font.ITALIC);
		}
		else {
			return super.getFontAt(rowIndex, columnIndex);
		}
	}

	public String[] getExehelpValue() {
		return exehelpValue;
	}

	public void setExeHelpValue(String[] exehelpValue) {
		// Keeps the caller's array itself, so later changes made through editValue also change
		// that array.
		this.exehelpValue = exehelpValue;
	}
	
	public void editValue(String newValue, int index){
		this.exehelpValue[index] = newValue;
	}
	
	public void setModified(int index, boolean modified) {
		rowModified[index] = modified;
	}
	
	public boolean isModified(){
		for(int i=0; i<rowModified.length; i++){
			if(rowModified[i])
				return true;
		}
		return false;
	}
	
	public void resetModify(){
		for(int i=0; i<rowModified.length; i++){
			setModified(i,false);
		}
	}
}
