/*
 * Shared constants: unit labels for unknown, millimetre and degree values, plus the codes JPAD_LIN
 * and JPAD_ROT.
 */
package com.fenretro.pages.motion;

public class MotionDefinitions {
  public static final String UNK_MU  =  "[?]";
  public static final String TRASL_MU =  "[mm]";
  public static final String ROT_MU  =  "[\u00b0]";
  
  public static final int JPAD_LIN = 123;
  public static final int JPAD_ROT = 124;
}
