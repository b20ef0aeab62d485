/*
 * Base for comparators that order table rows ascending or descending, using a direction flag fixed
 * at construction.
 */
package com.fenretro.lib.files.sorter;

import java.io.Serializable;
import java.util.Comparator;

public abstract class AbstractSorter implements Comparator, Serializable{
	
	// Constant
	public final static int SORTER_ASC = 0;
	public final static int SORTER_DESC = 1;
	
	/**
	 * Holds SORTER_ASC or SORTER_DESC; subclasses test it on each comparison.
	 */
	protected int typeOrder;
	
	public AbstractSorter( int typeOrder ){
		this.typeOrder = typeOrder;
	}
	
	public abstract int compare(Object o1, Object o2);
	
	
}
