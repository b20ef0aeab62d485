/*
 * Shows a vector of text lines as a two-column read-only table: column 0 holds the 1-based line
 * number (row 0 shows "1") and column 1 the line.
 */
package com.fenretro.pages.texteditor;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class TextEditorTableModel extends DefaultTableModel{

	public static final int NUM_ROWS = 21; // of 18+1+2
	public static final int NUM_COLS = 2;
	public static final int COL_NUM_ROW = 0;
	public static final int COL_TEXT = 1;
	private Vector<String> lines = new Vector<String>();

	public TextEditorTableModel() {
	}

	/**
	 * Row count follows the line vector; NUM_ROWS applies only after setLines(null).
	 */
	public int getRowCount() {
		if (lines != null)
			return lines.size();
		return NUM_ROWS;
	}

	public int getColumnCount() {
		return NUM_COLS;
	}

	public Object getValueAt(int row, int column) {
		if(lines != null) {
			if (column == COL_NUM_ROW) {
				return Integer.toString(row + 1) ;
			} else if (column == COL_TEXT) {
				return lines.elementAt(row);
			}
		}
		return "";
	}
	
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void setLines(Vector<String> lines) {
		// Stores the caller's vector itself, so later changes the caller makes to it show in the
		// table.
		this.lines = lines;
	}

	public void setLine(String line, int numLine) {
		lines.setElementAt(line, numLine);
	}

	public void insertLineAt(String text, int selectedRow) {
		lines.insertElementAt(text, selectedRow);
		// Of the mutators, only this one calls fireTableDataChanged.
		fireTableDataChanged();
	}

	public void deleteLine(int numLine) {
		lines.removeElementAt(numLine);
	}
}
