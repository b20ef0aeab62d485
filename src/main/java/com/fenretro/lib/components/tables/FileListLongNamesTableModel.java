package com.fenretro.lib.components.tables;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.util.TPResourceBundle;

/**
 * One row per file and a single name column, so long names get the whole table width.
 */
public class FileListLongNamesTableModel extends AbstractTPFileTableModel {

	public FileListLongNamesTableModel(TPFileTable table) {
		super(table);
	}

	@Override
	public int getRowCount() {
		return getFilesCount();
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Past the end getFileAt gives null.
		return getFileAt(rowIndex);
	}

	public String getColumnName(int column) {
		return TPResourceBundle.get("com/fenretro/properties/PageFile", "COLUMN_NAME");
	}

	public Class<?> getColumnClass(int columnIndex) {
		return AbstractTPFile.class;
	}

	@Override
	public AbstractTPFile getFileAt(int row, int column) {
		return getFileAt(row);
	}

}
