/*
 * Orders EDPmpe entries by a text label that getArm derives from each entry, comparing labels
 * case-insensitively in the direction set by typeOrder.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.tp.MainPanel;

public class ArmSorter extends AbstractSorter{

	public ArmSorter( int typeOrder ){
		super( typeOrder );
	}

	@Override
	public int compare(Object o1, Object o2) {
		if( ( o1 instanceof EDPmpe ) && ( o2 instanceof EDPmpe ) ){
			EDPmpe p1 = (EDPmpe)o1;
			EDPmpe p2 = (EDPmpe)o2;
			
			String arm1 = getArm( p1 );
			String arm2 = getArm( p2 );
			
			if( typeOrder == SORTER_ASC )
				return ( arm1.compareToIgnoreCase( arm2 ) );
			
			if( typeOrder == SORTER_DESC )
				return ( arm2.compareToIgnoreCase( arm1 ) );
			
		}else if( o1 == null && o2 != null ){
			return 1;
		}else if( o1 != null && o2 == null ){
			return -1;
		}
		
		// A null sorts after a non-null; two nulls, mixed types or an unknown typeOrder all return
		// -1.
		return -1;
	}

	
	// Builds the arm description from the program attribute bits
	private String getArm( EDPmpe pd ){
		String arm = "";
		
		// The order of tests matters: a zero code size yields "-" before any attribute bit is
		// read, and mask 0x14 is zero only when both bits 0x10 and 0x04 are clear.
		if( pd.m_sl_code_size == 0 ){
			arm = "-";
		}else if( ( pd.m_attributes & 0x14 ) == 0 ){
			arm = "Detach";
		}else if( ( pd.m_attributes & 0x4000 ) != 0 ){
			arm = "Detach " + pd.m_armDetach;
		}else if( ( pd.m_attributes & 0x400 ) != 0 ){
			// The default arm is read from the shared system state on every call.
			arm = "Attach " + MainPanel.getTPSystemState().getDftArm() + " (D)";
		}else{
			arm = "Attach " + pd.m_armNumber;
		}
		
		return arm;
	}
}
