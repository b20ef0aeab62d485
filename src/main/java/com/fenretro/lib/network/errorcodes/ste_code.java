/*
 * Holds a fixed table of named int codes as public static final compile-time constants, with no
 * methods and no mutable state. Apart from FACIL_STE (0x43), the codes form one unbroken ascending
 * run: STE_AIN starts at 0x01F78600 and each later declaration is exactly one higher, through
 * STE_TP_INFO_10 at 0x01F787FB, with STE_LASTEXT one above that at 0x01F787FC. Every initializer
 * is a literal constant expression, so javac copies the values into any class that reads them.
 * Callers can therefore use them as switch case labels, and a changed value only takes effect in
 * code recompiled against it.
 */
package com.fenretro.lib.network.errorcodes;

// System Table Element codes.

public final class ste_code {

  /** constants */
  public static final int FACIL_STE = 0x43;

  /**
   * 0x01F78600 equals 32,998,912, and the last value in the file is only 508 higher, so every code
   * is a positive int far below Integer.MAX_VALUE and comparing or subtracting two codes cannot
   * overflow. Subtracting this value from any code gives that code's place in the run: 0 for
   * STE_AIN itself, 1 for STE_AOUT.
   */
  public static final int STE_AIN  =	        0x01F78600;
  public static final int STE_AOUT          =   0x01F78601;
  public static final int STE_APPL_ID  	    =   0x01F78602;
  public static final int STE_ARM_ACC_OVR   =   0x01F78603;
  public static final int STE_ARM_DATA      =   0x01F78604;
  public static final int STE_ARM_DEC_OVR   =   0x01F78605;
  public static final int STE_ARM_DISB  	=   0x01F78606;
  public static final int STE_ARM_LINKED    =   0x01F78607;
  public static final int STE_ARM_OVR  	    =   0x01F78608;
  /**
   * The missing space before the equals sign is only layout. Spacing and tabs vary throughout the
   * list and none of it affects a value. STE_ARM_SENSITIVITY is 0x01F78609, place 9, one above
   * STE_ARM_OVR and one below STE_ARM_SIMU.
   */
  public static final int STE_ARM_SENSITIVITY=  0x01F78609;
  public static final int STE_ARM_SIMU      =   0x01F7860a;
  public static final int STE_ARM_SPD_OVR   =   0x01F7860b;
  public static final int STE_ARM_USED      =   0x01F7860c;
  public static final int STE_ARM_VEL       =   0x01F7860d;
  public static final int STE_AUX_BASE      =   0x01F7860e;
  public static final int STE_AUX_KEY       =   0x01F7860f;
  public static final int STE_AUX_MASK      =   0x01F78610;
  public static final int STE_AUX_OFST      =   0x01F78611;
  public static final int STE_AUX_TYPE      =   0x01F78612;
  public static final int STE_AX_CNVRSN     =   0x01F78613;
  public static final int STE_AX_INF        =   0x01F78614;
  public static final int STE_AX_LEN        =   0x01F78615;
  public static final int STE_AX_OFST       =   0x01F78616;
  public static final int STE_A_AXX_1_2_D   =   0x01F78617;
  /**
   * Names stop following alphabetical order here: STE_PGOV_ORNT_PER sits between an A entry and
   * two D entries, yet its value still rises by one to 0x01F78618. Values follow declaration
   * position, not the name. Reordering these lines by name would therefore leave the numbers
   * unsorted, though each name would keep its own literal.
   */
  public static final int STE_PGOV_ORNT_PER =   0x01F78618;
  public static final int STE_D_HDIN_SUSP       =0x01F78619;
  public static final int STE_D_AXX_1_2_D       =0x01F7861a;
  public static final int STE_BACKUP_SET      = 0x01F7861b;
  public static final int STE_BASE        =     0x01F7861c;
  public static final int STE_BIT         =     0x01F7861d;
  public static final int STE_BOOTLINES       = 0x01F7861e;
  public static final int STE_BREG        =     0x01F7861f;
  public static final int STE_BREG_NS   =       0x01F78620;
  /**
   * STE_B_ALONG_1D_NS holds 0x01F78621, place 33 (0x21). Each value is a separate literal rather
   * than being computed from its neighbour, so inserting a new line in the middle does not shift
   * anything below it. A new entry would need a value that no other line here already holds.
   */
  public static final int STE_B_ALONG_1D_NS = 0x01F78621;
  public static final int STE_B_NVRAM     =     0x01F78622;
  public static final int STE_CAL_DATA    =     0x01F78623;
  public static final int STE_CAL_SYS   =       0x01F78624;
  public static final int STE_CAL_USER    =     0x01F78625;
  public static final int STE_CAUX_POS    =     0x01F78626;
  public static final int STE_CIO_TREEID   =    0x01F78627;
  public static final int STE_CNFG_CARE     =   0x01F78628;
  public static final int STE_CNTRL_CNFG     =  0x01F78629;
  public static final int STE_CNTRL_INIT    =   0x01F7862a;
  public static final int STE_COLL_ENBL     =   0x01F7862b;
  public static final int STE_COLL_SOFT_PER =   0x01F7862c;
  public static final int STE_COLL_TYPE       = 0x01F7862d;
  public static final int STE_COND_MASK   =     0x01F7862e;
  public static final int STE_COND_MASK_BACK =  0x01F7862f;
  public static final int STE_CONV_ACC_LIM  =   0x01F78630;
  public static final int STE_CONV_BASE  =      0x01F78631;
  public static final int STE_CONV_CNFG       = 0x01F78632;
  public static final int STE_CONV_DIST   =     0x01F78633;
  public static final int STE_CONV_TYPE     =   0x01F78634;
  public static final int STE_CONV_SHIFT      = 0x01F78635;
  public static final int STE_CONV_SPD       =  0x01F78636;
  public static final int STE_CONV_SPD_LIM    = 0x01F78637;
  public static final int STE_CONV_WIN      =   0x01F78638;
  public static final int STE_CONV_ZERO       = 0x01F78639;
  public static final int STE_CRNT_DATA     =   0x01F7863a;
  public static final int STE_TRK_TBL       =   0x01F7863b;
  /**
   * The STE_TT_ names run from 0x01F7863c to 0x01F78642, seven codes in a row, directly after
   * STE_TRK_TBL at 0x01F7863b. STE_CYCLE then continues at 0x01F78643, so the group sits inside
   * the run without leaving a gap in the numbering.
   */
  public static final int STE_TT_ARM_MASK  =    0x01F7863c;
  public static final int STE_TT_I_PRMS     =   0x01F7863d;
  public static final int STE_TT_PORT_TYPE   =  0x01F7863e;
  public static final int STE_TT_PORT_IDX   =   0x01F7863f;
  public static final int STE_TT_APPL_ID    =  0x01F78640;
  public static final int STE_TT_R_PRMS     =   0x01F78641;
  public static final int STE_TT_POS       =    0x01F78642;
  public static final int STE_CYCLE        =    0x01F78643;
  public static final int STE_C_ALONG_1D    =   0x01F78644;
  public static final int STE_C_AREAL_1D    =   0x01F78645;
  public static final int STE_C_AREAL_2D    =   0x01F78646;
  public static final int STE_DEPEND_DIRS   =   0x01F78647;
  public static final int STE_DFT_ARM       =   0x01F78648;
  public static final int STE_DFT_DV   =        0x01F78649;
  public static final int STE_DFT_LUN      =    0x01F7864a;
  public static final int STE_DFT_SPD      =    0x01F7864b;
  public static final int STE_DIN           =   0x01F7864c;
  public static final int STE_DNS_DOMAIN    =   0x01F7864d;
  public static final int STE_DNS_ORDER     =   0x01F7864e;
  public static final int STE_DNS_SERVERS   =   0x01F7864f;
  public static final int STE_DOUT          =   0x01F78650;
  /**
   * STE_C_ALONG_2D is declared among the D names, so its value 0x01F78651 is not next to
   * STE_C_ALONG_1D (0x01F78644) or STE_C_AREAL_2D (0x01F78646). Codes whose names look related are
   * not necessarily adjacent, and no value range can be inferred from a name prefix.
   */
  public static final int STE_C_ALONG_2D   =    0x01F78651;
  public static final int STE_DV_STS        =   0x01F78652;
  public static final int STE_DV_TOUT       =   0x01F78653;
  public static final int STE_DYN_COLL_FILTER       =   0x01F78654;
  public static final int STE_DYN_FILTER    =   0x01F78655;
  public static final int STE_DYN_MODEL     =   0x01F78656;
  public static final int STE_DYN_WRIST     =   0x01F78657;
  public static final int STE_DYN_WRISTQS   =   0x01F78658;
  /**
   * STE_D_AXES is 0x01F78659, which is 0x59 = 89 places above STE_AIN. Counting declarations from
   * STE_AIN also gives 89, matching a run with no gap or repeated value up to this point.
   */
  public static final int STE_D_AXES        =   0x01F78659;
  public static final int STE_D_CTRL        =   0x01F7865a;
  public static final int STE_D_MTR        =    0x01F7865b;
  public static final int STE_ERROR           = 0x01F7865c;
  public static final int STE_EXE_HELP        = 0x01F7865d;
  /**
   * STE_COLL_EFFECT sits after STE_EXE_HELP rather than beside STE_COLL_ENBL (0x01F7862b) and
   * STE_COLL_TYPE (0x01F7862d). The COLL names therefore spread from 0x01F7862b to 0x01F7865e,
   * with unrelated codes in between.
   */
  public static final int STE_COLL_EFFECT     = 0x01F7865e;
  public static final int STE_FDIN        =     0x01F7865f;
  public static final int STE_FDOUT       =     0x01F78660;
  public static final int STE_FLOW_TBL    =     0x01F78661;
  public static final int STE_FLY_DBUG   =      0x01F78662;
  public static final int STE_FLY_DIST   =      0x01F78663;
  public static final int STE_FLY_PER    =      0x01F78664;
  public static final int STE_FLY_TRAJ  =       0x01F78665;
  public static final int STE_FLY_TYPE  =       0x01F78666;
  public static final int STE_FL_ADLMT       =  0x01F78667;
  public static final int STE_FL_BINARY       = 0x01F78668;
  public static final int STE_FL_CNFG    =      0x01F78669;
  public static final int STE_FL_COMP     =     0x01F7866a;
  public static final int STE_FL_DLMT     =     0x01F7866b;
  public static final int STE_FL_ECHO     =     0x01F7866c;
  public static final int STE_FL_NUM_CHARS    = 0x01F7866d;
  public static final int STE_FL_PASSALL  =     0x01F7866e;
  public static final int STE_FL_RANDOM  =      0x01F7866f;
  public static final int STE_FL_RDFLUSH  =     0x01F78670;
  public static final int STE_FL_STS     =      0x01F78671;
  public static final int STE_FL_SWAP    =      0x01F78672;
  public static final int STE_FOLL_ERR   =      0x01F78673;
  public static final int STE_FW_ARM    =       0x01F78674;
  public static final int STE_FW_AXIS   =       0x01F78675;
  public static final int STE_FW_CNVRSN =       0x01F78676;
  public static final int STE_FW_ENBL   =       0x01F78677;
  public static final int STE_FW_FLOW_LIM =     0x01F78678;
  public static final int STE_FW_SPD_LIM  =     0x01F78679;
  public static final int STE_FW_START   =      0x01F7867a;
  public static final int STE_FW_VAR     =      0x01F7867b;
  public static final int STE_GEN_OVR    =      0x01F7867c;
  public static final int STE_GUN        =      0x01F7867d;
  public static final int STE_HAND_TYPE   =     0x01F7867e;
  public static final int STE_HDIN        =     0x01F7867f;
  public static final int STE_HDIN_SUSP   =     0x01F78680;
  public static final int STE_HLD_DEC_PER =     0x01F78681;
  public static final int STE_HOME       =      0x01F78682;
  /**
   * STE_PGOV_ACCURACY (0x01F78683) is a second PGOV name placed out of order. The three PGOV codes
   * in the file, 0x01F78618, 0x01F78683 and 0x01F7869f, are scattered across the range rather than
   * grouped together.
   */
  public static final int STE_PGOV_ACCURACY =     0x01F78683;
  public static final int STE_IN  =             0x01F78684;
  public static final int STE_IPERIOD   =       0x01F78685;
  public static final int STE_IREG           =  0x01F78686;
  public static final int STE_IREG_NS       =   0x01F78687;
  public static final int STE_JERK           =  0x01F78688;
  public static final int STE_JNT_LIMIT_AREA  = 0x01F78689;
  public static final int STE_JNT_MASK       =  0x01F7868a;
  public static final int STE_JNT_MTURN      =  0x01F7868b;
  public static final int STE_JNT_OVR       =   0x01F7868c;
  public static final int STE_JOG_INCR_DIST   = 0x01F7868d;
  public static final int STE_JOG_INCR_ENBL   = 0x01F7868e;
  public static final int STE_JOG_INCR_ROT    = 0x01F7868f;
  public static final int STE_JOG_SPD_OVR     = 0x01F78690;
  public static final int STE_JPAD_DIST       = 0x01F78691;
  public static final int STE_JPAD_ORNT       = 0x01F78692;
  public static final int STE_JPAD_TYPE       = 0x01F78693;
  public static final int STE_JREG           =  0x01F78694;
  public static final int STE_JREG_NS       =   0x01F78695;
  public static final int STE_LIN_ACC_LIM     = 0x01F78696;
  public static final int STE_LIN_DEC_LIM     = 0x01F78697;
  public static final int STE_LIN_SPD        =  0x01F78698;
  public static final int STE_LIN_SPD_LIM    =  0x01F78699;
  public static final int STE_LOG_TO_PHY      = 0x01F7869a;
  public static final int STE_MAIN_JNTP      =  0x01F7869b;
  public static final int STE_MAIN_POS       =  0x01F7869c;
  public static final int STE_MAIN_XTND      =  0x01F7869d;
  public static final int STE_MAN_SCALE      =  0x01F7869e;
  public static final int STE_PGOV_MAX_SPD_REDUCTION  =   0x01F7869f;
  public static final int STE_MCP_BOARD         = 0x01F786a0;
  public static final int STE_MCP_DATA         =  0x01F786a1;
  public static final int STE_MOD_ACC_DEC     = 0x01F786a2;
  public static final int STE_MOD_MASK       =  0x01F786a3;
  public static final int STE_MOVE_STATE     =  0x01F786a4;
  public static final int STE_MOVE_TYPE       = 0x01F786a5;
  public static final int STE_MTR_ACC_TIME    = 0x01F786a6;
  public static final int STE_MTR_CURR       =  0x01F786a7;
  public static final int STE_MTR_DEC_TIME    = 0x01F786a8;
  public static final int STE_MTR_SPD_LIM     = 0x01F786a9;
  public static final int STE_M_ALONG_1D     =  0x01F786aa;
  public static final int STE_NET_B          =  0x01F786ab;
  public static final int STE_NET_B_DIR      =  0x01F786ac;
  public static final int STE_NET_C_CNFG     =  0x01F786ad;
  public static final int STE_NET_C_DIR       = 0x01F786ae;
  public static final int STE_NET_C_HOST      = 0x01F786af;
  public static final int STE_NET_C_PASS      = 0x01F786b0;
  public static final int STE_NET_C_USER      = 0x01F786b1;
  public static final int STE_NET_HOSTNAME    = 0x01F786b2;
  public static final int STE_NET_I_INT      =  0x01F786b3;
  public static final int STE_NET_I_STR      =  0x01F786b4;
  public static final int STE_NET_L          =  0x01F786b5;
  public static final int STE_NET_MOUNT       = 0x01F786b6;
  public static final int STE_NET_S_INT      =  0x01F786b7;
  public static final int STE_NOLOG_ERROR    =  0x01F786b8;
  public static final int STE_NUM_ALOG_FILES  = 0x01F786b9;
  public static final int STE_NUM_ARMS      =   0x01F786ba;
  public static final int STE_NUM_AUX_AXES   =  0x01F786bb;
  public static final int STE_NUM_DEVICES    =  0x01F786bc;
  /**
   * STE_NUM_JNT_AXES is 0x01F786bd, place 189 (0xbd). The NUM_ names from STE_NUM_ALOG_FILES to
   * STE_NUM_WEAVES run back to back from 0x01F786b9 to 0x01F786c4. STE_NUM_PROG_TIMERS,
   * STE_NUM_VP2_SCRNS, STE_NUM_TREES and STE_NUM_DBS sit elsewhere in the list with their own
   * values.
   */
  public static final int STE_NUM_JNT_AXES   =  0x01F786bd;
  public static final int STE_NUM_LUNS       =  0x01F786be;
  public static final int STE_NUM_MB         =  0x01F786bf;
  public static final int STE_NUM_MB_AHEAD     = 0x01F786c0;
  public static final int STE_NUM_PROGS      =  0x01F786c1;
  public static final int STE_NUM_SCRNS      =  0x01F786c2;
  public static final int STE_NUM_TIMERS     =  0x01F786c3;
  public static final int STE_NUM_WEAVES     =  0x01F786c4;
  public static final int STE_ON_POS_TBL     =  0x01F786c5;
  public static final int STE_OP_JNT        =   0x01F786c6;
  public static final int STE_OP_JNT_MASK     = 0x01F786c7;
  public static final int STE_OP_POS         =  0x01F786c8;
  public static final int STE_OP_REACHED     =  0x01F786c9;
  public static final int STE_OP_TOL_DIST     = 0x01F786ca;
  public static final int STE_OP_TOL_ORNT     = 0x01F786cb;
  public static final int STE_OP_TOOL        =  0x01F786cc;
  public static final int STE_OP_TOOL_DSBL    = 0x01F786cd;
  public static final int STE_OP_TOOL_RMT    =  0x01F786ce;
  public static final int STE_OP_UFRAME      =  0x01F786cf;
  public static final int STE_ORNT_TYPE      =  0x01F786d0;
  public static final int STE_OT_COARSE     =   0x01F786d1;
  public static final int STE_OT_JNT        =   0x01F786d2;
  public static final int STE_OT_POS        =   0x01F786d3;
  public static final int STE_OT_TOL_DIST     = 0x01F786d4;
  public static final int STE_OT_TOL_ORNT     = 0x01F786d5;
  public static final int STE_OT_TOOL       =   0x01F786d6;
  public static final int STE_OT_TOOL_RMT   =   0x01F786d7;
  public static final int STE_OT_UFRAME    =    0x01F786d8;
  public static final int STE_OT_UNINIT    =    0x01F786d9;
  public static final int STE_OUT           =   0x01F786da;
  public static final int STE_PAR            =  0x01F786db;
  public static final int STE_POS_LIMIT_AREA  = 0x01F786dc;
  public static final int STE_PREG        =     0x01F786dd;
  public static final int STE_PREG_NS     =     0x01F786de;
  public static final int STE_PROG_ACC_OVR    = 0x01F786df;
  public static final int STE_PROG_ARM    =     0x01F786e0;
  public static final int STE_PROG_CNFG   =     0x01F786e1;
  public static final int STE_PROG_CONDS  =     0x01F786e2;
  public static final int STE_PROG_DEC_OVR    = 0x01F786e3;
  public static final int STE_PROG_NAME   =     0x01F786e4;
  public static final int STE_PROG_SPD_OVR    = 0x01F786e5;
  /**
   * STE_TIMER_S sits inside the PROG names at 0x01F786e6, while STE_TIMER is at 0x01F7873a, 84
   * values higher. The two share a name stem but are unrelated numerically.
   */
  public static final int STE_TIMER_S        =  0x01F786e6;
  public static final int STE_NUM_PROG_TIMERS = 0x01F786e7;
  public static final int STE_PROG_TIMER_O    = 0x01F786e8;
  public static final int STE_PROG_TIMER_OS   = 0x01F786e9;
  public static final int STE_PROG_TIMER_X   =  0x01F786ea;
  public static final int STE_PROG_TIMER_XS   = 0x01F786eb;
  public static final int STE_PWR_RCVR       =  0x01F786ec;
  public static final int STE_RAD_IDL_QUO     = 0x01F786ed;
  public static final int STE_RAD_TARG       =  0x01F786ee;
  public static final int STE_RAD_VEL       =   0x01F786ef;
  public static final int STE_RBT_CNFG      =   0x01F786f0;
  public static final int STE_RB_FAMILY      =  0x01F786f1;
  public static final int STE_RB_MODEL       =  0x01F786f2;
  public static final int STE_RB_NAME       =   0x01F786f3;
  public static final int STE_RB_STATE       =  0x01F786f4;
  public static final int STE_RB_VARIANT     =  0x01F786f5;
  public static final int STE_RCVR_DIST      =  0x01F786f6;
  public static final int STE_RCVR_LOCK      =  0x01F786f7;
  public static final int STE_RCVR_TYPE      =  0x01F786f8;
  public static final int STE_READ_TOUT      =  0x01F786f9;
  public static final int STE_REC_SETUP     =   0x01F786fa;
  public static final int STE_REF_ARMS      =   0x01F786fb;
  public static final int STE_REM_I_STR    =    0x01F786fc;
  public static final int STE_REM_TUNE     =    0x01F786fd;
  public static final int STE_REMOTE       =    0x01F786fe;
  public static final int STE_RESTORE_SET    =  0x01F786ff;
  /**
   * The low byte wraps here: STE_RESTORE_SET is 0x01F786ff and STE_ROT_ACC_LIM is 0x01F78700,
   * still exactly one higher. Code that looked only at the lowest byte would see 0xff followed by
   * 0x00, so ordering and range checks must use the whole int.
   */
  public static final int STE_ROT_ACC_LIM    =  0x01F78700;
  public static final int STE_ROT_DEC_LIM    =  0x01F78701;
  public static final int STE_ROT_SPD       =   0x01F78702;
  public static final int STE_ROT_SPD_LIM    =  0x01F78703;
  public static final int STE_RREG          =   0x01F78704;
  public static final int STE_RREG_NS       =   0x01F78705;
  public static final int STE_SAFE_ENBL     =   0x01F78706;
  public static final int STE_SDIN           =  0x01F78707;
  public static final int STE_SDOUT          =  0x01F78708;
  public static final int STE_SEG_DATA      =   0x01F78709;
  public static final int STE_SEG_FLY      =    0x01F7870a;
  public static final int STE_SEG_FLY_DIST    = 0x01F7870b;
  public static final int STE_SEG_FLY_PER     = 0x01F7870c;
  public static final int STE_SEG_FLY_TRAJ    = 0x01F7870d;
  public static final int STE_SEG_FLY_TYPE    = 0x01F7870e;
  public static final int STE_SEG_OVR       =   0x01F7870f;
  public static final int STE_SEG_REF_IDX    =  0x01F78710;
  public static final int STE_SEG_STRESS_PER  = 0x01F78711;
  public static final int STE_SEG_TERM_TYPE   = 0x01F78712;
  public static final int STE_SEG_TOL       =   0x01F78713;
  public static final int STE_SEG_TOOL_IDX  =   0x01F78714;
  public static final int STE_SEG_WAIT      =   0x01F78715;
  public static final int STE_SENSOR_CNVRSN  =  0x01F78716;
  public static final int STE_SENSOR_ENBL   =   0x01F78717;
  public static final int STE_SENSOR_GAIN    =  0x01F78718;
  public static final int STE_SENSOR_OFST_LIM  =0x01F78719;
  public static final int STE_SENSOR_TIME     = 0x01F7871a;
  public static final int STE_SENSOR_TYPE     = 0x01F7871b;
  public static final int STE_SERIAL_NUM      = 0x01F7871c;
  public static final int STE_SFRAME     =      0x01F7871d;
  public static final int STE_SING_CARE      =  0x01F7871e;
  public static final int STE_SPD_OPT      =    0x01F7871f;
  public static final int STE_SREG         =    0x01F78720;
  /**
   * STE_SREG_NS is 0x01F78721, place 289 (0x121). In each of the seven register pairs (BREG, IREG,
   * JREG, PREG, RREG, SREG, XREG), the plain name and its _NS partner occupy two consecutive
   * values, with the _NS name one higher.
   */
  public static final int STE_SREG_NS      =    0x01F78721;
  public static final int STE_STARTUP       =   0x01F78722;
  public static final int STE_STARTUP_USER    = 0x01F78723;
  public static final int STE_STRESS_PER      = 0x01F78724;
  public static final int STE_STRK_END_N      = 0x01F78725;
  public static final int STE_STRK_END_P      = 0x01F78726;
  public static final int STE_STRK_END_SYS_N   =0x01F78727;
  public static final int STE_STRK_END_SYS_P   =0x01F78728;
  public static final int STE_SWIM_INIT       = 0x01F78729;
  public static final int STE_SWIM_ADDR      =  0x01F7872a;
  public static final int STE_SWIM_CNFG      =  0x01F7872b;
  public static final int STE_SYNC_ARM     =    0x01F7872c;
  public static final int STE_SYS_CALL_OUT    = 0x01F7872d;
  public static final int STE_SYS_CALL_STS    = 0x01F7872e;
  public static final int STE_SYS_CALL_TOUT   = 0x01F7872f;
  public static final int STE_SYS_ERROR      =  0x01F78730;
  public static final int STE_SYS_ID         =  0x01F78731;
  /**
   * Names carrying NUSED still own a value in the run, here 0x01F78732 and 0x01F78733. Deleting
   * such a line would leave a hole between STE_SYS_ID and STE_SYS_PARAMS, because no later value
   * is renumbered to close it.
   */
  public static final int STE_NUSED_SYS_INP_MAP  =0x01F78732;
  public static final int STE_NUSED_SYS_OUT_MAP =  0x01F78733;
  public static final int STE_SYS_PARAMS     =   0x01F78734;
  public static final int STE_SYS_STATE       =  0x01F78735;
  public static final int STE_TERM_TYPE       =  0x01F78736;
  public static final int STE_THRD_CEXP       =  0x01F78737;
  public static final int STE_THRD_ERROR      =  0x01F78738;
  public static final int STE_THRD_PARAM     =   0x01F78739;
  public static final int STE_TIMER   =           0x01F7873a;
  public static final int STE_TOL_ABT =           0x01F7873b;
  public static final int STE_TOL_COARSE =        0x01F7873c;
  public static final int STE_TOL_FINE  =         0x01F7873d;
  public static final int STE_TOL_JNT_COARSE =    0x01F7873e;
  public static final int STE_TOL_JNT_FINE =      0x01F7873f;
  public static final int STE_TOL_TOUT  =         0x01F78740;
  public static final int STE_TOOL      =         0x01F78741;
  public static final int STE_TOOL_CNTR  =        0x01F78742;
  public static final int STE_TOOL_FRICTION  =    0x01F78743;
  public static final int STE_TOOL_INERTIA  =     0x01F78744;
  public static final int STE_TOOL_MASS  =        0x01F78745;
  public static final int STE_TOOL_RMT  =         0x01F78746;
  public static final int STE_TP_ARM    =         0x01F78747;
  public static final int STE_TP_GEN_INCR  =      0x01F78748;
  public static final int STE_TP_MFRAME    =      0x01F78749;
  public static final int STE_TP_MJOG      =      0x01F7874a;
  public static final int STE_TP_ORNT      =      0x01F7874b;
  public static final int STE_TP_SYNC_ARM   =     0x01F7874c;
  public static final int STE_TUNE        =       0x01F7874d;
  public static final int STE_TURN_CARE   =       0x01F7874e;
  public static final int STE_TX_RATE     =       0x01F7874f;
  public static final int STE_UFRAME      =       0x01F78750;
  public static final int STE_USER_WORD   =       0x01F78751;
  /**
   * STE_VERSION is 0x01F78752, place 338 (0x152), matching its count of declarations from STE_AIN.
   * It is one above STE_USER_WORD and one below STE_WFR_TOUT.
   */
  public static final int STE_VERSION     =       0x01F78752;
  public static final int STE_WFR_TOUT    =       0x01F78753;
  public static final int STE_WFR_IOTOUT  =       0x01F78754;
  public static final int STE_WEAVE_NUM   =       0x01F78755;
  public static final int STE_WEAVE_TBL   =       0x01F78756;
  public static final int STE_WEAVE_TYPE  =       0x01F78757;
  public static final int STE_WORD        =       0x01F78758;
  public static final int STE_WRITE_TOUT    =       0x01F78759;
  public static final int STE_WV_AMP_PER   =      0x01F7875a;
  public static final int STE_WV_AMP_PER_RIGHT =  0x01F7875b;
  public static final int STE_WV_AMP_PER_LEFT  =  0x01F7875c;
  public static final int STE_WV_CNTR_DWL     =   0x01F7875d;
  public static final int STE_WV_LEFT_AMP    =    0x01F7875e;
  public static final int STE_WV_LEFT_DWL     =   0x01F7875f;
  public static final int STE_WV_PLANE    =       0x01F78760;
  public static final int STE_WV_RIGHT_AMP    =   0x01F78761;
  public static final int STE_WV_RIGHT_DWL    =   0x01F78762;
  public static final int STE_WV_SMOOTH     =     0x01F78763;
  public static final int STE_WV_TRV_SPD   =      0x01F78764;
  public static final int STE_XREG           =    0x01F78765;
  public static final int STE_XREG_NS   =         0x01F78766;
  /**
   * From STE_NO_TITLE onward the names follow no alphabetical order at all. The values still
   * continue at 0x01F78767, one above STE_XREG_NS, and keep rising by one per line to the end of
   * the file.
   */
  public static final int STE_NO_TITLE        =   0x01F78767;
  public static final int STE_LATCH_CNFG  =       0x01F78768;
  public static final int STE_FUI_DIRS   =        0x01F78769;
  public static final int STE_WV_LENGTH_WAVE =    0x01F7876a;
  public static final int STE_WEAVE_MODALITY =    0x01F7876b;
  public static final int STE_CUSTOM_CNTRL_ID =     0x01F7876c;
  public static final int STE_CUSTOM_ARM_ID  =    0x01F7876d;
  public static final int STE_APPL_NAME   =       0x01F7876e;
  public static final int STE_C4G_RULES   =       0x01F7876f;
  public static final int STE_CNTRL_OPTIONS   =   0x01F78770;
  public static final int STE_NET_T_HOST  =       0x01F78771;
  public static final int STE_NET_T_INT    =      0x01F78772;
  public static final int STE_B_ASTR_1D_NS    =   0x01F78773;
  public static final int STE_SYSCNFGDATA    =    0x01F78774;
  public static final int STE_APPL_OPTIONS    =   0x01F78775;
  public static final int STE_AUX_SIK_DRVON_ENBL =0x01F78776;
  public static final int STE_AUX_SIK_MASK   =    0x01F78777;
  public static final int STE_FMI      =          0x01F78778;
  public static final int STE_FMO      =          0x01F78779;
  public static final int STE_EMAIL_INT    =      0x01F7877a;
  public static final int STE_EMAIL_STR    =      0x01F7877b;
  public static final int STE_NET_R_STR    =      0x01F7877c;
  public static final int STE_CNTRL_CNFG2     =   0x01F7877d;
  public static final int STE_NUSED_RPLC_STS   =  0x01F7877e;
  public static final int STE_NET_Q_STR    =      0x01F7877f;
  public static final int STE_MDM_STR    =      0x01F78780;
  public static final int STE_MDM_INT    =      0x01F78781;
  public static final int STE_LIN_SPD_RT    =      0x01F78782;
  public static final int STE_CNTRL_TZ    =      0x01F78783;
  public static final int STE_RESERVED	  =	         0x01F78784;
  public static final int STE_NUM_VP2_SCRNS  =	     0x01F78785;
  public static final int STE_VP2_TOUT       =	     0x01F78786;
  public static final int STE_WV_END_DWL  =          0x01F78787;
  public static final int STE_WV_TRV_SPD_PHASE  =    0x01F78788;
  public static final int STE_WV_ONE_CYCLE = 	     0x01F78789;
  public static final int STE_WV_SPD_PROFILE=        0x01F7878a;
  public static final int STE_WEAVE_PHASE  =         0x01F7878b;
  public static final int STE_NUSED_SM4_SAT_SCALE =  0x01F7878c;
  public static final int STE_ARM_SPACE 	  =        0x01F7878d;
  public static final int STE_ODO_METER 	  =        0x01F7878e;
  public static final int STE_RESTART 	   =         0x01F7878f;
  public static final int STE_RESTART_MODE   =       0x01F78790;
  public static final int STE_LOG_TO_DRV	  =        0x01F78791;
  public static final int STE_VP2_TUNE      =        0x01F78792;
  public static final int STE_TOOL_XTREME   =        0x01F78793;
  public static final int STE_CRCOPEN_SET		=    0x01F78794;
  public static final int STE_CRCOPEN_GET		=    0x01F78795;
  public static final int STE_3964R_TUNE			 =  0x01F78796; //3964R Accuracy parameters
  public static final int STE_PROG_ARG				 =  0x01F78797;
  public static final int STE_MV_DATA				 =  0x01F78798;
  public static final int STE_MV_M_UINT			 =  0x01F78799;
  /**
   * 0x01F7879A uses upper-case hex digits where earlier entries use lower case. Java reads both
   * the same, so 0x01F7879A equals 0x01f7879a, which is STE_MV_M_UINT's 0x01F78799 plus one.
   */
  public static final int STE_SEG_ADV				 =  0x01F7879A;
  public static final int STE_SEG_COND			 =  0x01F7879B;
  public static final int STE_MV_M_CONDS		 =  0x01F7879C;
  public static final int STE_MV_M_FLY			 =  0x01F7879D;
  public static final int STE_MV_M_ADV			 =  0x01F7879E;
  public static final int STE_MV_M_PREP		   =  0x01F7879F;
  public static final int STE_MV_M_DEST_TYPE	 =  0x01F787A0;
  public static final int STE_MV_M_VIA_TYPE	   =  0x01F787A1;
  public static final int STE_MV_M_DEST_POS	   =  0x01F787A2;
  public static final int STE_MV_M_DEST_JNTP	 =  0x01F787A3;
  public static final int STE_MV_M_DEST_XTND	 =  0x01F787A4;
  public static final int STE_MV_M_DEST_VEC	   =  0x01F787A5;
  public static final int STE_MV_M_VIA_POS	   =  0x01F787A6;
  public static final int STE_MV_M_VIA_JNTP	   =  0x01F787A7;
  public static final int STE_MV_M_VIA_XTND	   =  0x01F787A8;
  public static final int STE_MV_M_VIA_VEC		 =  0x01F787A9;
  public static final int STE_C4G_IMPORT       =  0x01F787AA; //C4G cartex import parameters
  public static final int STE_SAFE_SPD		     =  0x01F787AB; //Safe speed parameter
  public static final int STE_WSM_ENBL         =  0x01F787AC; //Enable for WSM system
  public static final int STE_NUSED_CT_SHOULDER_RADIUS_NUSED =  0x01F787AD;
  public static final int STE_CRCOPEN_MODE_MASK	=  0x01F787AE; //to modify write mode about dpm area
  public static final int STE_CT_DELAY	       =  0x01F787AF; //value of cart test hand delay
  public static final int STE_GRAMMAR          =  0x01F787B0;  //CEL program instructions
  public static final int STE_VP2_STR          =  0x01F787B1; // VisionParser string definitions
  public static final int STE_VP2_SCRN_ID      =  0x01F787B2; // VisionParser scrn id
  public static final int STE_LIN_SPD_RT_OVR    =  0x01F787B3;
  /**
   * STE_CRCOPEN_MODE (0x01F787B4) carries the same trailing note as STE_CRCOPEN_MODE_MASK
   * (0x01F787AE) but is six values higher. STE_CRCOPEN_SET and STE_CRCOPEN_GET sit at 0x01F78794
   * and 0x01F78795, so the CRCOPEN codes do not form one block.
   */
  public static final int STE_CRCOPEN_MODE	   =  0x01F787B4; //to modify write mode about dpm area
  public static final int STE_WEAVE_NUM_NOMOT   =  0x01F787B5;
  public static final int STE_WEAVE_TYPE_NOMOT  =  0x01F787B6;
  /**
   * The three NOMOT names parallel STE_WEAVE_NUM, STE_WEAVE_TYPE and STE_WEAVE_MODALITY but take
   * new values, 0x01F787B5 to 0x01F787B7. The others keep 0x01F78755, 0x01F78757 and 0x01F7876b,
   * so no fixed offset maps one set onto the other.
   */
  public static final int STE_WEAVE_MODALITY_NOMOT  = 0x01F787B7;
  public static final int STE_MV_M_ARM 		   =  0x01F787B8;
  public static final int STE_TP_SETTINGS_STR     =  0x01F787B9;
  public static final int STE_TP_SETTINGS_INT     =  0x01F787BA;
  public static final int STE_ERR_MSG_PATH      =  0x01F787BB;
  public static final int STE_UDB_FILE          =  0x01F787BC;
  public static final int STE_PROG_LINE		      =  0x01F787BD;
  public static final int STE_PROG_OWNER		    =  0x01F787BE;
  public static final int STE_PROG_DEBUG		    =  0x01F787BF;	 //Program Flow Debug
  public static final int STE_PROG_MOVE		      =  0x01F787C0;	  //Program Flow Debug
  public static final int STE_PROG_EXEC		      =  0x01F787C1;	 //Program Flow Debug
  public static final int STE_PROP_AUTHOR       =  0x01F787C2;
  public static final int STE_PROP_DATE         =  0x01F787C3;
  public static final int STE_PROP_VERSION      =  0x01F787C4;
  public static final int STE_PROP_HOST         =  0x01F787C5;
  public static final int STE_PROP_REVISION     =  0x01F787C6;
  public static final int STE_PROP_TITLE        =  0x01F787C7;
  public static final int STE_PROP_HELP         =  0x01F787C8;
  public static final int STE_OPCDA_FILE        =  0x01F787C9;
	/**
	 * The parentheses and the switch to tab indentation change nothing. (0x01F787CA) is still a
	 * constant expression, usable in a switch label, and one above STE_OPCDA_FILE.
	 */
	public static final int STE_CNTRL_DST		      = (0x01F787CA) ;

  /**
   * The blank line above does not break the run. STE_ERROR_DATA takes 0x01F787CB, directly after
   * STE_CNTRL_DST.
   */
  public static final int STE_ERROR_DATA        =  0x01F787CB;
  /**
   * The mixed-case digits in 0x01f787CC read the same as 0x01F787CC, so the run continues unbroken
   * from STE_ERROR_DATA. STE_RAD_OVR below follows at 0x01F787CD.
   */
  public static final int STE_LAD_OVR         =  	 0x01f787CC; /* Lin Accel Override */
  public static final int STE_RAD_OVR         =  	 0x01f787CD; /* Rot Accel Override */

	public static final int STE_UDB_GROUP			=	(0x01f787CE);	 /* Groups of Users */
	public static final int STE_NUM_TREES                       =(0x01f787CF);
	/**
	 * The four entries marked with this trailing note are not contiguous. STE_PROG_DEBUG,
	 * STE_PROG_MOVE and STE_PROG_EXEC sit at 0x01F787BF to 0x01F787C1, and this one sits at
	 * 0x01F787D0, 15 values later.
	 */
	public static final int STE_PROG_RETURN                      =(0x01f787D0);    //Program Flow Debug
	
	
	/**
	 * The IODEV group spans 0x01F787D1 to 0x01F787DE: fourteen consecutive values from STE_IO_DEV
	 * to STE_IODEV_NAME, continuing directly after STE_PROG_RETURN despite the blank lines above.
	 */
	public static final int STE_IO_DEV =          (0x01F787D1);
	public static final int STE_IODEV_STS =       (0x01F787D2);
	public static final int STE_IODEV_IDX =       (0x01F787D3);
	public static final int STE_IODEV_TYPE =      (0x01F787D4);
	public static final int STE_IODEV_NET =       (0x01F787D5);
	public static final int STE_IODEV_ADRS =      (0x01F787D6);
	public static final int STE_IODEV_ISIZE =     (0x01F787D7);
	public static final int STE_IODEV_OSIZE =     (0x01F787D8);
	public static final int STE_IODEV_APPL =      (0x01F787D9);   
    public static final int STE_IODEV_ERR   =     (0x01F787DA);
    public static final int STE_IODEV_DATA  =     (0x01F787DB);
    public static final int STE_IODEV_NOT_ACTIVE= (0x01F787DC);
    public static final int STE_IODEV_MASK  =     (0x01F787DD);
    public static final int STE_IODEV_NAME = 	(0x01F787DE);
    /**
     * The IOSTS group takes the next fourteen values, 0x01F787DF to 0x01F787EC, from STE_IO_STS to
     * STE_IOSTS_NUM. It starts one above STE_IODEV_NAME, so the two groups abut with no gap.
     */
    public static final int STE_IO_STS     = 	(0x01F787DF);
    public static final int STE_IOSTS_STS  =    (0x01F787E0);
    public static final int STE_IOSTS_DEV  =    (0x01F787E1);
    public static final int STE_IOSTS_PORT_CODE  =  (0x01F787E2);
    public static final int STE_IOSTS_PORT_INDEX =  (0x01F787E3);
    public static final int STE_IOSTS_OFST       =  (0x01F787E4);
    public static final int STE_IOSTS_SIZE      =   (0x01F787E5);
    public static final int STE_IOSTS_RETENTIVE  =  (0x01F787E6);
    public static final int STE_IOSTS_PRIV       =  (0x01F787E7);
    public static final int STE_IOSTS_OPTIONS     = (0x01F787E8);
    public static final int STE_IOSTS_NAME       =  (0x01F787E9);
    public static final int STE_IOSTS_HELP_STR   =  (0x01F787EA);
    public static final int STE_IOSTS_AE         =  (0x01F787EB);
	public static final int STE_IOSTS_NUM        =  (0x01F787EC);
	/**
	 * STE_IODEV_NUM is declared after the IOSTS entries, so it takes 0x01F787ED instead of a value
	 * next to the other IODEV codes. As a result, the IODEV names do not form one contiguous value
	 * range.
	 */
	public static final int STE_IODEV_NUM        =  (0x01F787ED);
	
	public static final int STE_SYS_OPTIONS     =   (0x01F787EE);
    public static final int STE_NUM_DBS         =   (0x01F787EF);
	/**
	 * STE_DB_MSG is 0x01F787F0, place 496 (0x1F0). It and STE_NUM_DBS, one below it, are adjacent
	 * despite the different indentation.
	 */
	public static final int STE_DB_MSG          =   (0x01F787F0);
	
    /**
     * STE_TP_INFO is 0x01F787F1, and each STE_TP_INFO_n below equals STE_TP_INFO plus n for n from
     * 1 to 10. For example, STE_TP_INFO_4 is 0x01F787F1 + 4 = 0x01F787F5.
     */
    public static final int  STE_TP_INFO      =  (0x01F787F1);
	public static final int  STE_TP_INFO_1      =  (0x01F787F2);
	public static final int  STE_TP_INFO_2      =  (0x01F787F3);
	public static final int  STE_TP_INFO_3      =  (0x01F787F4);
	public static final int  STE_TP_INFO_4      =  (0x01F787F5);
	public static final int  STE_TP_INFO_5      =  (0x01F787F6);
	public static final int  STE_TP_INFO_6      =  (0x01F787F7);
	public static final int  STE_TP_INFO_7      =  (0x01F787F8);
	public static final int  STE_TP_INFO_8      =  (0x01F787F9);
	public static final int  STE_TP_INFO_9      =  (0x01F787FA);
	/**
	 * STE_TP_INFO_10 is 0x01F787F1 + 10 = 0x01F787FB, place 507. It is the highest code in the run
	 * below STE_LASTEXT.
	 */
	public static final int  STE_TP_INFO_10      =  (0x01F787FB);
	
    /**
     * 0x01F787FC is place 508, one past STE_TP_INFO_10. All 508 codes from STE_AIN through
     * STE_TP_INFO_10 therefore lie at or above STE_AIN and strictly below this value. A new entry
     * added at the end of the run would take 0x01F787FC, and this value would need to move up to
     * stay one past it.
     */
    public static final int STE_LASTEXT = (0x01F787FC);
  
}
