/*
 * Orders EDPmpe entries by a save-state label built from their code and data modified flags,
 * compared case-insensitively in the chosen direction.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.network.cedp.EDPmpe;

public class MemorySorter extends AbstractSorter{

	
	public MemorySorter( int typeOrder ){
		super( typeOrder );
	}
	
	
	
	@Override
	public int compare(Object o1, Object o2) {
		if( ( o1 instanceof EDPmpe ) && ( o2 instanceof EDPmpe) ){
			EDPmpe p1 = (EDPmpe) o1;
			EDPmpe p2 = (EDPmpe) o2;
			
			String memory1 = "";
			String memory2 = "";
			
			memory1 = getProgMemory( p1 );
			memory2 = getProgMemory( p2 );
			
			if( typeOrder == SORTER_ASC )
				return ( memory1.compareToIgnoreCase( memory2 ) );
			
			if( typeOrder == SORTER_DESC )
				return ( memory2.compareToIgnoreCase( memory1 ) );
			
		}else if( o1 == null && o2 != null ){
			return 1;
		}else if( o1 != null && o2 == null ){
			return -1;
		}
		
		// Reached for null pairs, mixed types or an unknown typeOrder.
		return -1;
	}

	private String getProgMemory( EDPmpe pd ){
		String ret = "";
		
		// Both flags are tested first so the combined label wins; ascending, the four labels sort
		// as "Not Saved (C)", "Not Saved (C,D)", "Not Saved (D)", "Saved".
		if( pd.m_isCodModified == true && pd.m_isVarModified == true ){
			ret = "Not Saved (C,D)";
		}else if( pd.m_isCodModified == true ){
			ret = "Not Saved (C)";
		}else if( pd.m_isVarModified == true ){
			ret = "Not Saved (D)";
		}else{
			ret = "Saved";
		}
		
		return ret;
	}
}
