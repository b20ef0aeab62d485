/*
 * Orders file entries by extension, ascending when typeOrder is 0 and descending when it is 1.
 * Before the extension is looked at, entries are grouped by group name, the back directory is put
 * first, and directories are placed before plain files.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.files.AbstractTPFile;

public class TypeSorter extends AbstractSorter {
	
	
	public TypeSorter(int typeOrder) {
		super(typeOrder);
	}

	

	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) {
		
		/* Confronto con i file */
		AbstractTPFile f1 = (AbstractTPFile) o1;
		AbstractTPFile f2 = (AbstractTPFile) o2;
	
		String gn1 = f1.getGroupName();
		String gn2 = f2.getGroupName();
		
		if( gn1==null && gn2!=null )  return(-1);
		else if( gn1!=null && gn2==null )  return(1);
		else if( gn1!=null && gn2!=null && !gn1.equals(gn2) ) {
			
			return( gn1.compareToIgnoreCase(gn2) );
		}
				
		/* Back directory precedes */
		if( f1.isBackDirectory() )  return(-1);
		else if( f2.isBackDirectory() )  return(1);		
		
		/* File drectory */
		else if( f1.isDirectory() && !f2.isDirectory() )  return(-1);
		else if( !f1.isDirectory() && f2.isDirectory() )  return(1);
		
		/* Extension sort ASC */
		else if( typeOrder == 0 )  return( f1.getExtension().compareToIgnoreCase(f2.getExtension()) );
		
		/* Extension sort DESC */
		else if( typeOrder == 1 )  return( f2.getExtension().compareToIgnoreCase(f1.getExtension()) );	
					
		
		return(-1);
	}	

}
