/*
 * Shows one file per row in three columns: the file object, its size and its last-modified date.
 * Cells where a value does not apply are blank.
 */
package com.fenretro.lib.components.tables;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.TPResourceBundle;

import java.util.Date;

public class FileListTableModel extends AbstractTPFileTableModel {

	public FileListTableModel(TPFileTable table) {
		super(table);
	}

	@Override
	public int getRowCount() {
		return getFilesCount();
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		if (rowIndex >= getFilesCount())
			return null;
		AbstractTPFile file = getFileAt(rowIndex);
		if (file == null)
			return null;
		switch (columnIndex) {
		case 0:
			return file;
		case 1:
			// Directories and the back entry have no size to show.
			if (file.isDirectory() || file.isBackDirectory())
				return "";
			return "" + file.length();
		case 2:
			if (file.isBackDirectory())
				return "";
			// lastModified is taken as milliseconds since the epoch, as Date.setTime expects.
			Date date = new Date();
			date.setTime(file.lastModified());
			return TPFormatter.getFormattedDate(date, false);
		}
		// Any column beyond the three known ones reads as an empty string.
		return "";

	}

	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return TPResourceBundle.get("com/fenretro/properties/PageFile", "COLUMN_NAME");
		case 1:
			return TPResourceBundle.get("com/fenretro/properties/PageFile", "COLUMN_SIZE");
		case 2:
			return TPResourceBundle.get("com/fenretro/properties/PageFile", "COLUMN_TIME");
		}
		return "";
	}

	public Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 0)
			return AbstractTPFile.class;
		return String.class;
	}

	@Override
	public AbstractTPFile getFileAt(int row, int column) {
		// The column is ignored, so any cell in a row resolves to that row's file through column
		// 0.
		return (AbstractTPFile) getValueAt(row, 0);
	}

}
