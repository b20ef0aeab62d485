/*
 * A combo box whose visible items are labels mapped to arbitrary values in a HashMap. setText and
 * setValue both go through the map to select a label, and getValue reads the value back from the
 * shown text. The map and the item list are cleared together. A single ChangeValueListener hears
 * value changes unless setEnableListener(false) is in effect.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.lib.components.TPComboBox;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public	class ApplTPComboBox extends TPComboBox {

    private HashMap<String,Object>          map = new HashMap<String,Object>();
    private ChangeValueListener				cv = null;
	private boolean             enableListener = true;


    public ApplTPComboBox(){
        super();
    }

    public ApplTPComboBox(HashMap<String, Object> values) {
  		this();
		// Items are added in the HashMap's iteration order, which is not insertion order. They go
		// through super.addItem, so the supplied map is used as it is.
		this.setField("");     // Metto un valore a vuoto
        this.map = values;
        Iterator it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry pair = (Map.Entry)it.next();
            super.addItem(pair.getKey().toString());
        }
    }

    @Override
    public void addItem(String value) {
    	// A plain string is its own value, so getValue returns the label itself.
    	map.put(value, value);
        super.addItem(value);
    }

    public void addItem(String label, Object value) {
        // checkare che non siano già presenti
        map.put(label, value);
        super.addItem(label);
    }
    
    /**
     * Ritorna il label di uno dei valori
     * @param value
     * @return
     */
    public Object getLabelFromValue(Object value) {
    	Object			res = null;
    	
    	if (value != null) {
    		res = APPLUtils.mapGetKeyFromValue(map, value);
    		if (res == null) {
    			System.err.println("ApplTPComboBox: non esiste il valore " + value.toString());
    		}
    	}
        
    	return res;    	
    }

    public void clear() {
        map.clear();
        super.removeAllItems();
    }

    /**
     * Nomenclatura diversa per rendere tutto più global
     */
    public void clearItem() {
    	clear();
    }

    /**
     * Routed through clear so that emptying the list from outside also empties the map.
     */
    @Override
    public void removeAllItems() {
        clear();
    }

    public void setEnableListener(boolean enable) {
    	enableListener = enable;
    }
    
    @Override
    public String getText() {
        return super.getText();
    }

    @Override
    public void setText(String newValue) {
        // Treats the argument as a label: it is looked up to a value, and setValue then finds the
        // label again from that value. An unknown label gives null, which setValue ignores.
        this.setValue(map.get(newValue));
    }

    public Object getValue(){
        return map.get(this.getText());
    }

    public void setValue(Object newValue) {
        if (newValue == null)
            return;

        Object      label = APPLUtils.mapGetKeyFromValue(map, newValue);
        
        if (label == null) {
        	System.err.println("ApplTPComboBox: non esiste il valore " + newValue.toString());
        	return;
        }
        
        Object oldValue = this.getValue();
        super.setSelectedItem(label.toString());
        if(oldValue != newValue) {
            if(cv != null && enableListener)
                cv.onValueChanged(oldValue,newValue);
        }
    }    

    public void addChangeValueListener(ChangeValueListener listener){
        cv = listener;
    }

    public void removeChangeValueListener(ChangeValueListener listener){
        if(cv == listener)
            cv = null;
    }
	
	
	
}
