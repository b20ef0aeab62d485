/*
 * Orders EDPalarm entries numerically by the facility user code that EDPstatus extracts from each
 * alarm's error number, in the chosen direction.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPstatus;

public class CodeSorter extends AbstractSorter{

	public CodeSorter( int typeOrder ){
		super( typeOrder );
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		if( ( o1 instanceof EDPalarm ) && ( o2 instanceof EDPalarm ) ){
			EDPalarm a1 = (EDPalarm)o1;
			EDPalarm a2 = (EDPalarm)o2;
			
			// A new EDPstatus is built for each operand on every comparison; Integer.compare
			// returns only the sign, so large codes cannot overflow as a subtraction could.
			EDPstatus s1 = new EDPstatus( a1.m_sm_error_number );
			EDPstatus s2 = new EDPstatus( a2.m_sm_error_number );
			
			if( typeOrder == SORTER_ASC )
				return Integer.compare( s1.getFacilityUserCode(), s2.getFacilityUserCode() );
			
			if( typeOrder == SORTER_DESC )
				return Integer.compare( s2.getFacilityUserCode(), s1.getFacilityUserCode() );
			
		}else if( o1 == null && o2 != null ){
			return 1;
		}else if( o1 != null && o2 == null ){
			return -1;
		}
		
		// Reached for null pairs, mixed types or an unknown typeOrder.
		return -1;
	}

}
