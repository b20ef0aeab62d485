/*
 * Shared DecimalFormat constants; the fields written without modifiers are still public static
 * final because they sit in an interface. A zero in a pattern forces a digit, so DF00 prints 5 as
 * "05" and DF0_00 prints 2.5 as "2.50"; DF_TEMP and DF_PERCENT use the same pattern as DF0_0.
 */
package com.fenretro.lib.vp2;

import java.text.DecimalFormat;

/**
 * Common Number Formats. used with teachpendants
 *
 * System:  VP 2000
 * Program: VP2 Code Library
 */
public interface VP2Formats {

      /********************************************************
       * Number Format Constants
       ********************************************************/
      DecimalFormat DF0     = new DecimalFormat("0");

      DecimalFormat DF00    = new DecimalFormat("00");

      DecimalFormat DF000   = new DecimalFormat("000");

      DecimalFormat DF0_0   = new DecimalFormat("0.0");

      DecimalFormat DF0_00  = new DecimalFormat("0.00");

      DecimalFormat DF0_000 = new DecimalFormat("0.000");

      DecimalFormat DF00_0000 = new DecimalFormat("00.0000");

      public final static DecimalFormat DF_TEMP = new DecimalFormat("0.0");

      public final static DecimalFormat DF_PRESS = new DecimalFormat("0.00");

    public static final DecimalFormat DF_PERCENT = new DecimalFormat("0.0");

}
