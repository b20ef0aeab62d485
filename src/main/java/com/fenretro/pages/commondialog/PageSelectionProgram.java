/*
 * Shows the program list in a ProgTable and remembers the program the user picked. onOpen switches
 * the table model to flat mode and turns off the not-protected filter. onShow opens the model and
 * registers the dialog as a table listener, and onHide undoes both. onClose copies the selected
 * row's name into selectedProgram and then disposes the model, so getValue gives a usable result
 * only after close.
 */
package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.tables.progtable.ProgTable;
import com.fenretro.lib.components.tables.progtable.ProgTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 *  Once the dialog is closed,
 * 	call getValue() to know the name of the selected program.
 *  
 */
public class PageSelectionProgram extends AbstractTPDialog {

	/**
	 * Stays "" unless a row is selected when onClose runs, so callers get an empty string when
	 * nothing was picked.
	 */
	private String selectedProgram = "";
	
    public PageSelectionProgram() {
        initComponents();
    }

    @Override
	public void onOpen() {
    	ProgTableModel dm = (ProgTableModel)progList.getModel();
    	if (dm != null) {
    		dm.setFilterNotProtected(false);
    		dm.setFlatMode(true);
    	}
	}

	@Override
	public void onClose() {
		if(progList.getSelectedRow() != -1){
			// Column 0 holds the program name; it must be read here, before the model is disposed
			// on the next line.
			selectedProgram = (String)progList.getModel().getValueAt(progList.getSelectedRow(), 0);
		}
		((ProgTableModel)progList.getModel()).dispose();
	}

	@Override
	public void onShow() {
		((ProgTableModel)progList.getModel()).open();
		progList.addTableListener(this);
	}

	@Override
	public void onHide() {
		((ProgTableModel)progList.getModel()).close();
		progList.removeTableListener(this);
	}
	
	public void setMessage(String m) {
		label.setText(m);
	}
	
	public String getValue() {
		return selectedProgram;
	}

    private void initComponents() {
        label = new JLabel();
        scrollPane1 = new JScrollPane();
        progList = new ProgTable();
        
        setLayout(new BorderLayout());

        //---- label ----
        label.setText("text");
        label.setPreferredSize(new Dimension(20, 30));
        label.setFont(label.getFont().deriveFont(label.getFont().getSize() + 2f));
        add(label, BorderLayout.NORTH);
        

        //---- list ----
        progList.setRowHeight(45);
        // 0 is ListSelectionModel.SINGLE_SELECTION, so onClose only ever has one selected row to
        // read.
        progList.setSelectionMode(0);
        progList.setShowHorizontalLines(true);
        progList.setShowVerticalLines(true);
        progList.setFillsViewportHeight(false);
        progList.setFont(progList.getFont().deriveFont(progList.getFont().getSize() + 2f));
        
        scrollPane1.setViewportView(progList);
        add(scrollPane1, BorderLayout.CENTER);
    }

	

	private JLabel label;
    
    private JScrollPane scrollPane1;
    private ProgTable progList;
}
