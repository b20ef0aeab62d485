/*
 * Dialog that offers a caller-supplied list of values in a combo box and reports the chosen one.
 * The constructor builds the layout and only then loads the values. onOpen puts the focus manager
 * straight into edit mode on the combo box. When automaticEdit is true, leaving or cancelling that
 * edit sends a synthetic DEFAULT_OK or DEFAULT_CANCEL button event to onButtonEvent, so the dialog
 * is confirmed or dismissed without a softkey press. getValue returns the combo box's selected
 * item.
 */
package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 *  Once the dialog is closed,
 * 	call getValue() to know the selected value.
 *  
 */
public class PageSelectionValue extends AbstractTPDialog {
	
	private Vector values;
	/**
	 * Off by default; while false, onExitEdit and onCancelEdit do nothing and the dialog closes
	 * only through its buttons.
	 */
	private Boolean automaticEdit = false;
	
    public PageSelectionValue(Vector values) {
    	this.values = values;

		initComponents();
		
		// Must run after initComponents, because comboBox is only created there.
		setValue();
    }

    @Override
	public void onOpen() {
    	
    	MainPanel.focusManager.forceEnterEdit(comboBox);
	}

	public void setMessage(String m) {
		label.setText(m);
		// The same text is given to the combo box through setField as well as being shown in the
		// label.
		comboBox.setField(m);
	}
	
	/**
	 * Method that init comboBox's value 
	 */
	private void setValue() {
		comboBox.setValues(values);
	}

	public int getSelectedIndex() {
		return comboBox.getSelectedIndex();
	}
	
	public String getSelectedValue() {
		return comboBox.getSelectedItem();
	}
	
	public void setInitialValue(String value) {
		comboBox.setSelectedItem(value);
	}

	public String getValue() {
		return getSelectedValue();
	}

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
    	label = new JLabel();
    	comboBox = new TPComboBox();
        
        //---- label ----
        label.setText("text");
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(label.getFont().deriveFont(label.getFont().getSize() + 6f));
        
        //---- comboBox ----
        comboBox.setFont(comboBox.getFont().deriveFont(comboBox.getFont().getSize() + 6f));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the combo box sits 190 px in at a fixed 343 px wide, and the label sits 31
        // px in at 653 px wide. A trailing gap of at least 46 px takes up any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                	.addGroup(layout.createParallelGroup()
                    	.addGroup(layout.createSequentialGroup()
                        	.addGap(190, 190, 190)
                        	.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, 343, GroupLayout.PREFERRED_SIZE))
                    	.addGroup(layout.createSequentialGroup()
                        	.addGap(31, 31, 31)
                        	.addComponent(label, GroupLayout.PREFERRED_SIZE, 653, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(46, Short.MAX_VALUE)));
        // Vertically there are 104 px above the 39 px label, then an 18 px gap, then the combo box
        // at its preferred height. A bottom gap of at least 189 px absorbs the remaining height.
        layout.setVerticalGroup(
        	layout.createParallelGroup().addGroup(layout.createSequentialGroup()
                .addGap(104, 104, 104)
                .addComponent(label, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(189, Short.MAX_VALUE)));
    }// </editor-fold>

	private JLabel label;
	private TPComboBox comboBox;

	@Override
	public void onExitEdit(TPComponent comp) {
		if((comp == comboBox) && (automaticEdit)) {
			// 1001 is ActionEvent.ACTION_PERFORMED, and type 3 is one of the two event types that
			// the button handlers in these dialogs accept. The effect is the same as pressing the
			// default OK softkey.
			TPButtonEvent e = new TPButtonEvent(this, 1001, "DEFAULT_OK", 3);
			this.onButtonEvent(e);
		}
	}

	@Override
	public void onCancelEdit(TPComponent comp) {
		if((comp == comboBox) && (automaticEdit)) {
			// Mirrors onExitEdit with the cancel command, so an aborted edit dismisses the dialog
			// instead of leaving it open.
			TPButtonEvent e = new TPButtonEvent(this, 1001, "DEFAULT_CANCEL", 3);
			this.onButtonEvent(e);
		}
	}

	public Boolean getAutomaticEdit() {
		return automaticEdit;
	}

	public void setAutomaticEdit(Boolean automaticEdit) {
		this.automaticEdit = automaticEdit;
	}
}
