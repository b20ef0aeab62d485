/*
 * Orders alarm entries by their log source number, ascending when typeOrder is 0 and descending
 * when it is 1. When one argument is null and the other is not, the null one sorts last.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.network.cedp.EDPalarm;

public class SourceSorter extends AbstractSorter {
	
	
	public SourceSorter(int typeOrder) {
		super(typeOrder);
	}
	

	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) {
		
		
		/* Confronto con le variabili log */
		if( o1 instanceof EDPalarm && o2 instanceof EDPalarm) {
			
			EDPalarm a1 = (EDPalarm) o1;
			EDPalarm a2 = (EDPalarm) o2; 
			
			if( typeOrder==0 ) {
				
				// Example: sources 3 and 7 give -1 here, which puts 3 first.
				return( Integer.compare(a1.m_se_log_source, a2.m_se_log_source) );
			}
			else if( typeOrder==1 ) {
				
				return( Integer.compare(a2.m_se_log_source, a1.m_se_log_source) );	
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
