/*
 * Orders EDPalarm entries by their message text, case-insensitively ascending or descending.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.network.cedp.EDPalarm;

public class MessageSorter extends AbstractSorter {

	
	public MessageSorter( int typeOrder ){
		super( typeOrder );
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		if( ( o1 instanceof EDPalarm ) && ( o2 instanceof EDPalarm ) ){
			EDPalarm a1 = (EDPalarm)o1;
			EDPalarm a2 = (EDPalarm)o2;
			
			if( typeOrder == SORTER_ASC )
				return( a1.m_Text.ad_value.compareToIgnoreCase( a2.m_Text.ad_value ) );
			
			if( typeOrder == SORTER_DESC )
				return ( a2.m_Text.ad_value.compareToIgnoreCase( a1.m_Text.ad_value ) );
					
		}
		
		// There is no null rule here: nulls, mixed types or an unknown typeOrder all return -1.
		return -1;
	}

}
