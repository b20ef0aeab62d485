/*
 * A check box that maps its checked and unchecked states to two caller-supplied values and two
 * texts, and reports value changes to one ChangeValueListener. Clicks, setSelected and setValue
 * all end in setValue, which sets the selection, refreshes the label and notifies the listener.
 * setEnableListener(false) lets code update the box without notifying.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.lib.components.TPCheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * componente che gestisce la doppia label da assegnare a valori diversi
 * preso spunto da fenretro.lib.components.TPCheckBox
 * e aggiunge il cambio valore
 */
public class ApplTPCheckBox extends TPCheckBox  implements ActionListener{

	private String			textCheck = "";
	private String			textUncheck = "";
	private Object			valueCheck = null;
	private Object			valueUncheck = null;
	private ChangeValueListener           cv= null;
	private boolean             enableListener = true;
	/**
	 * Last value passed to setValue. It starts null, so the constructor's setValue(valueUncheck)
	 * counts as a change, though no listener is attached yet.
	 */
	private Object              oldValue = null;
	
	
	
	/**
	 * Costruttore
	 */
	public ApplTPCheckBox(String textCheck, String textUncheck, Object valueCheck, Object valueUncheck) {

        super();
        this.textCheck = textCheck;
        this.textUncheck = textUncheck;
        this.valueCheck = valueCheck; 
        this.valueUncheck = valueUncheck; 
    	setValue(valueUncheck);
        this.addActionListener(this);
        
    }
	
	private	void loadLabel(boolean sel) {
		if (sel)
			this.setText(textCheck);
		else
			this.setText(textUncheck);
	}

    public void setEnableListener(boolean enable) {
        enableListener = enable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if(e.getSource() instanceof TPCheckBox){

    		ApplTPCheckBox        checkBox;
    		
            // By the time of the click the selection is already toggled; re-applying it through
            // setSelected updates the text and stores the matching value, firing the listener.
            checkBox = (ApplTPCheckBox)e.getSource(); 
    		loadLabel(checkBox.isSelected());
    		setSelected(checkBox.isSelected());
        }
    	
    }


    public Object getValue(){
        Object      res = null;
        
        if (this.isSelected())
        	res = valueCheck;
        else
        	res = valueUncheck;
        
        return res;
    }

    public void setValue(Object newValue) {
        boolean      sel = false;
        
        // A null value becomes Boolean false, so null selects a state only when one of the two
        // values is false. A value matching neither prints a message and leaves the box unchecked.
        if (newValue == null)
            newValue = false;
        if (newValue.equals(valueCheck))  
        	sel = true;
        else 
            if (newValue.equals(valueUncheck))  
            	sel = false;
            else
            	APPLUtils.printConsoleMessage("Invalid value");

        super.setSelected(sel);
        loadLabel(sel);
        
        // The values are compared by reference, so equal but distinct objects still count as a
        // change. oldValue is updated even while the listener is disabled.
        if(oldValue != newValue) {
            if(cv != null && enableListener)
                cv.onValueChanged(oldValue,newValue);
            oldValue = newValue;
        }
    }

    @Override
	public void setSelected(boolean select) {
		super.setSelected(select);
		if (select)
			setValue(valueCheck);
		else
			setValue(valueUncheck);
		loadLabel(select);
	}

    public void addChangeValueListener(ChangeValueListener listener){
        cv = listener;
    }

    public void removeChangeValueListener(ChangeValueListener listener){
        if(cv == listener )
            cv = null;
    }
    
    @Override
    public void setAction(Action a) {
    	super.setAction(a);
    	
    }

    @Override
    public void setText(String text) {
    	super.setText(text);
    	
    }

    
}
