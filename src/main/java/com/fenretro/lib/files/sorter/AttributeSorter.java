/*
 * Orders EDPmpe entries by a hold label derived from their attribute bits, compared
 * case-insensitively ascending or descending.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.network.cedp.EDPmpe;

public class AttributeSorter extends AbstractSorter{

	
	public AttributeSorter( int typeOrder ){
		super( typeOrder );
	}
		
	@Override
	public int compare(Object o1, Object o2) {
		if( ( o1 instanceof EDPmpe ) && ( o2 instanceof EDPmpe ) ){
			EDPmpe p1 = (EDPmpe)o1;
			EDPmpe p2 = (EDPmpe)o2;
			
			String att1 = getAttribute( p1 ); 
			String att2 = getAttribute( p2 );
			
			if( typeOrder == SORTER_ASC )
				return ( att1.compareToIgnoreCase( att2 ) );
			
			if( typeOrder == SORTER_DESC )
				return ( att2.compareToIgnoreCase( att1 ) );
			
		}else if( o1 == null && o2 != null ){
			return 1;
		}else if( o1 != null && o2 == null ){
			return -1;
		}
		
		// Reached for null pairs, mixed types or an unknown typeOrder.
		return -1;
	}
	
	
	// Maps the program attribute bits to the hold description
	private String getAttribute( EDPmpe p1 ){
		
		String att = "";
		
		// Bits 0x10 and 0x04 both give "Hold" and are tested before 0x08, so an entry with 0x04
		// and 0x08 set reads "Hold".
		if( ( p1.m_attributes & 0x10 ) != 0 ){
			att = "Hold";
		}else if( ( p1.m_attributes & 4 ) != 0 ){
			att = "Hold";
		}else if( ( p1.m_attributes & 8 ) != 0 ){
			att = "NoHold";
		}else{
			// With none of the three bits set the label is empty, which sorts before "Hold" and
			// "NoHold" in ascending order.
			att = "";
		}

		return att;
	}
}
