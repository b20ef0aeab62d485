/*
 * Holds one named field of a controller record together with the GUI components that display it.
 * The field keeps its current value, a handle into incoming record lists and an optional datalink
 * monitor. update() pulls this field's element from a fresh record, drops it when it matches the
 * held value within a tolerance, and otherwise stores it and pushes it to every associated
 * component. VP2SetFieldValue edits a single element of a compound value in place. The chooser and
 * focus lookups scan the same component list that update() refreshes.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressFBWarnings(value="NM_CLASS_NAMING_CONVENTION", justification="lower case name required as instatantiated by reflection")
public class vp2rowfield
{

	private String field_name;
	private EDPValue field_value;
	
	private VariableEntry controller_var_entry;
	
	/**
	 * Raw list of VP2Component instances, kept in insertion order; index 0 is the component used
	 * as the source of error events in VP2SetFieldValue.
	 */
	private ArrayList associated_components;
	/**
	 * Index of this field inside the value array of each EDPrec passed to update(); -1 makes
	 * update() do nothing.
	 */
	private int record_handle;
	/**
	 * Holds at most one datalink; a later VP2AddMonitor replaces the earlier one.
	 */
	private vp2datalink monitor;
	
	public vp2rowfield(String z_field_name, EDPValue z_field_value, VariableEntry z_controller_var_entry, int z_record_handle)
	{
		field_name = z_field_name;
		field_value = z_field_value;
		controller_var_entry = z_controller_var_entry;
		record_handle = z_record_handle;
		associated_components = new ArrayList();
	}

	public String VP2GetFieldName()
	{
		return field_name;
	}
	public void VP2SetFieldName(String z_field_name)
	{
		field_name = z_field_name;
	}

	public EDPValue VP2GetFieldValue()
	{ 
		return field_value; 
	}
	/**
	 * Writes one element of the held value in place, chosen by the held value's own m_Type rather
	 * than by the incoming value's type. For compound types, z_field_value carries only the scalar
	 * for the element at field_index. Types with no case here replace the whole held value with
	 * z_field_value.
	 */
	public void VP2SetFieldValue(EDPValue z_field_value, int field_index)
	{ 
		switch (this.field_value.m_Type)
		{
		    // Type 5 holds x, y and z, reached through getVec, at indices 0 to 2; any other index
		    // posts an error event against the first associated component.
		    case 5:
		    {
		    	float value = z_field_value.getRea().value;
				
		    	switch (field_index)
		    	{
		    	    case 0:
		    	    	this.field_value.getVec().x = value;
		    	    	break;
					    	
		    	    case 1:
		    	    	this.field_value.getVec().y = value;
		    	    	break;
						    	
		    	    case 2:
		    	    	this.field_value.getVec().z = value;
		    	    	break;
						    	
					default:
					    	VP2EventQueue.postEvent(new VP2ErrorEvent(((VP2Component)associated_components.get(0)).awtPane, new EDPstatus(32975697), (VP2Component)associated_components.get(0)));
						break;
		    	}
			}
		    break;
			
		    // Type 6 maps indices 0 to 5 onto sf_x, sf_y, sf_z, sf_a, sf_e and sf_r in that order;
		    // for example, index 3 sets sf_a.
		    case 6:
		    {
		    	float value = z_field_value.getRea().value;
				
		    	switch (field_index)
		    	{
					    case 0:
					    	this.field_value.getPos().sf_x = value;
					    	break;
					    	
					    case 1:
					    	this.field_value.getPos().sf_y = value;
					    	break;
						    	
					    case 2:
					    	this.field_value.getPos().sf_z = value;
					    	break;
						    	
					    case 3:
					    	this.field_value.getPos().sf_a = value;
					    	break;
						    	
					    case 4:
					    	this.field_value.getPos().sf_e = value;
					    	break;
						    	
					    case 5:
					    	this.field_value.getPos().sf_r = value;
					    	break;
						    	
					    default:
						    	VP2EventQueue.postEvent(new VP2ErrorEvent(((VP2Component)associated_components.get(0)).awtPane, new EDPstatus(32975697), (VP2Component)associated_components.get(0)));
						    	break;
		    	}
			}
		    break;
			
		    // field_index is used directly as the joint-axis array index, with no range check
		    // here.
		    case 7:
			{
				float value = z_field_value.getRea().value;
				this.field_value.getJnt().af_joint_axes[field_index] = value;					
			}
			break;
				
			case 8:
			{
				float value = z_field_value.getRea().value;
				    	
				switch (field_index)
		    	{
					    case 0:
					    	this.field_value.getXtn().sx_pos_val.sf_x = value;
					    	break;
					    	
					    case 1:
					    	this.field_value.getXtn().sx_pos_val.sf_y = value;
					    	break;
						    	
					    case 2:
					    	this.field_value.getXtn().sx_pos_val.sf_z = value;
					    	break;
						    	
					    case 3:
					    	this.field_value.getXtn().sx_pos_val.sf_a = value;
					    	break;
						    	
					    case 4:
					    	this.field_value.getXtn().sx_pos_val.sf_e = value;
					    	break;
						    	
					    case 5:
					    	this.field_value.getXtn().sx_pos_val.sf_r = value;
					    	break;

						    // Indices 6 and up address auxiliary values, offset by six; for
						    // example, field_index 7 writes sx_aux_val.value[1].
						    default:
						    	this.field_value.getXtn().sx_aux_val.value[field_index - 6].getRea().value = value;
						    	break;
		    	}	
			}
			break;
				
			case 32:
			{
				float value = z_field_value.getRea().value;
				this.field_value.getArea().value[field_index].value = value;					
			}
			break;
					
			case 31:
			{
				int value = z_field_value.getInt().value;
				this.field_value.getAint().value[field_index].value = value;					
			}
			break;
				
			case 33:
			{
				// Only an incoming value of exactly 1 counts as true, so a value of 2 is stored as
				// byte 0.
				boolean value = (z_field_value.getBoo().value == 1) ? true : false;
				this.field_value.getAboo().value[field_index].value = (byte) (value ? 1 : 0);					
			}
			break;
					
			case 34:
			{
				String value = z_field_value.getStr().ad_value;
				this.field_value.getAstr().value[field_index].ad_value = value;					
			}
			break;
					
			default:
				this.field_value = z_field_value;
				break;
		} 
	}

	public VariableEntry VP2GetControllerVarEntry()
	{
		return controller_var_entry; 
	}
	public void VP2SetControllerVarEntry(VariableEntry z_controller_var_entry)
	{ 
		controller_var_entry = z_controller_var_entry; 
	}

    /**
     * Returns null for an index at or past the end of the list instead of throwing.
     */
    public VP2Component VP2GetAssociatedComponent(int idx) 
    {
        if (idx < associated_components.size()) {
            return (VP2Component)associated_components.get(idx);
        }
        return null;
    }
    public int VP2GetAssociatedComponentCount() 
    { 
        return associated_components.size(); 
    }
    public void VP2AddAssociatedComponent(VP2Component z_associated_component) 
    { 
        associated_components.add(z_associated_component); 
    }

    /**
     * Refreshes the field from a whole record using record_handle, and notifies components only
     * when the value really changed.
     */
    public void update( EDPrec z_list )
    {
    	if (record_handle == -1) {
    		return;
    	}
    	
		// Only update if value(s) have changed
        boolean foundDiffVal = false;
        double tollerance = 1e-08;
		// The comparison runs only when a value is already held and the types match. A null held
		// value, a type change or an unlisted type all fall through to the replacement below.
		if (field_value != null && field_value.m_Type == z_list.value[record_handle].m_Type) {
			switch ( field_value.m_Type ) {
				case 1:
					if ( this.field_value.getInt().value == z_list.value[record_handle].getInt().value ) return;
					break;
				case 2:
					// Reals count as unchanged when they differ by less than 1e-08; for example,
					// 1.00000000 and 1.000000005 differ by 5e-09 and cause no repaint.
					if ( Math.abs( field_value.getRea().value - z_list.value[record_handle].getRea().value ) < tollerance ) return;
					break;
				case 3:
					if ( this.field_value.getBoo().value == z_list.value[record_handle].getBoo().value ) return;
					break;
				case 4:
					if ( this.field_value.getStr().ad_value.compareTo(z_list.value[record_handle].getStr().ad_value) == 0) return;
					break;
				case 5:
					if (Math.abs(this.field_value.getVec().x - z_list.value[record_handle].getVec().x) < tollerance &&
						Math.abs(this.field_value.getVec().y - z_list.value[record_handle].getVec().y) < tollerance &&
						Math.abs(this.field_value.getVec().z - z_list.value[record_handle].getVec().z) < tollerance	) return;
					break;
				case 6:
					if (Math.abs(this.field_value.getPos().sf_x - z_list.value[record_handle].getPos().sf_x) < tollerance &&
							Math.abs(this.field_value.getPos().sf_y - z_list.value[record_handle].getPos().sf_y) < tollerance &&
							Math.abs(this.field_value.getPos().sf_z - z_list.value[record_handle].getPos().sf_z) < tollerance &&
							Math.abs(this.field_value.getPos().sf_a - z_list.value[record_handle].getPos().sf_a) < tollerance &&
							Math.abs(this.field_value.getPos().sf_e - z_list.value[record_handle].getPos().sf_e) < tollerance &&
							Math.abs(this.field_value.getPos().sf_r - z_list.value[record_handle].getPos().sf_r) < tollerance	) return;
					break;
				case 7:
					foundDiffVal = false;
					for (int i = 0; i < field_value.getJnt().af_joint_axes.length; i++) {
						if (Math.abs(this.field_value.getJnt().af_joint_axes[i] - z_list.value[record_handle].getJnt().af_joint_axes[i]) > tollerance) {
							foundDiffVal = true;
							break;
						}
					}
					if (foundDiffVal == false) {
						return;
					}
					break;
				case 8:
					// Unchanged only if both the position and all auxiliary axes are unchanged
					if (Math.abs(this.field_value.getXtn().sx_pos_val.sf_x - z_list.value[record_handle].getXtn().sx_pos_val.sf_x) < tollerance &&
							Math.abs(this.field_value.getXtn().sx_pos_val.sf_y - z_list.value[record_handle].getXtn().sx_pos_val.sf_y) < tollerance &&
							Math.abs(this.field_value.getXtn().sx_pos_val.sf_z - z_list.value[record_handle].getXtn().sx_pos_val.sf_z) < tollerance &&
							Math.abs(this.field_value.getXtn().sx_pos_val.sf_a - z_list.value[record_handle].getXtn().sx_pos_val.sf_a) < tollerance &&
							Math.abs(this.field_value.getXtn().sx_pos_val.sf_e - z_list.value[record_handle].getXtn().sx_pos_val.sf_e) < tollerance &&
							Math.abs(this.field_value.getXtn().sx_pos_val.sf_r - z_list.value[record_handle].getXtn().sx_pos_val.sf_r) < tollerance) {
						foundDiffVal = false;
						// The loops here and in the array cases below take their length from the
						// held value, so they assume the incoming array is at least as long.
						for (int i = 0; i < field_value.getXtn().sx_aux_val.value.length; i++) {
							if (Math.abs(this.field_value.getXtn().sx_aux_val.value[i].value - z_list.value[record_handle].getXtn().sx_aux_val.value[i].value) > tollerance) {
								foundDiffVal = true;
								break;
							}
						}
						if (foundDiffVal == false) {
							return;
						}
					}
					break;
				case 31:
					foundDiffVal = false;
					for (int i = 0; i < field_value.getAint().value.length; i++) {
						if (this.field_value.getAint().value[i].value != z_list.value[record_handle].getAint().value[i].value) {
							foundDiffVal = true;
							break;
						}
					}
					if (foundDiffVal == false) {
						return;
					}
					break;
				case 32:
					foundDiffVal = false;
					for (int i = 0; i < field_value.getArea().value.length; i++) {
						if (Math.abs(this.field_value.getArea().value[i].value - z_list.value[record_handle].getArea().value[i].value) > tollerance) {
							foundDiffVal = true;
							break;
						}
					}
					if (foundDiffVal == false) {
						return;
					}
					break;
				case 33:
					foundDiffVal = false;
					for (int i = 0; i < field_value.getAboo().value.length; i++) {
						if (this.field_value.getAboo().value[i].value != z_list.value[record_handle].getAboo().value[i].value) {
							foundDiffVal = true;
							break;
						}
					}
					if (foundDiffVal == false) {
						return;
					}
					break;
				case 34:
					foundDiffVal = false;
					for (int i = 0; i < field_value.getAstr().value.length; i++) {
						if (this.field_value.getAstr().value[i].ad_value.compareTo(z_list.value[record_handle].getAstr().value[i].ad_value) != 0) {
							foundDiffVal = true;
							break;
						}
					}
					if (foundDiffVal == false) {
						return;
					}
					break;
				default:
					break;
			}
		}

		// Stores a reference to the record's element object itself. VP2SetFieldValue calls made
		// after this point therefore change that object inside z_list.
		field_value = z_list.value[record_handle];
        Iterator it = associated_components.iterator();
        while (it.hasNext()) {
			// Each component first receives the new value and is then asked to repaint, in that
			// order, so it repaints with the updated data.
			VP2Component comp = (VP2Component)it.next(); 
			comp.VP2UpdateDefaultField(this.field_value);
			comp.VP2Repaint(0);
        }
    }

    public void VP2AddMonitor(vp2datalink dl)
    {
        monitor = dl;
    }

    public vp2datalink VP2GetMonitor() 
    { 
        return monitor; 
    }
    
    /**
     * Clears the monitor only when dl is the same instance that is currently held; any other
     * datalink leaves it unchanged.
     */
    public void VP2RemoveDatalink(vp2datalink dl) 
    {
        if (monitor == dl) {
            monitor = null;
        }
    }
    
    public void clearComponents() {
    	this.associated_components.clear();
    }

    /**
     * Returns the list index of the first component that reports itself as a chooser, or -1 when
     * none does or the list is empty.
     */
    public int VPGetChooserComponentIdx() {
    	for (int i=0; i<this.associated_components.size(); i++) {
    		if (((VP2Component)this.associated_components.get(i)).VP2IsChooser() == true) {
    			return i;
    		}
    	}
    	
    	return -1;
    }

    /**
     * Like the chooser lookup, returns the first component that reports focus, or -1 when none
     * does.
     */
    public int VPGetFocusComponentIdx() {
    	for (int i=0; i<this.associated_components.size(); i++) {
    		if (((VP2Component)this.associated_components.get(i)).VP2IsFocus() == true) {
    			return i;
    		}
    	}
    	
    	return -1;
    }

    
}
