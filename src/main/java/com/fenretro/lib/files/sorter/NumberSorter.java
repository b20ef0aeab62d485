/*
 * Orders EDPalarm entries numerically by their error count in the chosen direction, with a null
 * placed after a non-null.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.network.cedp.EDPalarm;

public class NumberSorter extends AbstractSorter{
	
	public NumberSorter( int typeOrder ){
		super( typeOrder );
	}


	@Override
	public int compare(Object o1, Object o2) {

		if( ( o1 instanceof EDPalarm ) && ( o2 instanceof EDPalarm ) ){
			EDPalarm a1 = (EDPalarm)o1;
			EDPalarm a2 = (EDPalarm)o2;
			
			// Integer.compare returns only the sign, so large counts cannot overflow as a
			// subtraction could.
			if( typeOrder == SORTER_ASC )
				return Integer.compare( a1.m_sm_error_count, a2.m_sm_error_count );
			
			if( typeOrder == SORTER_DESC )
				return Integer.compare( a2.m_sm_error_count, a1.m_sm_error_count );
			
		}else if( o1 == null && o2 != null ){
			return 1;
		}else if( o1!=null && o2==null ){
			return -1;
		}
		
		// Reached for null pairs, mixed types or an unknown typeOrder.
		return -1;
	}

	
}
