/*
 * Defines the error codes of facility 0x3A as int constants, with the block starting at 0x1F70000
 * + 0x3A × 512 = 0x1F77400. A low run climbs from that value to LDE_LASTEXT, and a high run fills
 * offsets 0x1F8 to 0x1FF at the top of the block, so the offsets in between are unassigned.
 */
package com.fenretro.lib.network.errorcodes;

public final class lde_code {

    /**
     * The codes below are written as literals and are not computed from this value, so changing it
     * would leave them in the 0x3A block.
     */
    public static final int FACIL_LDE = 0x3a; // 0x3A (58)

    //Codifica facility LDE
    public static final int LDE_NOWINSPACE = 0x1F77400;
    public static final int LDE_TOOMUCH = 0x1F77401;
    public static final int LDE_STARANGE = 0x1F77402;
    public static final int LDE_STORANGE = 0x1F77403;
    public static final int LDE_RANGE = 0x1F77404;
    public static final int LDE_INVPAR = 0x1F77405;
    public static final int LDE_DCSHELP = 0x1F77406;
    public static final int LDE_STUPID = 0x1F77407;
    public static final int LDE_BADARM = 0x1F77408;
    public static final int LDE_NUSED_ACTIVE = 0x1F77409;
    public static final int LDE_NOTACT = 0x1F7740a;
    public static final int LDE_NUSED_BADIN = 0x1F7740b;
    public static final int LDE_NUSED_BADOUT = 0x1F7740c;
    public static final int LDE_INVPER = 0x1F7740d;
    public static final int LDE_INVLIN = 0x1F7740e;
    public static final int LDE_NODSPL = 0x1F7740f;
    public static final int LDE_INVLINTP = 0x1F77410;
    public static final int LDE_INVSEP = 0x1F77411;
    public static final int LDE_INVCHAR = 0x1F77412;
    public static final int LDE_ARMWINBUSY = 0x1F77413;
    public static final int LDE_NO_FBM_PRES = 0x1F77414;
    public static final int LDE_NO_FBS_PRES = 0x1F77415;
    public static final int LDE_NUSED_BADIN_APP = 0x1F77416;
    public static final int LDE_NUSED_BADOUT_APP = 0x1F77417;
    public static final int LDE_LASTEXT = 0x1F77418;
    /**
     * Offset 0x1F8 (504); each constant after it adds one, ending at LDE_SELOOP = 0x1F775FF.
     */
    public static final int LDE_RDIMG = 0x1F775F8;
    public static final int LDE_QIDERR = 0x1F775F9;
    public static final int LDE_QPOERR = 0x1F775FA;
    public static final int LDE_QPEERR = 0x1F775FB;
    public static final int LDE_QINERR = 0x1F775FC;
    public static final int LDE_QACERR = 0x1F775FD;
    public static final int LDE_TIMERR = 0x1F775FE;
    public static final int LDE_SELOOP = 0x1F775FF;
}
