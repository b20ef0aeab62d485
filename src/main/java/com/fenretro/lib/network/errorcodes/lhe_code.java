/*
 * Defines the error codes of facility 0x34 as int constants in the block that begins at 0x1F70000
 * + 0x34 × 512 = 0x1F76800. Codes sit in two runs: a low one counting from offset 0 to
 * LHE_LASTEXT, and a high one counting up to offset 0x1FF, with no codes at the offsets between.
 * Names containing NUSED take slots in the runs like any other name. Because every value is a
 * literal, removing an entry leaves a gap and does not shift the rest.
 */
package com.fenretro.lib.network.errorcodes;

public final class lhe_code {

    /**
     * Each code below contains this number (0x34 × 512 = 0x6800 inside 0x1F76800) as part of a
     * literal, so the codes and this constant must be kept in step by hand.
     */
    public static final int FACIL_LHE = 0x34; // 0x34 (52)

    //Codifica facility LHE
    public static final int LHE_NUSED_PCK_NOROOM = 0x1F76800;
    public static final int LHE_NUSED_SIM1_FAIL = 0x1F76801;
    public static final int LHE_NUSED_SIM2_FAIL = 0x1F76802;
    public static final int LHE_NUSED_SIM3_FAIL = 0x1F76803;
    public static final int LHE_NUSED_SIM4_FAIL = 0x1F76804;
    public static final int LHE_NUSED_SIM1_RBFAIL = 0x1F76805;
    public static final int LHE_NUSED_SIM2_RBFAIL = 0x1F76806;
    public static final int LHE_NUSED_SIM3_RBFAIL = 0x1F76807;
    public static final int LHE_NUSED_SIM4_RBFAIL = 0x1F76808;
    public static final int LHE_RD_PIMG = 0x1F76809;
    public static final int LHE_TMRS_ALL = 0x1F7680a;
    public static final int LHE_NUSED_IOUPD_FAIL = 0x1F7680b;
    public static final int LHE_NUSED_SLOT_FAIL = 0x1F7680c;
    public static final int LHE_NUSED_BASE_FAIL = 0x1F7680d;
    public static final int LHE_NUSED_LOGTASPHT = 0x1F7680e;
    public static final int LHE_NUSED_OVRD_PRC_OOR = 0x1F7680f;
    public static final int LHE_NUSED_THRS_EXC = 0x1F76810;
    public static final int LHE_NUSED_INTEC_BOARDFAIL = 0x1F76811;
    public static final int LHE_NUSED_INTEC_HD_WATCHDOG = 0x1F76812;
    public static final int LHE_NUSED_INTEC_FAIL_24V = 0x1F76813;
    public static final int LHE_NUSED_INTEC_FUSE_FAULT = 0x1F76814;
    public static final int LHE_NUSED_INTEC_FAIL_ANALOG_SUPPLY = 0x1F76815;
    public static final int LHE_CHHLOST = 0x1F76816;
    public static final int LHE_NUSED_RSM_FAIL = 0x1F76817;
    public static final int LHE_NUSED_REM_FAIL = 0x1F76818;
    public static final int LHE_NOMEM = 0x1F76819;
    public static final int LHE_NUSED_WRONG_PORT_TYPE_O = 0x1F7681a;
    public static final int LHE_NUSEDC4G_WRONG_BIT_POS = 0x1F7681b;
    public static final int LHE_NUSED_WRONG_PORT_TYPE_I = 0x1F7681c;
    public static final int LHE_NUSED_WRONG_SYS_INP_MAP_PORT_IDX = 0x1F7681d;
    public static final int LHE_NUSED_CIOCROSSUNKSRCPORTTYPE = 0x1F7681e;
    public static final int LHE_NUSED_CIOCROSSUNKDSTPORTTYPE = 0x1F7681f;
    public static final int LHE_NUSED_CIOCROSSCKECKSRCPRTERR = 0x1F76820;
    public static final int LHE_NUSED_CIOCROSSCKECKDSTPRTERR = 0x1F76821;
    public static final int LHE_NUSED_CIOCROSSINVCOMBINATION = 0x1F76822;
    public static final int LHE_NUSED_CIOCROSSBITMISMATCH = 0x1F76823;
    public static final int LHE_NUSED_CIOCROSSBITOUTOFRANGE = 0x1F76824;
    /**
     * Offset 0x25 (37), one past the last low code.
     */
    public static final int LHE_LASTEXT = 0x1F76825;
    /**
     * Offset 0x1F3; 13 codes fill offsets 0x1F3 to 0x1FF.
     */
    public static final int LHE_QPS_SSTM = 0x1F769F3;
    public static final int LHE_NUSED_QID_CHST = 0x1F769F4;
    public static final int LHE_NUSEDC4G_QPS_SSTM = 0x1F769F5;
    public static final int LHE_QPS_CHST = 0x1F769F6;
    public static final int LHE_NUSED_QCR_IOHD = 0x1F769F7;
    public static final int LHE_CRE_SMPH = 0x1F769F8;
    public static final int LHE_RQS_TDSC = 0x1F769F9;
    public static final int LHE_SPD_IOHD = 0x1F769FA;
    public static final int LHE_NUSED_QPS_PLC = 0x1F769FB;
    public static final int LHE_NUSED_RESQ_ID = 0x1F769FC;
    public static final int LHE_NUSED_QPD_WR = 0x1F769FD;
    public static final int LHE_NUSED_TRA_QID = 0x1F769FE;
    /**
     * The largest value in this class; the next value, 0x1F76A00, equals 0x1F70000 + 0x35 × 512
     * and so falls outside this facility's block.
     */
    public static final int LHE_CIRBUFULL = 0x1F769FF;
}
