/*
 * Holds one name/value text pair, given at construction, as a leaf row under a variable;
 * obtainValue and write do nothing for it.
 */
package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.Lun;

/**
 *
 * This class represents the variable's field.
 * 
 */
public class VarFieldNode extends AbstractVar{
	
	public VarFieldNode (String name, String value) {
	    this.name = name;
	    this.value = value;
	}
	
	public void obtainValue(Controller co){
				
	}
	/**
	 * Only the row view shows content: column 1 indents the name as "  .name" and column 2 gives
	 * the value, while every other column or view mode yields an empty string.
	 */
	public String getValueAt(int row, int col, int viewMode) {
		if(viewMode == VarTable.VIEW_ROWS){
			switch (col) {
			case 0:
				return "";
			case 1:
				return "  ." + name;
			case 2:
				return value;
			}		
		}
		return "";
	}

	@Override
	public void write(Lun lun) {
	}

	@Override
	public String getOwner(){
		return "";
	}
}
