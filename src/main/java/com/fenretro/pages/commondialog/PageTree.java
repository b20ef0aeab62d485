/*
 * Tree picker dialog that displays a TPTreeNode hierarchy with the performance renderer and
 * returns the chosen node. Only leaf nodes can be confirmed, and three places enforce this.
 * selectionChanged enables the confirm softkey (slot 6) only for nodes without children.
 * onButtonEvent drops DEFAULT_OK while a branch is selected. A click of type 0 or 1 is turned into
 * a DEFAULT_OK event, so it passes the same check. getValue and getSelectedNode read the tree's
 * current selection.
 */
package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.tptree.TPTree;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.pages.performance.TPTreeRendererPerformance;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;

public class PageTree extends AbstractTPDialog
{
    public PageTree( TPTreeNode dataMenu )
    {
        initComponents();
        
        initMyPage( dataMenu );
    }
    
    private void initComponents()
    {
        scrollPane1 = new JScrollPane();
        tpTree = new TPTree();
        
        scrollPane1.setViewportView( tpTree );

        GroupLayout layout = new GroupLayout( this );
        setLayout( layout );
        // The scroll pane fills the page between default container gaps, with a preferred size of
        // 702 by 350 px, and grows without limit.
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
                        .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                                .addContainerGap()));
    }
    
    private void initMyPage( TPTreeNode dataMenu )
    {
        tpTree.setData( dataMenu );
        tpTree.setDefaultRenderer(Object.class, new TPTreeRendererPerformance());
        // The dialog must be a table listener for selectionChanged and itemClicked to be called.
        tpTree.addTableListener( this );
        
        // Confirm starts disabled, because no leaf is selected yet.
        defaultMenuData.setEnabled( 6, false );
    }

    public String getValue()
    {
        // A selection confirmed through onButtonEvent is always a leaf, because OK is refused for
        // nodes with children.
        return tpTree.getSelectedNode().getName();
    }
    
    public TPTreeNode getSelectedNode()
    {
        return tpTree.getSelectedNode();
    }
    
    public void setColumnNames( String[] columnNames )
    {
        tpTree.setColumnNames( columnNames );
    }
    
    public void setSelectionMode( int mode )
    {
        tpTree.setSelectionMode( mode );
    }

    @Override
    public void selectionChanged( TPTable source, int newRow, int newCol )
    {
        // only leaf nodes can be confirmed
        defaultMenuData.setEnabled( 6, ! tpTree.getSelectedNode().hasChildren() );
    }

    @Override
    public void onButtonEvent( TPButtonEvent e )
    {
        // Event types other than 3 and 4 are dropped and never reach the base handler.
        if (( e.getEventType() == 3 ) || ( e.getEventType() == 4 ))
        {
            if( "DEFAULT_OK".equalsIgnoreCase( e.getActionCommand() ) )
            {
                if( tpTree.getSelectedNode().hasChildren() )
                    return;
            }   

            // Everything that gets here reaches the base handler, including cancel and OK on a
            // leaf.
            super.onButtonEvent( e );
        }
    }

    @Override
    public void itemClicked( TPTable source, int row, int col, int type )
    {
        // Clicks of type 0 or 1 confirm directly; clicks of any other type are ignored.
        if( ( type == 0 ) || ( type == 1 ) )
        {
            TPButtonEvent e = new TPButtonEvent( this, 1001, "DEFAULT_OK", 3 );
            onButtonEvent( e );
        }
    }

    // Variables declaration - do not modify
    private JScrollPane scrollPane1;
    private TPTree tpTree;
    // End of variables declaration
}
