/*
 * Shows the values of a selection component as a one-column, read-only table and writes the chosen
 * row back to that component as its text. setComponent must run first: it copies the component's
 * values into values, adds a "new item" row at the top when the component is editable, and
 * rebuilds the table through initTable. Confirming, with the OK button or a type-1 table click,
 * either opens a string-input dialog for the new-item row or copies the selected row's text. It
 * then closes the keyboard and calls keyboardExitEdit on the listener. Cancel and the close button
 * call keyboardCancelEdit instead.
 */
package com.fenretro.pages.keyboard;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPVirtualKeyboardListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSelectionComponent;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.pages.commondialog.PageInputString;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class PageSelectionKeyboard extends AbstractKeyboard implements TPTableListener {
    
    /**
     * Table row to preselect. When the component is editable it is already shifted by one to allow
     * for the new-item row.
     */
    private int selectedIndex = 0;  
    
    /**
     * One model is reused by every setComponent call, and initTable replaces its data each time.
     * isCellEditable returns false, so rows can only be selected, not edited in place.
     */
    private DefaultTableModel dm = new DefaultTableModel() {
                @Override
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return false;
                }                    
    };
    /**
     * Text of each table row in row order, so values.get(row) is the text of that table row. When
     * the new-item row is present, its HTML text is at index 0.
     */
    private Vector<String> values = new Vector<>();

    /**
     * Input dialog page reused for each new item; its initial value is reset to an empty string
     * every time it opens.
     */
    PageInputString is = new PageInputString();
   
    /**
     * Constructor
     */
    public PageSelectionKeyboard() {
        super();
        initComponents();
        is.setAutomaticEdit(true);
        // The keyboard also receives the table's key events; keyReleased below has an empty body.
        table.addKeyListener(this);
    } 
    
    @Override
    public void onOpen() {
        if (listener != null) {
            getLogger().fine("onEnterEdit for  " + listener + " on " + currentComponent);
            listener.keyboardEnterEdit(currentComponent);
        }
    }
    
    @Override
    public void onShow() {
        // Table clicks reach itemClicked only while the page is shown, because onHide removes this
        // listener again.
        table.addTableListener(this);
    }
    
    @Override
    public void onHide() {
        table.removeTableListener(this);
    }
    
    @Override
    public void setComponent(TPVirtualKeyboardListener listener, TPComponent currentComponent) {
        this.listener = listener;
        // The cast requires a TPSelectionComponent; any other TPComponent throws
        // ClassCastException here.
        this.currentComponent = (TPSelectionComponent) currentComponent;
        fieldLabel.setText(this.currentComponent.getField());
        // Clears the rows of the previous component before the new ones are added.
        values.removeAllElements();
        if (this.currentComponent.isEditable()) {
            values.add("<html><body><i>"+get("NEW_ITEM")+"...</i><body></html>");
        }        
        values.addAll(this.currentComponent.getValues());
        // The component's index counts only its own values, so on an editable component it moves
        // down one row past the new-item row: selected index 2 becomes row 3. With no selection
        // (-1) the first row is preselected, which is the new-item row when the component is
        // editable.
        if (this.currentComponent.getSelectedIndex() != -1) {
            if (this.currentComponent.isEditable()) {
                selectedIndex = this.currentComponent.getSelectedIndex() + 1;
            } else {
                selectedIndex = this.currentComponent.getSelectedIndex();
            }
        } else {
            selectedIndex = 0;
        }
        initTable();
    }
    
    /**
     * Initialize the table
     */
    public void initTable() {    
        Object[][] data = new Object[values.size()][1];
        for (int i = 0; i < values.size(); i++) {
            data[i][0] = values.get(i);
        }
        // Rebuilds the model as one column, titled with the "SELECT" text, holding one row per
        // entry in values.
        dm.setDataVector(data, new Object[]{get("SELECT")});
        table.setModel(dm);   
        table.scrollRectToVisible(table.getCellRect(selectedIndex, 0, true));
        // setRowSelectionInterval throws on an empty table, so the selection is set only when
        // there is at least one row.
        if (dm.getRowCount() > 0) {            
            table.setRowSelectionInterval(selectedIndex, selectedIndex);
            table.setColumnSelectionInterval(0, 0);
        }
    } 
    
    @Override
    public void onButtonEvent(TPButtonEvent e) {
        // Only event types 3 and 4 are acted on; itemClicked builds its event with type 3 so that
        // it passes this check.
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            String command = e.getActionCommand();
            if ("DEFAULT_OK".equals(command)) {
                okButtonOnButtonEvent();                
            } else if ("DEFAULT_CANCEL".equals(command)) { 
                if (listener != null) {
                    getLogger().info("onCancelEdit for  " + listener + " on " + currentComponent);
                    listener.keyboardCancelEdit(currentComponent);
                }       
                closeMe();                
            }
        }        
    }
    
    @Override
    public void keyReleased(KeyEvent e) {
        
    }   
    
    @Override
    protected void okButtonOnButtonEvent() {
         // On an editable component, row 0 is the new-item row, so it opens the input dialog
         // instead of copying the row's HTML text.
         if (currentComponent.isEditable() && table.getSelectedRow() == 0) {                
                showDialog(is, new PageFrameListener() {
                    @Override
                    public void onFrameOpen(PageFrame frame) {
                        is.setInitialValue("");
                        is.setMessage(get("INSERT"));
                    }

                    @Override
                    public void onFrameClosed(PageFrame frame) {
                        // The dialog page is taken from the closed frame. Only exit code 104
                        // applies the typed value; any other exit leaves the component unchanged
                        // and the keyboard open.
                        PageInputString ist = (PageInputString) frame.getPageAt(0);                        
                        if (ist.getExitCode() == 104) {
                            currentComponent.setText(ist.getValue());
                            currentComponent.requestFocus();
                            closeMe();
                            if (listener != null) {
                                getLogger().info("onExitEdit for  " + listener + " on " + currentComponent);
                                listener.keyboardExitEdit(currentComponent);
                            }
                        }
                    }
                });                
            } else if(table.getRowCount() != 0 && table.getSelectedRow() >= 0){
                currentComponent.setText(values.get(table.getSelectedRow()));
                closeMe();
                currentComponent.requestFocus();
                if (listener != null) {
                    getLogger().info("onExitEdit for  " + listener + " on " + currentComponent);
                    listener.keyboardExitEdit(currentComponent);
                }
            }
    }

    @Override
    public void selectionChanged(TPTable source, int newRow, int newCol) {
    }

    @Override
    public void itemClicked(TPTable source, int row, int col, int type) {
      // Only click type 1 confirms. It is turned into a DEFAULT_OK event of type 3, so it follows
      // the same path as the OK button.
      if (type == 1) {
            TPButtonEvent e = new TPButtonEvent(this, 1001, "DEFAULT_OK", 3);
            onButtonEvent(e);
      }
    }

    @Override
    public boolean onCloseButton() {
        // Closing with the close button reports a cancelled edit, the same as DEFAULT_CANCEL does.
        if (listener != null) {
            getLogger().info("onCancelEdit for  " + listener + " on " + currentComponent);
            listener.keyboardCancelEdit(currentComponent);
        }
        return true;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        fieldLabel = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        table = new com.fenretro.lib.components.tables.TPTable();

        // With a null layout, every child is placed with setBounds, and the preferred size is
        // computed from those bounds below.
        setLayout(null);

        fieldLabel.setFont(fieldLabel.getFont().deriveFont(fieldLabel.getFont().getStyle() | java.awt.Font.BOLD, fieldLabel.getFont().getSize()+2));
        add(fieldLabel);
        fieldLabel.setBounds(130, 20, 450, 30);

        table.setRowHeight(45);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.setFont(table.getFont().deriveFont(table.getFont().getSize()+4f));
        table.setFillsViewportHeight(true);
        scrollPane.setViewportView(table);

        add(scrollPane);
        scrollPane.setBounds(130, 65, scrollPane.getPreferredSize().width, 290);

        // The size is the furthest right and bottom edge of any child plus the right and bottom
        // insets. For example, the label ends at x 130+450=580 and the scroll pane at y
        // 65+290=355. The height is therefore 355 plus the bottom inset, and the width is the
        // larger of 580 and 130 plus the scroll pane's preferred width, plus the right inset.
        Dimension keyboarDdim = new Dimension();
        for(int i = 0; i < getComponentCount(); ++i) {
            Rectangle bounds = getComponent(i).getBounds();
            keyboarDdim.width = Math.max(bounds.x + bounds.width, keyboarDdim.width);
            keyboarDdim.height = Math.max(bounds.y + bounds.height, keyboarDdim.height);
        }
        Insets insets = getInsets();
        keyboarDdim.width += insets.right;
        keyboarDdim.height += insets.bottom;
        setMinimumSize(keyboarDdim);
        setPreferredSize(keyboarDdim);
    }// </editor-fold>//GEN-END:initComponents
    
    
    //--------------------------------------------------------------------------
    // PROTECTED MEMBERS    
    //--------------------------------------------------------------------------
    protected TPSelectionComponent currentComponent = null; 
    
    //--------------------------------------------------------------------------
    // PRIVATE MEMBERS
    //--------------------------------------------------------------------------
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel fieldLabel;
    private javax.swing.JScrollPane scrollPane;
    private com.fenretro.lib.components.tables.TPTable table;
    // End of variables declaration//GEN-END:variables
}
