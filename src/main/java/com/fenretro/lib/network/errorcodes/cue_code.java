package com.fenretro.lib.network.errorcodes;

/***********************************************
 ***** FACILITY CUE *(CEL USER EVENTS) *****
 ***********************************************/
public final class cue_code
{
    /**
     * 10 * 0x200 = 0x1400, which puts CUE_USEREVENT at index 0, 0x01f71400.
     */
    public static final int  FACIL_CUE = 10;

    /* internal codes */
    public static final int  CUE_USEREVENT = 0x01f71400;		/* generic user event */
    public static final int  CUE_LASTEXT = 0x01f71401;		    /* last extern code */
}
