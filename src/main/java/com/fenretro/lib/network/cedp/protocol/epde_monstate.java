package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Monitor states. The codes are not contiguous: UNKNOWN (-2) and UNDEF (-1) are negative, there is
 * no 0, and the remaining states run from 1 to 11.
 */
public class epde_monstate extends EDPEnum {


	/**
	 * Unknown state.
	 */
	public static final int EPL_CDP_EPL_MON_ST_UNKNOWN = -2;

	/**
	 * Unknown ID.
	 */
	public static final int EPL_CDP_EPL_MON_ST_UNDEF = -1;

	/**
	 * Monitor is defined.
	 */
	public static final int EPL_CDP_EPL_MON_ST_DEF = 1;

	/**
	 * Monitor is just enabled.
	 */
	public static final int EPL_CDP_EPL_MON_ST_JUST_ENB = 2;

	/**
	 * Monitor is enabled.
	 */
	public static final int EPL_CDP_EPL_MON_ST_ENB = 3;

	/**
	 * Monitor is disabled.
	 */
	public static final int EPL_CDP_EPL_MON_ST_DIS = 4;

	/**
	 * Monitor is deleted.
	 */
	public static final int EPL_CDP_EPL_MON_ST_DEL = 5;

	/**
	 * Monitor is dead.
	 */
	public static final int EPL_CDP_EPL_MON_ST_DEAD = 6;

	/**
	 * Monitor is about to open an IPC.
	 */
	public static final int EPL_CDP_EPL_MON_ST_OPENING = 7;

	/**
	 * Monitor is about to close the IPC.
	 */
	public static final int EPL_CDP_EPL_MON_ST_CLOSING = 8;

	/**
	 * Monitor is about to enable the associated IPC.
	 */
	public static final int EPL_CDP_EPL_MON_ST_ENABLING = 9;

	/**
	 * Monitor is about to disable the associated IPC.
	 */
	public static final int EPL_CDP_EPL_MON_ST_DISABLING = 10;

	/**
	 * Monitor has an open IPC.
	 */
	public static final int EPL_CDP_EPL_MON_ST_OPENED = 11;

	public static String enum2Text(int z_enum) {
		return enum2Text( z_enum, value, name);
	}
	public static int text2Enum(String enum_name) {
		return text2Enum( enum_name, value, name);
	}
	/**
	 * Lookups go through this table, not through array position. DEF has value 1 but sits at index
	 * 2, so a state must never be used as an index into name. value[i] pairs with name[i].
	 */
	public static int[] value = {
	    -2,
	    -1,
	    1,
	    2,
	    3,
	    4,
	    5,
	    6,
	    7,
	    8,
	    9,
	    10,
	    11};
	public static String[] name  = {
	    "EPL_CDP_EPL_MON_ST_UNKNOWN",
	    "EPL_CDP_EPL_MON_ST_UNDEF",
	    "EPL_CDP_EPL_MON_ST_DEF",
	    "EPL_CDP_EPL_MON_ST_JUST_ENB",
	    "EPL_CDP_EPL_MON_ST_ENB",
	    "EPL_CDP_EPL_MON_ST_DIS",
	    "EPL_CDP_EPL_MON_ST_DEL",
	    "EPL_CDP_EPL_MON_ST_DEAD",
	    "EPL_CDP_EPL_MON_ST_OPENING",
	    "EPL_CDP_EPL_MON_ST_CLOSING",
	    "EPL_CDP_EPL_MON_ST_ENABLING",
	    "EPL_CDP_EPL_MON_ST_DISABLING",
	    "EPL_CDP_EPL_MON_ST_OPENED"};
}
