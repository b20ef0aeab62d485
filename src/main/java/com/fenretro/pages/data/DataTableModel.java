/*
 * Adapts a DataTable to Swing's AbstractTableModel by delegating row and column counts, cell
 * values and headers to it. The grid therefore shows only visible columns, with values already
 * mapped to labels or formatted text.
 */
package com.fenretro.pages.data;

import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;

import javax.swing.table.AbstractTableModel;

public class DataTableModel extends AbstractTableModel
{
	protected DataTable dataTable;
	/**
	 * Stays 0 until updateUserRights is called.
	 */
	long userRights = 0;
	
    public DataTableModel( DataTable dataTable )
    {
        this.dataTable = dataTable;
        // Constructing the model runs init, which loads properties and variables.
        dataTable.init();
    }
    
    @Override
    public int getColumnCount()
    {
    	return dataTable.getColumnsCount();
    }
    
    @Override
    public int getRowCount()
    {
    	return dataTable.getRowCount();
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
    	return dataTable.getColumnAt( rowIndex, columnIndex );
    }
    
    @Override
    public String getColumnName(int columnIndex)
    {
   	    return dataTable.getColumnTitle( columnIndex );
    }
    
    public void updateUserRights()
    {
    	userRights = CEDPUtilities.getUserRights(MainCEDPHandler.getUserConnection());
    }
}
