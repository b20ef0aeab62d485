/*
 * Shared int constants for icon size, border flags, field kinds and image states.
 */
package com.fenretro.lib.vp2;

public interface VP2GraphicConstants {

    public static final int STD_SIZE	    = 48;

    // border flags
    public static final int CENTER_ICON     = 1;
    /**
     * The border flags are distinct bits (1, 2 and 8), so they can be combined with | and tested
     * with &.
     */
    public static final int BLUE_BORDER     = 2;
    public static final int NO_FRAME 	    = 8;

    public static final int ALPHA   = 0;
    public static final int HIDDEN  = 1;
    public static final int INTEGER = 2;
    public static final int DECIMAL = 3;
    public static final int DATE    = 4;
    public static final int TIME    = 5;

    // image states
    public static final int IDLE		= 0;
    public static final int ACTIVE		= 1;
    public static final int ERROR		= 2;
    public static final int PRESSED		= 3;
}
