package com.fenretro.lib.components.tables;

import com.fenretro.lib.files.sorter.AbstractSorter;

import java.awt.Font;

import javax.swing.table.AbstractTableModel;

public abstract class TPDefaultTableModel extends AbstractTableModel {

	/**
	 * Permette di impostare il font per celle specifiche; l'implementazione di
	 * default restituisce null per ogni cella.
	 */
	public Font getFontAt(int rowIndex, int columnIndex) {
		return null;
	}

	/**
	 * This base version ignores the sorter and only refreshes. Subclasses that keep a sorter
	 * override it.
	 */
	public void setSorter(AbstractSorter sorter) {
		fireTableDataChanged();
	}
}
