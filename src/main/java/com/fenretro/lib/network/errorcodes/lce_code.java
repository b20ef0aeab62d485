/*
 * Defines the error codes of facility 0x32 as int constants in a 512-wide block that starts at
 * 0x1F70000 + 0x32 × 512 = 0x1F76400. Codes fill two runs inside that block: one rising from
 * offset 0 to LCE_LASTEXT, and one ending at the top offset, 0x1FF.
 */
package com.fenretro.lib.network.errorcodes;

public final class lce_code {

    public static final int FACIL_LCE = 0x32; // 0x32 (50)

    //Codifica facility LCE
    public static final int LCE_SCAN_OUT  = 0x1F76400;
    public static final int LCE_RDEF  = 0x1F76401;
    public static final int LCE_RENB  = 0x1F76402;
    public static final int LCE_RDSB  = 0x1F76403;
    public static final int LCE_NAT   = 0x1F76404;
    public static final int LCE_CUSED = 0x1F76405;
    public static final int LCE_SYS_ALLOC = 0x1F76406;
    public static final int LCE_QFULL = 0x1F76407;
    public static final int LCE_LASTEXT = 0x1F76408;
    /**
     * Offset 0x1F3; the run climbs one step at a time to LCE_UNKMOT at 0x1FF, the highest value
     * that stays inside this block.
     */
    public static final int LCE_MOTEV_PROD = 0x1F765F3;
    public static final int LCE_NODPM_IDST = 0x1F765F4;
    public static final int LCE_QPOST = 0x1F765F5;
    public static final int LCE_UNKNDPM = 0x1F765F6;
    public static final int LCE_ILLCMD = 0x1F765F7;
    public static final int LCE_UNK_ACT = 0x1F765F8;
    public static final int LCE_UNKNCC = 0x1F765F9;
    public static final int LCE_UNKDACT = 0x1F765FA;
    public static final int LCE_NUSED_RPORT = 0x1F765FB;
    public static final int LCE_SERR = 0x1F765FC;
    public static final int LCE_NOIPCB = 0x1F765FD;
    public static final int LCE_ILLPCKT = 0x1F765FE;
    public static final int LCE_UNKMOT = 0x1F765FF;
}
