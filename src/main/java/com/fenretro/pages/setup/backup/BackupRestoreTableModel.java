/*
 * Shows a list of CRCBackupConfig entries as a read-only table with three columns: a 1-based row
 * number, the entry's command and its whatBackup text. The overrides read from the vector passed
 * to setDataVector instead of DefaultTableModel's own row storage, so the superclass data has no
 * effect on what is shown. getElementAt hands the entry behind a row back to the caller.
 */
package com.fenretro.pages.setup.backup;

import com.fenretro.lib.util.TPResourceBundle;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Utility class for managing table column data for the "Backup and Restore" setup page
 */
public class BackupRestoreTableModel extends DefaultTableModel
{
	private static final int NUM_COLS = 3; // <- column number

	// Column indexes
	public final static int SAVE_SET_NUM = 0;
	public final static int SAVE_SET_NAME = 1;
	public final static int SAVE_SET_DEFINITION = 2;

	/**
	 * May become null through setDataVector (getConfiguredList returns null when it has no
	 * controller or the value has the wrong type), which the readers below allow for.
	 */
	private Vector<CRCBackupConfig> dataList = new Vector<CRCBackupConfig>();

	public int getRowCount()
	{
		// A null list shows as an empty table instead of throwing.
		if(dataList != null)
		{
			return dataList.size();
		} 
		else
		{
			return 0;
		}
	}

	public int getColumnCount()
	{
		return NUM_COLS;
	}

	public String getColumnName (int columnIndex)
	{
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageSetupBackupRestore");
		String name = "";
		switch(columnIndex)
		{
		  case SAVE_SET_NUM:
			  name = "[...]";
			break;
		  case SAVE_SET_NAME:
			  name = TPResourceBundle.get(bundle, "NAME");
			break;
		  case SAVE_SET_DEFINITION:
			  name = TPResourceBundle.get(bundle, "DEFINITION");
			break;

		  default:
			  name = "ERROR";
		}
		return name;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) 
	{
		return false;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// Any failure in the switch, such as a null list or a row past the end, is swallowed, so
		// the cell shows this placeholder.
		String ret = "- - -";         // default data in case is not found

		try
		{
		  switch (columnIndex) 
		  {
			case SAVE_SET_NUM:          // num row column
			  ret = Integer.toString(rowIndex + 1);
			  break;

			case SAVE_SET_NAME:         // command name column
			  ret = dataList.elementAt(rowIndex).getCommand();
			  break;

			case SAVE_SET_DEFINITION:   // command definition column
			  ret = dataList.elementAt(rowIndex).getWhatBackup();
			  break;

			default:
			  break;
		  }

		} catch(Exception e){;}

		return ret;
	}

	/**
	 * Keeps the caller's vector by reference and fires no table event here.
	 */
	public void setDataVector(Vector<CRCBackupConfig> configuredBackupList) 
	{
		this.dataList =  configuredBackupList;
	}

	/**
	 * A negative index, e.g. -1 for no selection, gives null; an index at or past the size throws
	 * from Vector.elementAt.
	 */
	public CRCBackupConfig getElementAt(int index)
	{
		if(index >= 0)
		{
			return dataList.elementAt(index);
		}
		else
		{
			return null;
		}
		
	}


}
