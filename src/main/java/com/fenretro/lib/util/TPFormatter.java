/*
 * Turns numbers and dates into fixed display strings, building a fresh formatter on each call.
 * Number output uses the English locale, so the decimal mark is always a dot regardless of the
 * system locale, and grouping is off. Fraction digits are pinned to a fixed count per kind of
 * value.
 */
package com.fenretro.lib.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TPFormatter {

	/**
	 * Always six decimals; for example 1234.5 becomes "1234.500000". The six-digit integer limit
	 * drops high-order digits, so 1234567.0 would print as "234567.000000".
	 */
	public static String getFormattedCalibrationData(double number) {
		NumberFormat calFormat = NumberFormat.getInstance(Locale.ENGLISH);
	    calFormat.setMaximumFractionDigits(6);
	    calFormat.setMinimumFractionDigits(6);
	    calFormat.setMaximumIntegerDigits(6);
	    calFormat.setGroupingUsed(false);
	    return calFormat.format(number);
	}
	
	public static String getFormattedPositionData(double number) {
		// NaN yields an empty string instead of a text like "NaN", so a missing position shows as
		// a blank field.
		if(!Double.isNaN(number)) {
			NumberFormat posFormat = NumberFormat.getInstance(Locale.ENGLISH);
		    posFormat.setMaximumFractionDigits(3);
		    posFormat.setMinimumFractionDigits(3);
		    posFormat.setMaximumIntegerDigits(6);
		    posFormat.setGroupingUsed(false);
		    return posFormat.format(number);
		} else {
			return "";
		}
	}
	
	public static String getFormattedDate(Date date, boolean withMillis) {
		String  format = "yyyy-MM-dd HH:mm:ss";
		if (withMillis)
			format += ".SSS";
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// Forcing GMT makes the output independent of the machine's time zone; with millis the
		// pattern gives e.g. "2000-01-31 13:05:09.042".
		formatter.setTimeZone(TimeZone.getTimeZone("GMT")); //Use GMT time
		return formatter.format(date);
	}
	
	/**
	 * No time zone is set here, so unlike the other date methods this uses the JVM default zone;
	 * underscores and dots replace spaces and colons.
	 */
	public static String getFormattedDateToCRC(Date date) {
		String  format = "yyyy_MM_dd_HH.mm.ss";
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}

	public static String getFormattedTime(Date date, boolean withMillis) {
		String  format = "HH:mm:ss";
		if (withMillis)
			format += ".SSS";
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		formatter.setTimeZone(TimeZone.getTimeZone("GMT")); //Use GMT time
		return formatter.format(date);
	}

	public static String getFormattedVersion(float value) {
		NumberFormat posFormat = NumberFormat.getInstance(Locale.ENGLISH);
	    posFormat.setMaximumFractionDigits(2);
	    posFormat.setMinimumFractionDigits(2);
	    posFormat.setMaximumIntegerDigits(6);
	    posFormat.setGroupingUsed(false);
	    // Two fixed decimals, so 5.1f prints as "5.10".
	    return posFormat.format(value);
	}

	/**
	 * Unlike the other number formats, there is no integer-digit limit here, so large energy
	 * values keep all their digits.
	 */
	public static String getFormattedEnergy(float value) {
		NumberFormat energyFormat = NumberFormat.getInstance(Locale.ENGLISH);
		energyFormat.setMaximumFractionDigits(3);
		energyFormat.setMinimumFractionDigits(3);
		energyFormat.setGroupingUsed(false);
		return energyFormat.format(value);
	}

	public static DecimalFormat getDecimalFormat() {
	    // This uses the default locale with grouping left on, so the decimal mark and thousands
	    // separators follow the system settings, unlike the English-locale methods above.
	    DecimalFormat format=new DecimalFormat();
	    format.setMaximumFractionDigits(3);
	    format.setMinimumFractionDigits(3);
		return format;
	}
	
}
