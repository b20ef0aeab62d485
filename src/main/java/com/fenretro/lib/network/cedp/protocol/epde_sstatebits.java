/*
 * Gives each system-state flag its bit position within a 32-bit status word, from 31 down to 0,
 * rather than a mask. The value and name arrays pair every position with its constant name so
 * enum2Text and text2Enum can hand them to the inherited EDPEnum lookups.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_sstatebits extends EDPEnum {


	/**
	 * Position 31 is the sign bit of a Java int, so 1 << 31 yields Integer.MIN_VALUE and a word
	 * with this flag set is negative.
	 */
	public static final int EPB_CDP_LSB_SYS_STATE_DRION = 31;

	public static final int EPB_CDP_LSB_SYS_STATE_DRIOFF = 30;

	public static final int EPB_CDP_LSB_SYS_STATE_HOLD = 29;

	public static final int EPB_CDP_LSB_SYS_STATE_AUTOMATICO = 28;

	public static final int EPB_CDP_LSB_SYS_STATE_PROG = 27;

	public static final int EPB_CDP_LSB_SYS_STATE_ALARM = 26;

	public static final int EPB_CDP_LSB_SYS_STATE_START = 25;

	public static final int EPB_CDP_LSB_SYS_STATE_REMOTE = 24;

	public static final int EPB_CDP_LSB_SYS_STATE_FATAL = 23;

	public static final int EPB_CDP_LSB_SYS_STATE_TPCONN = 22;

	public static final int EPB_CDP_LSB_SYS_STATE_ESTOPAUTO = 21;

	public static final int EPB_CDP_LSB_SYS_STATE_TP_DRIOFF = 20;

	public static final int EPB_CDP_LSB_SYS_STATE_RCP_DRIOFF = 19;

	public static final int EPB_CDP_LSB_SYS_STATE_ALRM_LATCH = 18;

	public static final int EPB_CDP_LSB_SYS_STATE_TP_HOLD = 17;

	public static final int EPB_CDP_LSB_SYS_STATE_RCP_HOLD = 16;

	public static final int EPB_CDP_LSB_SYS_STATE_CP_T1 = 15;

	public static final int EPB_CDP_LSB_SYS_STATE_CP_AUTO_L = 14;

	public static final int EPB_CDP_LSB_SYS_STATE_CP_AUTO_R = 13;

	public static final int EPB_CDP_LSB_SYS_STATE_13 = 12;

	public static final int EPB_CDP_LSB_SYS_STATE_PFACTION = 11;

	public static final int EPB_CDP_LSB_SYS_STATE_DEADMAN = 10;

	public static final int EPB_CDP_LSB_SYS_STATE_TP_ON_CABINET = 9;

	public static final int EPB_CDP_LSB_SYS_STATE_RECOVERY = 8;

	public static final int EPB_CDP_LSB_SYS_STATE_CP_T2 = 7;

	public static final int EPB_CDP_LSB_SYS_STATE_TPLOCK = 6;

	public static final int EPB_CDP_LSB_SYS_STATE_TP_NEW = 5;

	public static final int EPB_CDP_LSB_SYS_STATE_PC = 4;

	public static final int EPB_CDP_LSB_SYS_STATE_ESTOP = 3;

	/**
	 * To test a flag, shift 1 by its position: RUN is 2, so use (state >> 2) & 1, or state & (1 <<
	 * 2), which is state & 4.
	 */
	public static final int EPB_CDP_LSB_SYS_STATE_RUN = 2;

	public static final int EPB_CDP_LSB_SYS_STATE_JOG = 1;

	/**
	 * Position 0 is the lowest bit, with mask 1 << 0 = 1.
	 */
	public static final int EPB_CDP_LSB_SYS_STATE_ALL_ARMS_IN_STANDBY = 0;

	/**
	 * Pass a bit position, not a mask, as z_enum: 29 matches HOLD, while the mask 1 << 29 =
	 * 536870912 matches no entry.
	 */
	public static String enum2Text(int z_enum) {
		return enum2Text( z_enum, value, name);
	}
	public static int text2Enum(String enum_name) {
		return text2Enum( enum_name, value, name);
	}
	/**
	 * Entry i holds 31 - i, so the list covers each position from 0 to 31 exactly once in
	 * descending order, and name[i] must stay in the same order.
	 */
	public static int[] value = {
	    31,
	    30,
	    29,
	    28,
	    27,
	    26,
	    25,
	    24,
	    23,
	    22,
	    21,
	    20,
	    19,
	    18,
	    17,
	    16,
	    15,
	    14,
	    13,
	    12,
	    11,
	    10,
	    9,
	    8,
	    7,
	    6,
	    5,
	    4,
	    3,
	    2,
	    1,
	    0};
	/**
	 * Thirty-two names, one per value entry; adding or moving a constant means editing both arrays
	 * at the same index.
	 */
	public static String[] name  = {
	    "EPB_CDP_LSB_SYS_STATE_DRION",
	    "EPB_CDP_LSB_SYS_STATE_DRIOFF",
	    "EPB_CDP_LSB_SYS_STATE_HOLD",
	    "EPB_CDP_LSB_SYS_STATE_AUTOMATICO",
	    "EPB_CDP_LSB_SYS_STATE_PROG",
	    "EPB_CDP_LSB_SYS_STATE_ALARM",
	    "EPB_CDP_LSB_SYS_STATE_START",
	    "EPB_CDP_LSB_SYS_STATE_REMOTE",
	    "EPB_CDP_LSB_SYS_STATE_FATAL",
	    "EPB_CDP_LSB_SYS_STATE_TPCONN",
	    "EPB_CDP_LSB_SYS_STATE_ESTOPAUTO",
	    "EPB_CDP_LSB_SYS_STATE_TP_DRIOFF",
	    "EPB_CDP_LSB_SYS_STATE_RCP_DRIOFF",
	    "EPB_CDP_LSB_SYS_STATE_ALRM_LATCH",
	    "EPB_CDP_LSB_SYS_STATE_TP_HOLD",
	    "EPB_CDP_LSB_SYS_STATE_RCP_HOLD",
	    "EPB_CDP_LSB_SYS_STATE_CP_T1",
	    "EPB_CDP_LSB_SYS_STATE_CP_AUTO_L",
	    "EPB_CDP_LSB_SYS_STATE_CP_AUTO_R",
	    "EPB_CDP_LSB_SYS_STATE_13",
	    "EPB_CDP_LSB_SYS_STATE_PFACTION",
	    "EPB_CDP_LSB_SYS_STATE_DEADMAN",
	    "EPB_CDP_LSB_SYS_STATE_TP_ON_CABINET",
	    "EPB_CDP_LSB_SYS_STATE_RECOVERY",
	    "EPB_CDP_LSB_SYS_STATE_CP_T2",
	    "EPB_CDP_LSB_SYS_STATE_TPLOCK",
	    "EPB_CDP_LSB_SYS_STATE_TP_NEW",
	    "EPB_CDP_LSB_SYS_STATE_PC",
	    "EPB_CDP_LSB_SYS_STATE_ESTOP",
	    "EPB_CDP_LSB_SYS_STATE_RUN",
	    "EPB_CDP_LSB_SYS_STATE_JOG",
	    "EPB_CDP_LSB_SYS_STATE_ALL_ARMS_IN_STANDBY"};
}
