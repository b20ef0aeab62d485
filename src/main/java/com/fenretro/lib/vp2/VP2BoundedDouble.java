/*
 * Holds a double value with lower and upper bounds, a scale and a DecimalFormat used for display.
 * The int and float constructors and set divide incoming numbers by scale, while getValue,
 * getIntValue and getFloatValue multiply by it, so values go in and come out in the same units.
 * checkAndSet installs new bounds and clamps the stored value into them. toString formats the
 * stored value with df.
 */
package com.fenretro.lib.vp2;

import java.text.DecimalFormat;

public class VP2BoundedDouble implements VP2Formats {
	
	/**
	 * Use codes passed to setScale; any other code gets the default scale and the DF0 format.
	 */
	public static final int POSITION = 1;
	public static final int JOINT_POSITION = 2;

	public double scale = 1.0;
	public DecimalFormat df = DF0_00;
	
	public double value = 0.0;
	public double min = Double.MIN_VALUE;
	public double max = Double.MAX_VALUE;

	/**
      * Constructor
      */
    public VP2BoundedDouble() {
	}

	public VP2BoundedDouble(int type) {
		setScale(type);
	}

	public VP2BoundedDouble(double val) {
	    this.value = val;
	}

	public VP2BoundedDouble(double val, double min, double max) {
	    this.value = val;
	    this.min = min;
	    this.max = max;
	}

	public VP2BoundedDouble(int val, int min, int max, int vp2_use) {
		setScale(vp2_use);
	    this.value = val / scale;
	    this.min = min / scale;
	    this.max = max / scale;
	}

	public VP2BoundedDouble(float val, float min, float max, int vp2_use) {
		setScale(vp2_use);
	    this.value = val / scale;
	    this.min = min / scale;
	    this.max = max / scale;
	}
	
	public VP2BoundedDouble(int val, int vp2_use) {
		setScale(vp2_use);
	    this.value = val / scale;
	}
	
	public VP2BoundedDouble(VP2BoundedDouble ref) {
		this.value = ref.value;
		this.min = ref.min;
		this.max = ref.max;
		this.scale = ref.scale;
		this.df = ref.df;
	}
	
	/**
	  * Internal value setting
	  */
	 
	 
	public void set(int i) {
		this.value = i / scale;
	}

	public void set(double s) {
		this.value = s / scale;
	}
	
	public void set(double min, double max)	{
		this.min = min;
		this.max = max;
	}
	
	public boolean checkAndSet(int min, int max) {
		return checkAndSet(min / scale, max / scale);
	}

	/**
	 * If max is below min, the range collapses to min, so (5, 3) gives [5, 5]. A value of 12 with
	 * bounds (0, 10) becomes 10 and the method returns false; true means the value was already
	 * inside the bounds.
	 */
	public boolean checkAndSet(double min, double max) {
	    if (max < min)
	        max = min;
	    this.min = min;
	    this.max = max;
	    if (value < min) {
	        value = min;
	        return false;
	    } else
	    if (value > max) {
	        value = max;
	        return false;	
	    }
	    return true;
	}

	/**
	  * External value setting
	  */
	 
	public double getConvValue(int value) {
		return value / scale;
	}

	public double getValue() {
		return value * scale;
	}

	public int getIntValue() {
		// The cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
		return (int) (value * scale);
	}

	public float getFloatValue() {
		return (float) (value * scale);
	}
	
	/**
	 * Copies only the value; bounds, scale and format stay as they were, unlike the copy
	 * constructor, which copies all five fields.
	 */
	public void copyFrom(VP2BoundedDouble ref) {
		this.value = ref.value;
	}
	
	@Override
	public String toString() {
	    return df.format(value);
	}

	/**
	  * Scale and Format definitions
	  */
	private void setScale(int vp2_use) {
		// Both branches set scale to 1.0, so the conversions leave numbers unchanged and the use
		// code only picks the format.
		switch (vp2_use) {
		case POSITION: 
		case JOINT_POSITION:
			scale = 1.0;
			df = DF00_0000;
			break;	
		default:
			scale = 1.0;
			df = DF0;
		}
	}

}
