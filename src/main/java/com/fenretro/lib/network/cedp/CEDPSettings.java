/*
 * Shared constants: the wire size in bytes of each EDP scalar type, and the sentinel value that
 * marks each type as uninitialised.
 */
package com.fenretro.lib.network.cedp;

/**
 * Settings class that will be used to define values throughout the CEDP
 * package.
 */
public final  class CEDPSettings {

    public static final int    EPL_STD_BUFFER    = 1024;
    public static final int    EPL_INT_SIZE      = 4;
    public static final int    EPL_INT64_SIZE    = 8;
    public static final int    EPL_REA_SIZE      = 4;
    public static final int    EPL_BOO_SIZE      = 4;
    public static final int    EPL_BOO_ARRAY_SIZE= 1;
    public static final int    EPL_CHAR_SIZE     = 1;
    /**
     * The same bit pattern as Integer.MIN_VALUE.
     */
    public static final int    GBL_INTUNINIT     = 0x80000000;
    /**
     * The int sentinel 0x80000000 repeated in both 32-bit halves.
     */
    public static final long   GBL_INT64UNINIT   = 0x8000000080000000L;
    public static final int    GBL_REAUNINIT     = 0x7FFFFFFF;
    public static final float  EPL_REAUNINIT     = EDPrea.intBitsToFloat(GBL_REAUNINIT);
    public static final int    GBL_STRUNINIT     = 0x7FFFFFFF;
    public static final int    GBL_BOOUNINIT     = 0x7F;
}
