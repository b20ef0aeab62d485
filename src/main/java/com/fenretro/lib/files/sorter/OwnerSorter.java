/*
 * Orders table variables by their owner text and EDPmpe programs by the owner string held in their
 * info block, case-insensitively in the chosen direction.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.network.cedp.EDPmpe;

public class OwnerSorter extends AbstractSorter{

	public OwnerSorter( int typeOrder ){
		super( typeOrder );
	}

	@Override
	public int compare(Object o1, Object o2) {
		if( ( o1 instanceof AbstractVar ) && ( o2 instanceof AbstractVar ) ){
			AbstractVar t1 = (AbstractVar) o1;
			AbstractVar t2 = (AbstractVar) o2;

			if( typeOrder == AbstractSorter.SORTER_ASC )
				return ( t1.getOwner().compareToIgnoreCase( t2.getOwner() ) );

			if( typeOrder == AbstractSorter.SORTER_DESC )
				return ( t2.getOwner().compareToIgnoreCase( t1.getOwner() ) );

		}else if( ( o1 instanceof EDPmpe ) && ( o2 instanceof EDPmpe ) ){
			EDPmpe p1 = (EDPmpe) o1;
			EDPmpe p2 = (EDPmpe) o2;

			// A program without an info block keeps an empty owner, which sorts first in ascending
			// order.
			String own1 = "";
			String own2 = "";

			// The owner is stored at index 4 of the program info
			if( p2.m_ipcbInfo != null ){
				own2 = p2.m_ipcbInfo.value[4].getStr().ad_value;
			}
			if( p1.m_ipcbInfo != null ){
				own1 = p1.m_ipcbInfo.value[4].getStr().ad_value;
			}


			if( typeOrder == SORTER_ASC )
				return ( own1.compareToIgnoreCase( own2 ) );

			if( typeOrder == SORTER_DESC )
				return ( own2.compareToIgnoreCase( own1 ) );

		}else if( o1 == null && o2 != null ){
			return 1;
		}else if( o1 != null && o2 == null ){
			return -1;
		}

		// A null sorts after a non-null; two nulls, mixed types or an unknown typeOrder return -1.
		return -1;
	}
}
