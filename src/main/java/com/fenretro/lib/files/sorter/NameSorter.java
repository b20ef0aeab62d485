/*
 * Orders AbstractTPFile entries or EDPmpe entries by name, case-insensitively in the chosen
 * direction. Files are first grouped by group name, with the back directory first and then
 * directories before plain files, so the name decides only within the same group and kind;
 * programs compare by program name alone.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.cedp.EDPmpe;

public class NameSorter extends AbstractSorter{


	public NameSorter( int typeOrder ){
		super(typeOrder);
	}



	@Override
	public int compare(Object o1, Object o2) {

		if(( o1 instanceof AbstractTPFile) && (o2 instanceof AbstractTPFile)){
			AbstractTPFile f1 = (AbstractTPFile) o1;
			AbstractTPFile f2 = (AbstractTPFile) o2;
			
			String gn1 = f1.getGroupName();
			String gn2 = f2.getGroupName();
			// A missing group name sorts before any present one; differing groups order ascending
			// by name whatever typeOrder says.
			if( gn1 == null && gn2 != null ){
				return -1;
			}else if( gn1 != null && gn2 == null ){
				return 1;
			}else if( gn1 != null && gn2 != null ){
				if( !gn1.equals( gn2 ) ){
					return ( gn1.compareToIgnoreCase( gn2 ) );
				}
			}

			
			// Example: a directory "b" against a file "a" returns -1 even in ascending order,
			// because the kind test runs before the name test.
			if( f1.isBackDirectory() ){
				return -1;
			}else if( f2.isBackDirectory() ){
				return 1;
			}else if( f1.isDirectory() && !f2.isDirectory() ){
				return -1;
			}else if( !f1.isDirectory() && f2.isDirectory() ){
				return 1;
			}

			if( typeOrder == SORTER_ASC )
				return ( f1.getName().compareToIgnoreCase( f2.getName() ) );

			if( typeOrder == SORTER_DESC )
				return ( f2.getName().compareToIgnoreCase( f1.getName() ) );

		}else if(( o1 instanceof EDPmpe) && ( o2 instanceof EDPmpe )){
			EDPmpe p1 = (EDPmpe) o1;
			EDPmpe p2 = (EDPmpe) o2;

			
			if( typeOrder == SORTER_ASC )
				return ( p1.m_prog_name.ad_value.compareToIgnoreCase( p2.m_prog_name.ad_value ) );
			
			if( typeOrder == SORTER_DESC )
				return ( p2.m_prog_name.ad_value.compareToIgnoreCase( p1.m_prog_name.ad_value ) );

		}else if( o1 == null && o2 != null ){
			return 1;
		}else if( o1!=null && o2==null ){
			return -1;
		}

		// A null sorts after a non-null; two nulls, mixed types or an unknown typeOrder return -1.
		return -1;
	}
}
