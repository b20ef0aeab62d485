/*
 * Declares int codes for facility 68 as compile-time constants that javac copies into every class
 * reading them. Each code is 32964608 plus 68 times 512 (together 32999424) plus an offset from 1
 * to 511. The offsets come in runs with unused gaps between them: 1 to 32, 129 to 261, 449 to 457,
 * 464 to 467 (ending with SSE_LASTEXT), and 471 to 511. Constants sharing a prefix are not always
 * adjacent, so a group cannot be assumed to occupy one contiguous range.
 */
package com.fenretro.lib.network.errorcodes;

public final class sse_code {

	  /**
	   * Times 512 this gives 34816. SSE_VRSN_READ is 32999424 plus 1, and no constant uses offset
	   * 0.
	   */
	  static final public int FACIL_SSE                       = 68;

	  /**
	   * Offsets 1 to 32 run without a gap from here to SSE_SH_CNTVRSN_INT.
	   */
	  static final public int SSE_VRSN_READ                   = 32999425;
	  static final public int SSE_VRSN_SYS                    = 32999426;
	  static final public int SSE_READ                        = 32999427;
	  static final public int SSE_FOPEN                       = 32999428;
	  static final public int SSE_FCLOSE                      = 32999429;
	  static final public int SSE_SFID_READ                   = 32999430;
	  static final public int SSE_PROT_READ                   = 32999431;
	  static final public int SSE_ABORT                       = 32999432;
	  static final public int SSE_RENBSF                      = 32999433;
	  static final public int SSE_RENTSF                      = 32999434;
	  static final public int SSE_DSPRTSF                     = 32999435;
	  static final public int SSE_SFILE_ID                    = 32999436;
	  static final public int SSE_SIZMIS                      = 32999437;
	  static final public int SSE_BADVRSN                     = 32999438;
	  static final public int SSE_NOTFOUND                    = 32999439;
	  static final public int SSE_INVCHECKSUM                 = 32999440;
	  static final public int SSE_BADSIZE                     = 32999441;
	  static final public int SSE_SYSSETUP                    = 32999442;

	  /**
	   * The SSE_SH_ codes take offsets 19 to 26. SSE_SH_CNTVRSN_INT at 32, and SSE_SH_RULES and
	   * SSE_SH_CATEGORIES at 449 and 456, share the prefix but lie elsewhere.
	   */
	  static final public int SSE_SH_FILEGEN                  = 32999443;
	  static final public int SSE_SH_SYS_ID                   = 32999444;
	  static final public int SSE_SH_CNTVRSN                  = 32999445;
	  static final public int SSE_SH_SYSVRSN                  = 32999446;
	  static final public int SSE_SH_NO_ARMS                  = 32999447;
	  static final public int SSE_SH_FLCREATED                = 32999448;
	  static final public int SSE_SH_NO_LOOP                  = 32999449;
	  static final public int SSE_SH_SRCFILE                  = 32999450;
	  static final public int SSE_INVSETUP                    = 32999451;
	  static final public int SSE_UNKNOWN                     = 32999452;
	  static final public int SSE_SETUPDRIOFF                 = 32999453;
	  static final public int SSE_SYSPARAMS                   = 32999454;
	  static final public int SSE_INVALID_IP                  = 32999455;

	  /**
	   * Offset 32 is the top of the first run. Offsets 33 to 128 are unused, so the next constant
	   * jumps by 97.
	   */
	  static final public int SSE_SH_CNTVRSN_INT              = 32999456;

	  /**
	   * Offset 129 opens the longest run: 133 consecutive values up to SSE_SYS_A_ERROR at 261. Its
	   * first thirteen codes, through SSE_WAP_PWR, take offsets 129 to 141.
	   */
	  static final public int SSE_WAP_SSID                    = 32999553;
	  static final public int SSE_WAP_CLOSED                  = 32999554;
	  static final public int SSE_WAP_RADIOFF                 = 32999555;
	  static final public int SSE_WAP_AUTOREBOOT              = 32999556;
	  static final public int SSE_WAP_COUNTRY                 = 32999557;
	  static final public int SSE_WAP_PROFILE                 = 32999558;
	  static final public int SSE_WAP_CHANNEL                 = 32999559;
	  static final public int SSE_WAP_RATE                    = 32999560;
	  static final public int SSE_WAP_BECOINTVL               = 32999561;
	  static final public int SSE_WAP_BECORATE                = 32999562;
	  static final public int SSE_WAP_RTSTHRS                 = 32999563;
	  static final public int SSE_WAP_FRAGTHRS                = 32999564;
	  static final public int SSE_WAP_PWR                     = 32999565;
	  static final public int SSE_PROP_UVL                    = 32999566;
	  static final public int SSE_PROP_UML                    = 32999567;
	  static final public int SSE_PROG_LUN                    = 32999568;
	  static final public int SSE_GI                          = 32999569;
	  static final public int SSE_GO                          = 32999570;
	  static final public int SSE_NO_TITLE                    = 32999571;
	  static final public int SSE_FL_ARM_CNFG                 = 32999572;
	  static final public int SSE_FL_AX_CNFG                  = 32999573;
	  static final public int SSE_LAST_JNT_AXIS               = 32999574;
	  static final public int SSE_ARM_ID                      = 32999575;
	  /**
	   * SSE_WV_DIRECTION_ANGLE to SSE_WV_PLANE_MODALITY take offsets 152 to 155. SSE_WV_HEIGHT and
	   * SSE_WV_DWL_MODALITY lie apart at 249 and 250.
	   */
	  static final public int SSE_WV_DIRECTION_ANGLE          = 32999576;
	  static final public int SSE_WV_AMPLITUDE                = 32999577;
	  static final public int SSE_WV_RADIUS                   = 32999578;
	  static final public int SSE_WV_PLANE_MODALITY           = 32999579;
	  static final public int SSE_BCM_DATA                    = 32999580;
	  static final public int SSE_PROP_FILE                   = 32999581;
	  static final public int SSE_IODEV_ISMST                 = 32999582;
	  /**
	   * The SSE_IR codes run from offset 159 to 177, nineteen in all. SSE_IR_REFERENCE lies apart
	   * at 256.
	   */
	  static final public int SSE_IR_UFRAME                   = 32999583;
	  static final public int SSE_IR_TBL                      = 32999584;
	  static final public int SSE_IR_REACHED                  = 32999585;
	  static final public int SSE_IR_ENBL                     = 32999586;
	  static final public int SSE_IR_CNFG                     = 32999587;
	  static final public int SSE_IR_POS                      = 32999588;
	  static final public int SSE_IR_JNT_P                    = 32999589;
	  static final public int SSE_IR_JNT_N                    = 32999590;
	  static final public int SSE_IR_IN_OUT                   = 32999591;
	  static final public int SSE_IR_DIM_SIZE                 = 32999592;
	  static final public int SSE_IR_ARM                      = 32999593;
	  static final public int SSE_IR_PTYPE                    = 32999594;
	  static final public int SSE_IR_PIDX                     = 32999595;
	  static final public int SSE_IR_PBIT                     = 32999596;
	  static final public int SSE_IR_SHAPE                    = 32999597;
	  static final public int SSE_IR_TYPE                     = 32999598;
	  static final public int SSE_IR_PERMANENT                = 32999599;
	  static final public int SSE_IR_DEBUG                    = 32999600;
	  static final public int SSE_IR_NAME                     = 32999601;

	  /**
	   * The three SSE_CONV codes take offsets 178 to 180, directly ahead of the numbered
	   * configuration series.
	   */
	  static final public int SSE_CONV_ENC                    = 32999602;
	  static final public int SSE_CONV_BEND_ANGLE             = 32999603;
	  static final public int SSE_CONV_ACT                    = 32999604;
	  /**
	   * SSE_WAP_CNFG_1 to SSE_WAP_CNFG_32 take offsets 181 to 212, so SSE_WAP_CNFG_n equals
	   * 32999604 plus n. For n = 10 that gives 32999614.
	   */
	  static final public int SSE_WAP_CNFG_1                  = 32999605;
	  static final public int SSE_WAP_CNFG_2                  = 32999606;
	  static final public int SSE_WAP_CNFG_3                  = 32999607;
	  static final public int SSE_WAP_CNFG_4                  = 32999608;
	  static final public int SSE_WAP_CNFG_5                  = 32999609;
	  static final public int SSE_WAP_CNFG_6                  = 32999610;
	  static final public int SSE_WAP_CNFG_7                  = 32999611;
	  static final public int SSE_WAP_CNFG_8                  = 32999612;
	  static final public int SSE_WAP_CNFG_9                  = 32999613;
	  static final public int SSE_WAP_CNFG_10                  = 32999614;
	  static final public int SSE_WAP_CNFG_11                  = 32999615;
	  static final public int SSE_WAP_CNFG_12                  = 32999616;
	  static final public int SSE_WAP_CNFG_13                  = 32999617;
	  static final public int SSE_WAP_CNFG_14                  = 32999618;
	  static final public int SSE_WAP_CNFG_15                  = 32999619;
	  static final public int SSE_WAP_CNFG_16                  = 32999620;
	  static final public int SSE_WAP_CNFG_17                  = 32999621;
	  static final public int SSE_WAP_CNFG_18                  = 32999622;
	  static final public int SSE_WAP_CNFG_19                  = 32999623;
	  static final public int SSE_WAP_CNFG_20                  = 32999624;
	  static final public int SSE_WAP_CNFG_21                  = 32999625;
	  static final public int SSE_WAP_CNFG_22                  = 32999626;
	  static final public int SSE_WAP_CNFG_23                  = 32999627;
	  static final public int SSE_WAP_CNFG_24                  = 32999628;
	  static final public int SSE_WAP_CNFG_25                  = 32999629;
	  static final public int SSE_WAP_CNFG_26                  = 32999630;
	  static final public int SSE_WAP_CNFG_27                  = 32999631;
	  static final public int SSE_WAP_CNFG_28                  = 32999632;
	  static final public int SSE_WAP_CNFG_29                  = 32999633;
	  static final public int SSE_WAP_CNFG_30                  = 32999634;
	  static final public int SSE_WAP_CNFG_31                  = 32999635;
	  static final public int SSE_WAP_CNFG_32                  = 32999636;

	  /**
	   * Offset 213. SSE_DNET_TUNE, SSE_PFDP_TUNE and SSE_PNIO_TUNE follow at 214 to 216, while
	   * SSE_ETHIP_TUNE sits apart at 255.
	   */
	  static final public int SSE_NUSED_SM4_SAT_ADD_SCALE    = 32999637;

	  static final public int SSE_DNET_TUNE                   = 32999638;

	  static final public int SSE_PFDP_TUNE                   = 32999639;

	  static final public int SSE_PNIO_TUNE                   = 32999640;

	  /**
	   * These three codes fill offsets 217 to 219, just below the per-arm name codes.
	   */
	  static final public int SSE_PROG_ARM_DATA                 = 32999641;
	  static final public int SSE_PROG_INFO                     = 32999642;
	  static final public int SSE_MV_M_STEP                     = 32999643;

	  /**
	   * Twenty name codes, five per arm, take offsets 220 to 239. For arm k from 1 to 4 the RB
	   * name sits at 215 plus 5k, so arm 3's is 32999424 + 230 = 32999654, and its AUX_7 to AUX_10
	   * names follow it in order.
	   */
	  static final public int SSE_ARM_1_RB_NAME                = 32999644;
	  static final public int SSE_ARM_1_AUX_7_NAME             = 32999645;
	  static final public int SSE_ARM_1_AUX_8_NAME             = 32999646;
	  static final public int SSE_ARM_1_AUX_9_NAME             = 32999647;
	  static final public int SSE_ARM_1_AUX_10_NAME             = 32999648;
	  static final public int SSE_ARM_2_RB_NAME                = 32999649;
	  static final public int SSE_ARM_2_AUX_7_NAME             = 32999650;
	  static final public int SSE_ARM_2_AUX_8_NAME             = 32999651;
	  static final public int SSE_ARM_2_AUX_9_NAME             = 32999652;
	  static final public int SSE_ARM_2_AUX_10_NAME             = 32999653;
	  static final public int SSE_ARM_3_RB_NAME                = 32999654;
	  static final public int SSE_ARM_3_AUX_7_NAME             = 32999655;
	  static final public int SSE_ARM_3_AUX_8_NAME             = 32999656;
	  static final public int SSE_ARM_3_AUX_9_NAME             = 32999657;
	  static final public int SSE_ARM_3_AUX_10_NAME             = 32999658;
	  static final public int SSE_ARM_4_RB_NAME                = 32999659;
	  static final public int SSE_ARM_4_AUX_7_NAME             = 32999660;
	  static final public int SSE_ARM_4_AUX_8_NAME             = 32999661;
	  static final public int SSE_ARM_4_AUX_9_NAME             = 32999662;
	  static final public int SSE_ARM_4_AUX_10_NAME             = 32999663;

	  /**
	   * Offsets 240 to 243 give SSE_ARM_k_ID as 32999663 plus k. The SSE_CUSTOM IDs follow at 244
	   * to 248: the controller first, then arms 1 to 4.
	   */
	  static final public int SSE_ARM_1_ID                     = 32999664;
	  static final public int SSE_ARM_2_ID                     = 32999665;
	  static final public int SSE_ARM_3_ID                     = 32999666;
	  static final public int SSE_ARM_4_ID                     = 32999667;
	  static final public int SSE_CUSTOM_CNTRL_ID               = 32999668;
	  static final public int SSE_CUSTOM_ARM1_ID                = 32999669;
	  static final public int SSE_CUSTOM_ARM2_ID                = 32999670;
	  static final public int SSE_CUSTOM_ARM3_ID                = 32999671;
	  static final public int SSE_CUSTOM_ARM4_ID                = 32999672;
	  static final public int SSE_WV_HEIGHT                     = 32999673;
	  static final public int SSE_WV_DWL_MODALITY               = 32999674;

	  /**
	   * Offsets 251 to 254, one per arm in order 1 to 4, like the other per-arm groups.
	   */
	  static final public int SSE_EMOTION_ARM1                  = 32999675;
	  static final public int SSE_EMOTION_ARM2                  = 32999676;
	  static final public int SSE_EMOTION_ARM3                  = 32999677;
	  static final public int SSE_EMOTION_ARM4                  = 32999678;

	  static final public int SSE_ETHIP_TUNE                    = 32999679;
	  static final public int SSE_IR_REFERENCE                = 32999680;

	  /**
	   * Offset 257. The three SSE_RPL codes take 258 to 260.
	   */
	  static final public int SSE_NRDRIVEON_ARM                 = 32999681;

	  static final public int SSE_RPL_DIR_PATH                  = 32999682;
	  static final public int SSE_RPL_SPD_OVR                   = 32999683;
	  static final public int SSE_RPL_PROGRESS                  = 32999684;
	  /**
	   * Offset 261 closes the second run. Offsets 262 to 448 are unused, so SSE_SH_RULES is 188
	   * higher.
	   */
	  static final public int SSE_SYS_A_ERROR                   = 32999685;

	  /**
	   * Offsets 449 to 457 run without a gap through SSE_NOT_PROPERTY.
	   */
	  static final public int SSE_SH_RULES                     = 32999873;
	  static final public int SSE_MULTRULE                     = 32999874;
	  static final public int SSE_PARSE_RULE                   = 32999875;
	  static final public int SSE_OUT_OF_BOUNDS                = 32999876;
	  static final public int SSE_LRULE_FAILED                 = 32999877;
	  static final public int SSE_SRULE_FAILED                 = 32999878;
	  static final public int SSE_NO_SUCH_RULE                 = 32999879;

	  static final public int SSE_SH_CATEGORIES                = 32999880;
	  static final public int SSE_NOT_PROPERTY                 = 32999881;

	  /**
	   * Offsets 458 to 463 are skipped. SSE_INV_UPDATE, SSE_LOAD_CHANGED and SSE_MV_M_CONTEXT take
	   * 464 to 466.
	   */
	  static final public int SSE_INV_UPDATE                   = 32999888;
	  static final public int SSE_LOAD_CHANGED                 = 32999889;
	  static final public int SSE_MV_M_CONTEXT                 = 32999890;

	  /**
	   * Offset 467, one above SSE_MV_M_CONTEXT. Every constant declared above this line is smaller
	   * than SSE_LASTEXT, and every one declared after it is larger, from offset 471 up.
	   */
	  static final public int SSE_LASTEXT	                   = 32999891;

	  /**
	   * Offsets 468 to 470 are skipped. From here the constants rise by one with no gap up to
	   * SSE_BADELEMENT at 511, the last slot of the 512-wide block.
	   */
	  static final public int SSE_M_VIA_AGG_MASK   = 32999895;
	  static final public int SSE_M_DEST_AGG_MASK  = 32999896;
	  static final public int SSE_M_VIA_AGG        = 32999897;
	  static final public int SSE_M_MOD_ON         = 32999898;
	  static final public int SSE_M_IS_VISIBLE    = 32999899;
	  static final public int SSE_M_IS_STEP        = 32999900;
	  static final public int SSE_M_IS_MASTER      = 32999901;
	  static final public int SSE_M_IN             = 32999902;
	  static final public int SSE_M_DEST_AGG       = 32999903;
	  static final public int SSE_M_COND_STATE     = 32999904;
	  static final public int SSE_M_BY             = 32999905;
	  static final public int SSE_M_ARM_MASK       = 32999906;
	  /**
	   * SSE_MV_STATE, the A and B state codes, and the A and B data codes take offsets 483 to 487.
	   */
	  static final public int SSE_MV_STATE         = 32999907;
	  static final public int SSE_MVA_STATE        = 32999908;
	  static final public int SSE_MVB_STATE        = 32999909;
	  static final public int SSE_MVA_DATA         = 32999910;
	  static final public int SSE_MVB_DATA         = 32999911;

	  /**
	   * The three SSE_PROG_CATCH codes take offsets 488 to 490. Single codes follow at 491 to 494.
	   */
	  static final public int SSE_PROG_CATCH_RETRY  = 32999912;
	  static final public int SSE_PROG_CATCH_ERROR  = 32999913;
	  static final public int SSE_PROG_CATCH_TRACE  = 32999914;

	  static final public int SSE_THRD_INFO    = 32999915;

	  static final public int SSE_PARENT_LIM        = 32999916;

	  static final public int SSE_SYS_CALL_RES   = 32999917;

	  static final public int SSE_PROG_RES      = 32999918;

	  /**
	   * These four codes take offsets 495 to 498.
	   */
	  static final public int SSE_LIMIT_DATATYPE     = 32999919;
	  static final public int SSE_LIMIT_ELEMENT      = 32999920;
	  static final public int SSE_CONVERT_WRONG      = 32999921;
	  static final public int SSE_BAD_STACK_CALC     = 32999922;

	  /**
	   * Thirteen codes take offsets 499 to 511. The six SSE_UV codes among them run from 503 to
	   * 508.
	   */
	  static final public int SSE_RRS_ARM1           = 32999923;
	  static final public int SSE_INV_SYSRRS         = 32999924;
	  static final public int SSE_INV_SYSVAR         = 32999925;
	  static final public int SSE_LNKSVE             = 32999926;
	  static final public int SSE_UVNAME             = 32999927;
	  static final public int SSE_UVSIZE             = 32999928;
	  static final public int SSE_UVTYPE             = 32999929;
	  static final public int SSE_UVEXST             = 32999930;
	  static final public int SSE_UVNSPC             = 32999931;
	  static final public int SSE_UVLTNO             = 32999932;
	  static final public int SSE_ELEOUTOF           = 32999933;
	  static final public int SSE_UNPARENT           = 32999934;
	  /**
	   * Offset 511 is the block's last slot. One more value, 32999936, would lie past the block's
	   * end at 32999424 + 511.
	   */
	  static final public int SSE_BADELEMENT         = 32999935;
}
