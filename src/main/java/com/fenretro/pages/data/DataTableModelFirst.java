/*
 * A one-column model that lists each row's variable name, with header text read from the PageData
 * resource bundle; the inherited constructor still runs init on the table.
 */
package com.fenretro.pages.data;

import com.fenretro.lib.util.TPResourceBundle;

public class DataTableModelFirst extends DataTableModel
{
	private String NAME_BUNDLE = "PageData";
	
	public DataTableModelFirst(DataTable dataTable)
	{
		super(dataTable);
	}
	
	public int getColumnCount()
    {
    	return 1;
    }
	
    public Object getValueAt( int rowIndex, int columnIndex )
    {
    		return dataTable.getVariableName( rowIndex );
    }
    
    public String getColumnName( int columnIndex )
    {
    	return TPResourceBundle.get( "com/fenretro/properties/" + NAME_BUNDLE, "ID_FIRST_COL" );
    }
	
    
}
