/*
 * Defines the error codes of facility 0x6C as public int constants and holds no logic. Each value
 * is 0x1F70000 plus the facility number times 512 plus an offset, so 0x6C × 512 = 0xD800 gives the
 * first code, 0x1F7D800, at offset 0. Offsets climb by one with no gaps, and KRE_LASTEXT holds the
 * first unused offset.
 */
package com.fenretro.lib.network.errorcodes;

public final class kre_code {

    public static final int FACIL_KRE = 0x6C; // 0x6C (108)

    //Codifica facility K&R
    public static final int KRE_NOMEM = 0x1F7D800;
    public static final int KRE_OPEN  = 0x1F7D801;
    public static final int KRE_GEO_STR = 0x1F7D802;
    public static final int KRE_GEO_REA = 0x1F7D803;
    public static final int KRE_GEO_FRA = 0x1F7D804;
    public static final int KRE_GEO_JNT = 0x1F7D805;
    public static final int KRE_COM_BAS = 0x1F7D806;
    public static final int KRE_COM_OUT = 0x1F7D807;
    public static final int KRE_COM_DIS = 0x1F7D808;
    public static final int KRE_COM_PLA = 0x1F7D809;
    public static final int KRE_COM_RIG = 0x1F7D80a;
    public static final int KRE_COM_ABS = 0x1F7D80b;
    public static final int KRE_GRA_REA = 0x1F7D80c;
    public static final int KRE_ACT_REA = 0x1F7D80d;
    public static final int KRE_ACT_INC = 0x1F7D80e;
    public static final int KRE_ACT_FAC = 0x1F7D80f;
    public static final int KRE_ACT_SIN = 0x1F7D810;
    public static final int KRE_ACT_NSQ = 0x1F7D811;
    public static final int KRE_ACT_BRA = 0x1F7D812;
    public static final int KRE_FMRF_FPNE = 0x1F7D813;
    public static final int KRE_FMRF_CA = 0x1F7D814;
    public static final int KRE_FMRF_NCEMC = 0x1F7D815;
    public static final int KRE_FMRF_NCEMR = 0x1F7D816;
    public static final int KRE_LUDC_SM = 0x1F7D817;
    public static final int KRE_FVRF_FPNE = 0x1F7D818;
    public static final int KRE_FVEME = 0x1F7D819;
    public static final int KRE_FVRF_CA = 0x1F7D81a;
    public static final int KRE_FRF = 0x1F7D81b;
    public static final int KRE_FARF = 0x1F7D81c;
    /**
     * Sits at the end of the run, so a new code would take 0x1F7D81D and this value would move up
     * by one.
     */
    public static final int KRE_LASTEXT = 0x1F7D81D;
}
