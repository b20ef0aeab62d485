/*
 * A Swing table that shows a TPTreeNode hierarchy through a TPTreeModel. Clicks on a row toggle
 * its expansion and select it. Most data calls check that the current model is a TPTreeModel and
 * forward to it. Column widths pass through the colsWidth array: TPTreeRenderer raises its entries
 * while rendering cells, and paintComponent then applies them as preferred widths and stretches
 * the last column to a fixed total.
 */
package com.fenretro.lib.components.tables.tptree;

import com.fenretro.lib.components.tables.TPTable;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JScrollBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TPTree extends TPTable
{
	/**
	 * One renderer serves every cell: the model reports TPTreeNode as the class of each column,
	 * and Swing's class lookup falls back to this Object entry.
	 */
	protected TPTreeRenderer treeRenderer = new TPTreeRenderer();
	String emptyListMessage = null;
	public TPTree(){
		this(new TPTreeModel());
	}
	
	public TPTree(TPTreeModel model) 
	{
		super();
			        
        setModel(model);
        // The model needs this back-reference because its getValueAt reads the empty-list message
        // from the table when the root has no children.
        model.setTable(this);
        
        setDefaultRenderer(Object.class, treeRenderer );
        
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        setShowGrid(true);
        
        setRowHeight( 25 );                          
	}

	@Override
	public void clickAt(int row, int column, int type) {
		super.clickAt(row, column, type);
		TableModel model = getModel();
		// Toggling expansion can change the row count, so the selection below is set only while
		// the clicked row still exists.
		if( model instanceof TPTreeModel )
			((TPTreeModel) model).editCellAt( row, column );
		if( model.getRowCount() > row )
			getSelectionModel().setSelectionInterval( row, row );
	}
	
	public void setColumnNames( String[] names  )
	{		
		TableModel model = getModel();
		if( model instanceof TPTreeModel )
			((TPTreeModel)model).setColumnNames( names );
	}

	public void clearData()
	{
		TableModel model = getModel();
		if( model instanceof TPTreeModel )
			((TPTreeModel)model).clearData();
	}
	
	public void setData( TPTreeNode data )
	{		
		TableModel model = getModel();
		if( model instanceof TPTreeModel )
			((TPTreeModel)model).setData( data );
	}
	
	public TPTreeNode getData()
	{		
		TableModel model = getModel();
		if( model instanceof TPTreeModel )
			return ((TPTreeModel)model).rootNode;
		return null;
	}
	
	public void refreshData( final boolean structureChanged )
	{
		// Deferred to the event dispatch thread, so the model fires its table events there even
		// when this is called from another thread.
		SwingUtilities.invokeLater( new Runnable(){

			@Override
			public void run() 
			{
				TableModel model = getModel();
				if( model instanceof TPTreeModel )
					((TPTreeModel)model).refreshData( structureChanged );				
			}			
		});
	}


	public TPTreeNode getSelectedNode(){	
		if( getSelectedRowCount() > 0)
		{
			 int row = getSelectedRows()[0];
             return ((TPTreeModel)getModel()).getNodeAtRow( row );
		}	
         return null;
     }

	public void setEmptyListMessage(String emptyListMessage) {
		this.emptyListMessage = emptyListMessage;
	}

	public String getEmptyListMessage() {
		return emptyListMessage;
	}

	public TPTreeNode getNodeAtRow(int row) 
	{
		TableModel model = getModel();
		if( model instanceof TPTreeModel )
			return ((TPTreeModel)model).getNodeAtRow(row);
		return null;
	}
	
    protected void paintComponent( Graphics g ){
        super.paintComponent( g );
        if( getColumnCount() > 0 )
        {
        	int prefWidth = 0;
        	TableColumnModel cm = getColumnModel();
        	int width = 0;
			// Every column except the last takes the width the renderer recorded, raised to the
			// header's preferred width plus 20 when a header shows; width adds up the results,
			// e.g. a current 100 changed to 130 adds 100 and then 30.
			for( int col = 0; col < getColumnCount()-1; col++ )
        	{
				prefWidth = getColWidth( col );
				
				if( tableHeader != null && tableHeader.isVisible() )
				{
					TableCellRenderer renderer = cm.getColumn(col).getHeaderRenderer();
		            if (renderer == null) {
		                renderer = tableHeader.getDefaultRenderer();
		            }
					Component comp = renderer.getTableCellRendererComponent(
	                            this, getColumnName(col), false, false, 0, col);
					
			        prefWidth = Math.max(comp.getPreferredSize().width +20, prefWidth);
				}
				
		        if(prefWidth > 0)
		        {
		        	int curWidth = cm.getColumn(col).getPreferredWidth();
		        	
		        	width += curWidth;
		        	
		        	if(prefWidth != curWidth){
		        		cm.getColumn(col).setPreferredWidth(prefWidth);
		        		width += prefWidth - curWidth;
		        	}
		        }
        	}
			int maxWidth = 725;
			JScrollBar scrollBarV = getParentScrollPane().getVerticalScrollBar();
			if (scrollBarV.isVisible()) {
				maxWidth -= 28;//tolta la scroll bar
			}
			prefWidth = getColWidth( getColumnCount()-1 );
			// The last column fills what is left of maxWidth, e.g. other columns totalling 400
			// with no vertical scroll bar give it 725 - 400 = 325, unless its own recorded width
			// is larger.
			if( width + prefWidth < maxWidth )
				cm.getColumn( getColumnCount()-1 ).setPreferredWidth(maxWidth-width);
			else
				cm.getColumn( getColumnCount()-1 ).setPreferredWidth( prefWidth );
        }
    }

	/**
	 * Indexed by column and written by TPTreeRenderer; every entry starts at 0, and a zero entry
	 * leaves that column's width unchanged when no header is visible.
	 */
	int[] colsWidth = new int[100];
    public int getColWidth(int column) {
		return colsWidth[column];
	}
    public void setColWidth(int column, int prefWidth) {
		colsWidth[column]= prefWidth;
	}
    public void expandAll(){
    	((TPTreeModel)getModel()).expandAll();
    }
    
}
