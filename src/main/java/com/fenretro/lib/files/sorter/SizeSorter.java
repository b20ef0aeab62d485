/*
 * Orders file entries or program entries by size for a sorted listing, ascending when typeOrder is
 * 0 and descending when it is 1. Files are grouped by group name first. Within a group the back
 * directory comes first, then directories ahead of plain files, and only then length. Programs
 * compare by code size alone. When exactly one argument is null, the null one sorts last.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.cedp.EDPmpe;

public class SizeSorter extends AbstractSorter {
	
	
	public SizeSorter(int typeOrder) {
		super(typeOrder);
	}


	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) {
		
		if( o1 instanceof AbstractTPFile && o2 instanceof AbstractTPFile) {
						
			/* Confronto con i file */
			AbstractTPFile f1 = (AbstractTPFile) o1;
			AbstractTPFile f2 = (AbstractTPFile) o2;
		
			String gn1 = f1.getGroupName();
			String gn2 = f2.getGroupName();
			
			// A null group name sorts before any named group. Names that differ only in case fail
			// equals but compare as 0 here, so that pair returns 0 without reaching the size
			// checks.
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
			
			/* Size sort ASC */
			else if( typeOrder == 0 )  return( Long.compare(f1.length(), f2.length()) );
			
			/* Size sort DESC */
			else if( typeOrder == 1 )  return( Long.compare(f2.length(), f1.length()) );
	
		}
		
		/* Confronto con i programmi */
		else if( o1 instanceof EDPmpe && o2 instanceof EDPmpe) {
			
			EDPmpe p1 = (EDPmpe) o1;
			EDPmpe p2 = (EDPmpe) o2; 
			
			if( typeOrder==0 ) {
				
				return( Integer.compare(p1.m_sl_code_size, p2.m_sl_code_size) );
			}
			else if( typeOrder==1 ) {
				
				return( Integer.compare(p2.m_sl_code_size, p1.m_sl_code_size) );	
			}		
		}
		
		/* Senza dati */
		else {
			
			if( o1==null && o2!=null ) {
				
				return(1);
			}
			else if( o1!=null && o2==null ) {
				
				return(-1);
			}
		}
		
		
		return(-1);
	}	

}
