/*
 * Pairs a list of arm-configuration strings with the angle ranges that apply to them;
 * readXmlRanges checks FL_ARM_CNFG against the strings and, on a match, uses these ranges.
 */
package com.fenretro.pages.setup.mounting;

import java.util.Vector;

public class Category {
	private Vector<String> categoryElements = null;
	private Vector<Range> categoryRangesValue = null;
	
	public Category( Vector<String> elements, Vector<Range> ranges ){
		categoryElements = elements;
		categoryRangesValue = ranges;
	}
	
	/**
	 * Both getters return the stored vectors themselves, not copies.
	 */
	public Vector<String> getCategoryElements(){
		return categoryElements;
	}
	
	public Vector<Range> getCategoryRangesValue(){
		return categoryRangesValue;
	}
}
