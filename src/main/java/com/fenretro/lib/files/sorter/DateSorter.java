/*
 * Orders rows by time for three kinds of objects: AbstractTPFile entries by last modification
 * after grouping and directory rules, EDPalarm entries by time occurred, and EDPmpe entries by
 * code or data time as chosen by progTypeSorter. Set progTypeSorter before sorting, since every
 * EDPmpe comparison reads it.
 */
package com.fenretro.lib.files.sorter;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPmpe;

public class DateSorter extends AbstractSorter{

	
	public static final int COD_DATE_SORTER = 0;
	public static final int VAR_DATE_SORTER = 1;
	
	
	/**
	 * Defaults to COD_DATE_SORTER; a value matching neither constant makes EDPmpe comparisons fall
	 * through to -1.
	 */
	private int progTypeSorter = COD_DATE_SORTER;
	
	
	public DateSorter( int typeOrder ){
		super( typeOrder );
	}
		

	
	@Override
	public int compare(Object o1, Object o2) {
		if(( o1 instanceof AbstractTPFile) && (o2 instanceof AbstractTPFile)){
			AbstractTPFile f1 = (AbstractTPFile) o1;
			AbstractTPFile f2 = (AbstractTPFile) o2;
			
			// Grouping comes before the date: a file with no group name sorts before any grouped
			// file, and differing groups order ascending by name whatever typeOrder says.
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

			// A back-directory operand is placed before the other, then directories before plain
			// files, so only entries of the same kind reach the time test.
			if( f1.isBackDirectory() ){
				return -1;
			}else if( f2.isBackDirectory() ){
				return 1;
			}else if( f1.isDirectory() && !f2.isDirectory() ){
				return -1;
			}else if( !f1.isDirectory() && f2.isDirectory() ){
				return 1;
			}

			// Equal modification times compare as equal.
			if( f1.lastModified() == f2.lastModified() ){
				return 0;
			}

			// Example: ascending with f1 at 200 and f2 at 100 returns 1, putting f1 later;
			// descending with the same times returns -1, putting f1 first.
			if( typeOrder == SORTER_ASC && f1.lastModified() > f2.lastModified() ){
				return 1;
			}

			if( typeOrder == SORTER_DESC && f2.lastModified() > f1.lastModified() ){
				return 1;
			}

			return -1;
						
		}else if(( o1 instanceof EDPalarm) && (o2 instanceof EDPalarm)){
			EDPalarm a1 = (EDPalarm) o1;
			EDPalarm a2 = (EDPalarm) o2;
			
			// Times are ordered by their own compareTo, reversed for descending.
			if( typeOrder == SORTER_ASC )
				return a1.getTimeOccurred().compareTo( a2.getTimeOccurred() );
			
			if( typeOrder == SORTER_DESC )
				return a2.getTimeOccurred().compareTo( a1.getTimeOccurred() );
			
		}else if(( o1 instanceof EDPmpe) && (o2 instanceof EDPmpe)){
			EDPmpe p1 = (EDPmpe) o1;
			EDPmpe p2 = (EDPmpe) o2;
			
			if( typeOrder==SORTER_ASC ){
				if( progTypeSorter == COD_DATE_SORTER ){
					return Integer.compare( p1.m_sm_code_time, p2.m_sm_code_time );
				}else if( progTypeSorter == VAR_DATE_SORTER ){
					return Integer.compare( p1.m_sm_var_time, p2.m_sm_var_time );
				}
			}if( typeOrder == AbstractSorter.SORTER_DESC ){
				if( progTypeSorter == COD_DATE_SORTER ){
					return Integer.compare( p2.m_sm_code_time, p1.m_sm_code_time );
				}else if( progTypeSorter == VAR_DATE_SORTER ){
					return Integer.compare( p2.m_sm_var_time, p1.m_sm_var_time );
				}
			}
			
		}else if( o1 == null && o2 != null){
			// A null sorts after a non-null; two nulls, mixed types or an unknown setting return
			// -1.
			return 1;
		}else if(o1 != null && o2 == null){
			return -1;
		}
		
		return -1;
	}

	
	public int getProgTypeSorter() {
		return progTypeSorter;
	}


	public void setProgTypeSorter(int progTypeSorter) {
		this.progTypeSorter = progTypeSorter;
	}
}
