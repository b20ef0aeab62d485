/*
 * Holds one angle band used by getStrokeEnd: lower and upper bounds, a factor and an offset, kept
 * as text and parsed to int on every getter call.
 */
package com.fenretro.pages.setup.mounting;

public class Range {
    private String min = null;
    private String max = null;
    private String firstFactor = null;
    private String offset = null;

    public Range(String min, String max, String firstNumber, String offset){
    	this.min = min;
    	this.max = max;
    	this.firstFactor = firstNumber;
    	this.offset = offset;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-integer text, so a malformed
     * value surfaces when read, not when the object is built.
     */
    public int getMin(){
        return Integer.parseInt(min);
    }

    public int getMax(){
        return Integer.parseInt(max);
    }

    public int getFirstFactor(){
        return Integer.parseInt(firstFactor);
    }

    public int getOffset(){
        return Integer.parseInt(offset);
    }
}
