/*
 * Assigns a fixed EDPValue to a controller variable by passing the value, the controller and the
 * caller's params to VariableEntry.setValue. An optional description replaces the default
 * name:=value text. The getters expose the target variable and the value to code that inspects a
 * sequence, and aborting does nothing.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;

public class SequenceItemSysVar extends SequenceItem {
	VariableEntry var = null;
	EDPValue newValue = null;
	String strDescription = null;
	
	public SequenceItemSysVar( VariableEntry var, EDPValue newValue){
		this.var = var;
		this.newValue = newValue;
	}
	
	public SequenceItemSysVar( VariableEntry var, EDPValue newValue, String strDescription){
		this(var,newValue);
		this.strDescription = strDescription;
	}
	
	public String getDefaultCommandDescr() {
		// For example, a variable named X with value 5 gives X:=5, using the value's toString.
		if(strDescription!=null)
			return strDescription;
		else
			return this.var.getName()+":="+this.newValue;
	}
	
	public void sendCommand(Controller controller, MessageParameters params) {
		this.var.setValue(this.newValue, controller, params);
	}
	
	public void abortCommand(Controller controller, MessageParameters params) {
		// Do nothing
	}
	
	public VariableEntry getVariableEntry(){
		return var;
	}
	
	public EDPValue getValue(){
		return newValue;
	}
	
	/**
	 * Always uses the name, a space and the value, ignoring strDescription.
	 */
	public String toString(){
		return this.var.getName()+" "+this.newValue;
	}
}
