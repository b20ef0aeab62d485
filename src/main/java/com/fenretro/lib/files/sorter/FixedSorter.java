/*
 * Orders AbstractTPFile entries with a caller-supplied list of names placed ahead of the rest, in
 * list order. The constructor turns the Vector into a lowercase name-to-position map once; compare
 * then applies group name, back directory, listed directory, listed name, directory before file
 * and finally name order. Only the last step uses typeOrder.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.files.AbstractTPFile;

import java.util.HashMap;
import java.util.Vector;

public class FixedSorter extends AbstractSorter {
	/**
	 * Keys are lowercased names, values their index in the constructor's Vector.
	 */
	private HashMap<String, Integer> hashMap =	new HashMap<String, Integer>();

	public FixedSorter( int typeOrder, Vector<String> v ){
		super(typeOrder);
		initMap( v );
	}
	
	private void initMap( Vector<String> v ){
		int i=0;
		for( String st : v ){
			// A name repeated regardless of case keeps its last index, since put overwrites: [Bin,
			// Data, bin] maps bin to 2 and data to 1.
			hashMap.put( st.toLowerCase(), i++ );
		}
	}

	
	@Override
	public int compare(Object o1, Object o2) {
		// Casts are unchecked: an argument that is not an AbstractTPFile, or is null, throws
		// instead of reaching a fallback.
		AbstractTPFile f1 = (AbstractTPFile) o1;
		AbstractTPFile f2 = (AbstractTPFile) o2;

		String gn1 = f1.getGroupName();
		String gn2 = f2.getGroupName();
		if( gn1 == null && gn2 != null ){
			return -1;
		}else if( gn1 != null && gn2 == null ){
			return 1;
		}else if( gn1 != null && gn2 != null ){
			if( !gn1.equals( gn2 ) ){
				return ( gn1.compareToIgnoreCase( gn2 ) );
			}
		}

		if( f1.isBackDirectory() ){
			return -1;
		}else if( f2.isBackDirectory() ){
			return 1;
		}

		if( ( f1.isDirectory() && f2.isDirectory() ) ){
			// For two directories the map is checked against names without extension, so a listed
			// directory comes before an unlisted one.
			if( hashMap.containsKey( f1.getNameNoExtension().toLowerCase() ) && !hashMap.containsKey( f2.getNameNoExtension().toLowerCase() ) ){	
				return -1;	
			}else if ( !hashMap.containsKey( f1.getNameNoExtension().toLowerCase() ) && hashMap.containsKey( f2.getNameNoExtension().toLowerCase() ) ){			
				return 1;	
			}
		}

		// Full names are checked next; when both are listed the lower index comes first, e.g. with
		// list [readme, setup], comparing setup to readme returns 1.
		if( hashMap.containsKey( f1.getName().toLowerCase() ) && !hashMap.containsKey( f2.getName().toLowerCase() ) ){	
			return -1;	
		}else if ( !hashMap.containsKey( f1.getName().toLowerCase() ) && hashMap.containsKey( f2.getName().toLowerCase() ) ){			
			return 1;	
		}else if( hashMap.containsKey( f1.getName().toLowerCase() ) && hashMap.containsKey( f2.getName().toLowerCase() ) ){
			int f1Value = hashMap.get( f1.getName().toLowerCase() );
			int f2Value = hashMap.get( f2.getName().toLowerCase() );

			if( f1Value <= f2Value ){
				return -1;
			}else{
				return 1;
			}
		}

		if( f1.isDirectory() && !f2.isDirectory() ){
			return -1;
		}else if( !f1.isDirectory() && f2.isDirectory() ){
			return 1;
		}
		
		if( typeOrder == SORTER_ASC ){
			return ( f1.getName().compareToIgnoreCase( f2.getName() ) );
		}else if( typeOrder == SORTER_DESC ){
			return ( f2.getName().compareToIgnoreCase( f1.getName() ) );
		}

		return -1;
	}
}
