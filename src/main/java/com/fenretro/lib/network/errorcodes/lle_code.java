/*
 * Defines the error codes of facility 0x36 as int constants in the block that starts at 0x1F70000
 * + 0x36 × 512 = 0x1F76C00.
 */
package com.fenretro.lib.network.errorcodes;

public final class lle_code {

    public static final int FACIL_LLE = 0x36; // 0x36 (54)

    //Codifica facility LLE
    public static final int LLE_LASTEXT = 0x1F76C00;
    public static final int LLE_QID_ELOG = 0x1F76DF7;
    public static final int LLE_QPD_ELOG = 0x1F76DF8;
    public static final int LLE_NUSED_QID_DSPL = 0x1F76DF9;
    public static final int LLE_QPS_DSPL = 0x1F76DFa;
    public static final int LLE_OPN_WDW_C = 0x1F76DFb;
    public static final int LLE_OPN_WDW_T = 0x1F76DFc;
    public static final int LLE_NUSED_VRSN_CHK = 0x1F76DFd;
    public static final int LLE_RSMSTOREFULL = 0x1F76DFe;
    public static final int LLE_RSMDELAYFAIL = 0x1F76DFf;
}
