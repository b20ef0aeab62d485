/*
 * Orders EDPalarm entries by the severity that EDPstatus decodes from each error number.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPstatus;

public class SeveritySorter extends AbstractSorter {

	public SeveritySorter( int typeOrder ){
		super( typeOrder );
	}

	@Override
	public int compare(Object o1, Object o2) {
		if( ( o1 instanceof EDPalarm ) && ( o2 instanceof EDPalarm ) ){
			EDPalarm a1 = (EDPalarm)o1;
			EDPalarm a2 = (EDPalarm)o2;
			
			EDPstatus s1 = new EDPstatus( a1.m_sm_error_number );
			EDPstatus s2 = new EDPstatus( a2.m_sm_error_number );
			
			// Returns only 1, 0 or -1: ascending with severities 3 and 1 returns 1, while 1 and 3
			// fall through to -1.
			if( typeOrder == SORTER_ASC && ( s1.getSeverity() > s2.getSeverity() ) )
				return 1;
			
			if( typeOrder == SORTER_DESC && ( s2.getSeverity() > s1.getSeverity() ) )
				return 1;
				
			// Equal severities give 0 in either direction; non-alarm arguments, including nulls,
			// end at -1.
			if( s2.getSeverity() == s1.getSeverity() )
				return 0;
		}
		
		return -1;
	}
}
