/*
 * Orders EDPmpe entries by a path taken from their prop file array: element 0 when pathTypeSorter
 * is COD_PATH_SORTER, element 1 when it is VAR_PATH_SORTER. Paths compare case-insensitively in
 * the chosen direction; set pathTypeSorter before sorting, since every comparison reads it.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.network.cedp.EDPmpe;

public class PathSorter extends AbstractSorter{


	public static final int COD_PATH_SORTER = 0;
	public static final int VAR_PATH_SORTER = 1;
	
	
	public PathSorter( int typeOrder ){
		super( typeOrder );
	}
	
	
	/**
	 * Defaults to COD_PATH_SORTER; a value matching neither constant makes every EDPmpe comparison
	 * return -1.
	 */
	private int pathTypeSorter = COD_PATH_SORTER;
	
	@Override
	public int compare(Object o1, Object o2) {
		if( ( o1 instanceof EDPmpe ) && ( o2 instanceof EDPmpe ) ){
			EDPmpe p1 = (EDPmpe) o1;
			EDPmpe p2 = (EDPmpe) o2;
			
			String path1 = "";
			String path2 = "";
	
			if( pathTypeSorter == COD_PATH_SORTER ){
				// Both operands must have the selected array element with a non-null string.
				path1 = p1.m_prop_file.getArrayElement(0).getStr().ad_value;
				path2 = p2.m_prop_file.getArrayElement(0).getStr().ad_value;
				if( typeOrder == SORTER_ASC )
					return ( path1.compareToIgnoreCase( path2 ) );
				
				if( typeOrder == SORTER_DESC )
					return ( path2.compareToIgnoreCase( path1 ) );
			
			}else if( pathTypeSorter == VAR_PATH_SORTER ){
				path1 = p1.m_prop_file.getArrayElement(1).getStr().ad_value;
				path2 = p2.m_prop_file.getArrayElement(1).getStr().ad_value;
				
				if( typeOrder == SORTER_ASC )
					return ( path1.compareToIgnoreCase( path2 ) );
				
				if( typeOrder == SORTER_DESC )
					return ( path2.compareToIgnoreCase( path1 ) );
			
			}
			
		}else if( o1 == null && o2 != null ){
			return 1;
		}else if( o1 != null && o2 == null ){
			return -1;
		}
		
		// A null sorts after a non-null; two nulls, mixed types or an unknown setting return -1.
		return -1;
	}

	
	public int getPathTypeSorter() {
		return pathTypeSorter;
	}

	public void setPathTypeSorter(int pathTypeSorter) {
		this.pathTypeSorter=pathTypeSorter;
	}
	
}
