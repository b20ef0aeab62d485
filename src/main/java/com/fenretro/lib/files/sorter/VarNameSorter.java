/*
 * Orders variable entries by name, ascending when typeOrder is 0 and descending when it is 1. IO
 * variables are ordered by their port name in place of a name, so a mix of IO and plain variables
 * interleaves alphabetically. Ties on the name fall through to the indexes. A null paired with a
 * non-null entry sorts last.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.components.tables.vartable.IOVar;

public class VarNameSorter extends AbstractSorter {
	
	
	public VarNameSorter(int typeOrder) {
		super(typeOrder);
	}
	

	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) {
		
		/* Confronto con le variabili */
		if( o1 instanceof AbstractVar && o2 instanceof AbstractVar) {
					
			/* Confronto con le variabili io */
			if( o1 instanceof IOVar && o2 instanceof IOVar) {
				
				IOVar io1 = (IOVar) o1;
				IOVar io2 = (IOVar) o2;
				
				if( typeOrder==0 ) {
					
					// On the same port (case-sensitive match), entries order by first index: two
					// entries on one port with indexes 2 and 5 give -1. Different ports compare
					// case-insensitively, so ports differing only in case return 0.
					if( io1.getPortName().equals(io2.getPortName()) )  return( Integer.compare(io1.getIndex1(), io2.getIndex1()) );
					else  return( (io1.getPortName().compareToIgnoreCase(io2.getPortName())) );
				}
				else if( typeOrder==1 ) {
					
					if( io1.getPortName().equals(io2.getPortName()) )  return( Integer.compare(io2.getIndex1(), io1.getIndex1()) );
					else  return( (io2.getPortName().compareToIgnoreCase(io1.getPortName())) );	
				}				
			}
			/* Confronto con porta */
			else if( o1 instanceof IOVar ) {
				
				IOVar io1 = (IOVar) o1;
				AbstractVar v2 = (AbstractVar) o2;
				
				if( typeOrder==0 ) {
					
					// The IO variable's port name is compared against the plain variable's name,
					// and neither index is looked at.
					return( (io1.getPortName().compareToIgnoreCase(v2.getName())) );
				}
				else if( typeOrder==1 ) {
					
					return( (v2.getName().compareToIgnoreCase(io1.getPortName())) );	
				}				
			}
			/* Confronto con porta */
			else if( o2 instanceof IOVar ) {
				
				AbstractVar v1 = (AbstractVar) o1;
				IOVar io2 = (IOVar) o2;
				
				if( typeOrder==0 ) {
					
					return( (v1.getName().compareToIgnoreCase(io2.getPortName())) );
				}
				else if( typeOrder==1 ) {
					
					return( (io2.getPortName().compareToIgnoreCase(v1.getName())) );	
				}				
			}
			/* Confronto con le variabili comuni */
			else {
				
				AbstractVar v1 = (AbstractVar) o1;
				AbstractVar v2 = (AbstractVar) o2;		
				
				if( typeOrder==0 ) {
					
					// Equal names order by first index, and by second index only when the first
					// indexes also match. Example: R[1,4] against R[1,2] ascending gives 1.
					if( v1.getName().equals(v2.getName()) ) {
						
						if( v1.getIndex1()==v2.getIndex1() )  return( Integer.compare(v1.getIndex2(), v2.getIndex2()) );
						else  return( Integer.compare(v1.getIndex1(), v2.getIndex1()) );
					}
					else  return( (v1.getName().compareToIgnoreCase(v2.getName())) );
				}
				else if( typeOrder==1 ) {
					
					if( v1.getName().equals(v2.getName()) ) {
						
						if( v1.getIndex1()==v2.getIndex1() )  return( Integer.compare(v2.getIndex2(), v1.getIndex2()) );
						else  return( Integer.compare(v2.getIndex1(), v1.getIndex1()) );
					}
					else  return( (v2.getName().compareToIgnoreCase(v1.getName())) );	
				}	
			}
		}
		/* No data */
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
