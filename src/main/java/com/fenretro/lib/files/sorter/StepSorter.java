/*
 * Orders program entries by the text label of their step mode, not by the mode number, ascending
 * for typeOrder 0 and descending for 1. getStep turns each entry's mode into a label, and compare
 * orders the labels case-insensitively. Nulls paired with non-null entries sort last.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.network.cedp.EDPmpe;

public class StepSorter extends AbstractSorter {
	
	
	public StepSorter(int typeOrder) {
		super(typeOrder);
	}
	

	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) {
		
			
		/* Confronto con i programmi */
		if( o1 instanceof EDPmpe && o2 instanceof EDPmpe) {
			
			EDPmpe p1 = (EDPmpe) o1;
			EDPmpe p2 = (EDPmpe) o2; 
			
			String step1 = getStep(p1);
			String step2 = getStep(p2);
			
			if( typeOrder==0 ) {
				
				// Because labels are compared, mode 4 ("Cycle") sorts before mode 0 ("Disabled")
				// in ascending order.
				return( (step1.compareToIgnoreCase(step2)) );
			}
			else if( typeOrder==1 ) {
				
				return( (step2.compareToIgnoreCase(step1)) );	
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
	
	
	private String getStep(EDPmpe pd) {
		
		int stepMode = 0;
		
		/* Dati step */
		if( pd.m_ipcbInfo!=null ) {
			
			// When the info is null the mode stays 0, which gives "Disabled".
			stepMode = pd.m_ipcbInfo.value[ 11 ].getInt().value;
		}
		
		/* Modalità di step */
		switch( stepMode ) {
		
			case 0: {
				
				return( "Disabled" );
			}
			
			case 1: {
				
				return( "Statement" );
			}
			
			case 2: {			
	
				return( "Routine" );
			}	
			
			case 32:
			case 34: {			
	
				return( "Statement" );
			}		
			
			case 4: {	
	
				return( "Cycle" );
			}		
			
			case 8: {	
	
				return( "Move" );
			}		
			
			case 16: {	
	
				return( "Fly" );
			}		
			
			case 64: {	
	
				return( "EZ Move" );
			}	
			
		}
		
		// Any mode not listed, such as 3, also yields "Disabled". Modes 1, 32 and 34 all share
		// "Statement", so they compare equal.
		return( "Disabled" );
	}

}
