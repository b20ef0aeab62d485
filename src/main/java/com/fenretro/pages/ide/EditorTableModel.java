package com.fenretro.pages.ide;

import com.fenretro.lib.util.TPResourceBundle;

import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
/**
 * This class is responsible for cntaining the PDL2 program data. In order to do so
 * it stores a ProgramData object.
 * <p>
 * Columns of the table:
 * 
 * Column0: Line number
 * Column1: Cursor
 * column2: Contents, which can be:
 * 		- PDL2 program contents (when ES opened)
 * 		- an error, when there is an error (shown on row 6)
 * 
 * 
 *
 */
public class EditorTableModel  extends DefaultTableModel {

	
	//---- FIELDS ----------------------------------------------------------------------------------------
	
	public static final int COLUMN_NUM		=0;
	public static final int COLUMN_CUR		=1;
	public static final int COLUMN_DATA		=2;
	
	private ProgramData programData = null;
	private String bundleName = null;
	

	//---- PUBLIC SETTERS/GETTERS --------------------------------------------------------------------------
	
	/**
	 * The name that will be used by the table to retrieve the resources from the
	 * language files. Typically it is the calling screen name
	 * 
	 * @param bundleName the bundle name to set
	 */
	public void setBundleName(String bundleName) {
		this.bundleName = bundleName;
	}

	//---- PUBLIC METHODS ----------------------------------------------------------------------------------
	
	/**
	 * Sets a new instruction in the table
	 * 
	 * @param pd the instruction to view
	 */
	public void updateProgramData(ProgramData pd) {
		programData = pd;
		
		// The row count is fixed, so after new data the whole table is repainted instead of rows
		// being inserted or removed.
		fireTableRowsUpdated(0, 14);
	}
	
	/**
	 * The counts of rows of the table
	 */
	@Override
	public int getRowCount() {
		// The table always has 14 rows, whatever the program length. The ProgramData decides what
		// each row shows.
		return 14;
	}
	
	/**
	 * The counts of columns of the table
	 */
	@Override
	public int getColumnCount() {
		return 3;
	}
	
	@Override
	/**
	 * To disable cell editing
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	

	@Override
	public Object getValueAt(int row, int column) {

		// default is empty string
		Object ret="";
		
		if (programData != null) {
			// in error
			if (programData.isInError()) {
				// In error, only the data column of row 6 shows content. Every other cell is
				// blank.
				if (row == 6 && column == COLUMN_DATA) {
					
					// get the contained data
					ret = programData.getErrorData();
					
					// data is an error
					if (ret instanceof String) {
						
						// so get the value from the proper bundle
						ret = TPResourceBundle.get(bundleName, ret.toString());
					}
					else {
						ret = ret!=null ? ret.toString() : "";
					}
				}
			}
			// ES is opened
			else if (programData.isESOpened()) {
				// Every cell receives the whole ProgramData, and the column renderers pick the
				// part for their row.
				ret = programData;
			}
		}
		
		return ret;

	}

	
	/**
	 * Retrieves the row in the bopy where the current cursor is present
	 * @return the local row number or -1 if no data
	 */
	public int getCursorRow() {
		// The cursor row is local to the 14 visible rows, not a program line number.
		if (programData != null) {
			return programData.getCursorRow();
		}
		else {
			return -1;
		}
	}
	
}
