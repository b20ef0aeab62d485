package com.fenretro.pages.ide.nodal;

import com.fenretro.lib.network.cedp.Grammar;
import com.fenretro.lib.network.cedp.RecSetupData;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.ide.ProgramData;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only view that reads programData on every call, so fireTableDataChanged alone is enough to
 * show edits.
 */
public class PageListRecSetupTableModel extends DefaultTableModel
{
	private ProgramData programData = null;
	
	public PageListRecSetupTableModel(ProgramData pd)
	{
		programData = pd;
	}
	
	/**
	 * Method for checking if cells are editable
	 * (by default all cells returns not editable) 
	 */
	@Override
	public boolean isCellEditable(int row, int column) 
	{
		return false;
	}

	/**
	 * Number of rows (6 recording groups and one for learnt position)
	 */
	@Override
	public int getRowCount()
	{
		// Always 7 rows, whatever the array length; rows past the end of the array show empty
		// strings.
		return 7;
	}

	/**
	 * Number of columns
	 */
	@Override
	public int getColumnCount()
	{
		return 2;
	}

	/**
	 * Descriptions of columns 
	 */
	@Override
	public String getColumnName(int column)
	{
		switch(column)
		{
			case 0 : return  get("NUMBER");
			case 1 : return  get("NAME");
			default : return super.getColumnName(column);
		}
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		// Returned unchanged when the data is missing or the column is beyond 1.
		String ret="";
		
		// paranoic data check
		if(programData != null && programData.getRecSetups() != null && programData.getRecSetups().length > row)
		{
			RecSetupData rds = programData.getRecSetups()[row]; 
			switch(column)
			{
				// Row 6 is labelled LEARNT; rows 0 to 5 are shown numbered from 1, so row 0 shows
				// "1".
				case 0:	if (row == 6)
							ret = get("LEARNT");
							else ret = Integer.toString(row+1);
						break;
				// A setup that is present but has no tokens shows as EMPTY, the same as a null
				// slot.
				case 1:	if ((rds != null) && (rds.getTokens()!= null)) 
						{
 							Grammar g = programData.getGrammar();
							ret = g.convertTokens2Line(rds.getTokens(), false, true, null);			
						}
						else ret = get("EMPTY");
						break;
			}
		}
		return ret;
	}
	
	/**
	 * Method for loading localized labels
	 */
	private String get(String key)
	{
		return TPResourceBundle.get("com.fenretro.properties.PageIDE", key);
	}
}
