/*
 * Orders table variables by a text key: the status text when the variable's EDP value is an
 * EDPstatus, otherwise the IO help text for an IOVar or the comment for any other AbstractVar.
 * Keys compare case-insensitively in the chosen direction, and a null sorts after a non-null.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.components.tables.vartable.IOVar;
import com.fenretro.lib.network.cedp.EDPstatus;

public class CommentSorter extends AbstractSorter{

	public CommentSorter( int typeOrder ){
		super( typeOrder );
	}

	@Override
	public int compare(Object o1, Object o2) {
		if( ( o1 instanceof AbstractVar ) && ( o2 instanceof AbstractVar ) ){
			String com1 = "";
			String com2 = "";
			
			// An EDPstatus value takes precedence over both help text and comment, so two
			// variables with equal comments can still be separated by their status text.
			if( o1 instanceof IOVar ){
				IOVar io1 = (IOVar) o1;
				if( io1.getEdpValue() instanceof EDPstatus ){
					com1 = io1.getEdpValue().getStatus().toString();
				}else{
					com1 = io1.getMetaData().m_px_helpio.ad_value;
				}
			}else{
				AbstractVar t1 = (AbstractVar) o1;
				
				if( t1.getEdpValue() instanceof EDPstatus ){
					com1 = t1.getEdpValue().getStatus().toString();
				}else{
					com1 = t1.getComment();
				}
			}
			
			// Same key selection as for o1, applied to the second operand.
			if( o2 instanceof IOVar ){
				IOVar io2 = (IOVar) o2;
				if( io2.getEdpValue() instanceof EDPstatus ){
					com2 = io2.getEdpValue().getStatus().toString();
				}else{
					com2 = io2.getMetaData().m_px_helpio.ad_value;
				}
			}else{
				AbstractVar t2 = (AbstractVar) o2;
				
				if( t2.getEdpValue() instanceof EDPstatus ){
					com2 = t2.getEdpValue().getStatus().toString();
				}else{
					com2 = t2.getComment();
				}
			}
			
			// Both keys must be non-null strings, since com1 receives the call and com2 is passed
			// to String.compareToIgnoreCase.
			if( typeOrder == SORTER_ASC )
				return com1.compareToIgnoreCase( com2 );
			
			if( typeOrder == SORTER_DESC )
				return com2.compareToIgnoreCase( com1 );
			
		}else if( o1 == null && o2 != null ){
			return 1;
		}else if( o1 != null && o2 == null ){
			return -1;
		}
		
		return -1;
	}
}
