/*
 * A table model that flattens a TPTreeNode tree into rows and returns the node itself as each cell
 * value for TPTreeRenderer to draw. The view mode picks the layout. In mode 1 each row is a
 * visible node below the hidden root, in depth-first order. In mode 2 each row is one direct child
 * of the root. In mode 3 the visible nodes are laid out row by row across a grid of columns.
 * Changes are published through standard table events.
 */
package com.fenretro.lib.components.tables.tptree;

import com.fenretro.lib.components.tables.TPDefaultTableModel;
import com.fenretro.lib.files.sorter.AbstractSorter;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Collections;
import java.util.Vector;
import java.util.logging.Logger;

public class TPTreeModel extends TPDefaultTableModel {

	private Logger myLogger =LogManager.getLogger(getClass().getName());
	
	String[] columnsNames = new String[]{"Name", "Value"};
	protected TPTreeNode rootNode = new TPTreeNode();
	
	int numCols = 0;
	int numRows = 0;
	TPTree table = null;
	
	// 1 = tree table, 2 = multi column, 3 = IO table
	private int viewMode = 1;
	private AbstractSorter sorter = null;
	
	/**
	 * In mode 3 a root whose visible length is at most 6 gets one column per visible node below
	 * it, e.g. 4 leaf children give a length of 5 and 4 columns; otherwise the number of column
	 * names decides, and an empty root shows one column.
	 */
	public int getColumnCount() {
		if (rootNode != null && rootNode.hasChildren()) {
			if (viewMode == 3 && rootNode.getLength() <= 6)
				return rootNode.getLength()-1;
			if(columnsNames!=null)
				return  columnsNames.length;
			else
				return 0;
		} else
			return 1;
	}
	
	public int getRowCount() {
		
		myLogger.fine("chiamata a getLenght");
		if (rootNode.hasChildren() == false)
			return 1;
		
		if(viewMode == 2)
			return rootNode.getChildren().size();
		
		if(viewMode == 3)
			return ( rootNode.getChildren().size() + getColumnCount() - 1 ) / getColumnCount();
		else
			return  rootNode.getLength() - 1;  
	}
	
	public TPTreeNode getNodeAtRow( int row )
	{				
		// Index 0 of getNodeAt is the root itself, so row 0 is the first node below it.
		return rootNode.getNodeAt(row + 1);
	}

	public TPTreeNode getNodeAtRowAndCol( int row, int col )
	{				
		// Row-major grid index shifted past the root, e.g. 4 columns, row 1, column 2 gives 1 * 4
		// + 3 = 7.
		return rootNode.getNodeAt((row*getColumnCount()) + ((col+1)));
	}
	
	public Object getValueAt(int row, int col) {
        // An empty tree shows as a single cell holding the table's message string, which the
        // renderer draws as plain text.
        if( rootNode.hasChildren() == false )
	        return table.getEmptyListMessage();
	
        synchronized( rootNode ){
       		
        	Object item = null;
        	if(row < 0 || col < 0)
        		return item;
	        	if(viewMode == 2)
	        	{
					return rootNode.getChildren().get( row );
	        	}
	        	else if(viewMode == 3)
	        	{
					return getNodeAtRowAndCol( row, col );
	        	}
	        	else
	        	{
	    			myLogger.fine("getItemAt PRIMA " + row);
	                item = getNodeAtRow( row );
	    			myLogger.fine("getItemAt DOPO" + row);
	                
	                if( item == null ){
	                	myLogger.severe( "Required element not found at ROW=" + row );
	                	return null;
	                }                
	            }
	               
        	return item;
        }
    }

	private void orderNodes(){		
		
	if(sorter==null)
			return;
		
		Vector<TPTreeNode> nodes = rootNode.getChildren();
		// Only the root's direct children are sorted; deeper levels keep their order.
		Collections.sort(nodes, sorter);
		
		rootNode.setChildren(nodes);
		
	}
	
	public void setData( TPTreeNode data )
	{
		rootNode = data;
		// The root must be expanded, or getLength would report 1 and no rows would show.
		rootNode.setExpanded(true);
		orderNodes();
		refreshData( true );
	}
	
	
	public String getColumnName(int col) 
	{	
		if( rootNode.hasChildren() == false )
	        return "";
	        
		synchronized( rootNode )
		{
			if( col >= getColumnCount() || col >= columnsNames.length )
	            return null;
	        else
	        	return columnsNames[col];
	    }

	}
    
    public void setColumnNames( String[] names  )
    {
    	synchronized( rootNode )
    	{
    		columnsNames = names;
    		fireTableStructureChanged();            	
    	}   	
    }

    public boolean isCellEditable(int row, int col) {  
    	
        return false;
    }

	public void editCellAt(int row, int col) {
	        TPTreeNode item = getNodeAtRow( row );
	        if( item != null 
	        		&& item.hasChildren() 	
	        		&& viewMode != 2
	        		&& viewMode != 3
	        		&& row >= 0)
	        {            
	        	// Toggling changes how many rows the node's subtree takes up, so the whole table
	        	// data is refreshed.
	        	item.setExpanded(!item.isExpanded());
	            fireTableDataChanged();
	        }
    }

	public void refreshData( boolean structureChanged )
	{
		if( !structureChanged)
			fireTableRowsUpdated( 0, getRowCount() );
		else
			fireTableStructureChanged();		
	}

	public void clearData() 
	{
		synchronized ( rootNode ) {
			rootNode.removeAllChildren();	
		}    			
		refreshData( true );
	}

	public Class<?> getColumnClass(int columnIndex) {
        return TPTreeNode.class;
    }

	public void setTable(TPTree table) {

		this.table = table;
	}

	public void setViewMode(int viewMode) {

		this.viewMode = viewMode;
		
		fireTableStructureChanged();
	}
	
	public int getViewMode(){
		return viewMode;
	}

	public void expandAll() {

		rootNode.expandAll();
		
	}

	@Override
	public void setSorter(AbstractSorter sorter) 
	{
	this.sorter=sorter;
	orderNodes();
	super.setSorter(sorter);
	}
}
