package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Monitor comparison operators. These are sequential codes 1 to 8, not bits, so one monitor takes
 * exactly one and they must not be OR-ed: LESS|EQUAL gives 3, which is EQUAL, not LEQUAL (4).
 */
public class epde_mon_op extends EDPEnum {


	/**
	 * The monitor must never go off.
	 */
	public static final int EPL_CDP_EPL_MON_OP_NEVER = 0x0001;

	/**
	 * The monitor goes off when variable below limit.
	 */
	public static final int EPL_CDP_EPL_MON_OP_LESS = 0x0002;

	/**
	 * The monitor goes off when variable equal to limit.
	 */
	public static final int EPL_CDP_EPL_MON_OP_EQUAL = 0x0003;

	/**
	 * The monitor goes off when variable =< limit.
	 */
	public static final int EPL_CDP_EPL_MON_OP_LEQUAL = 0x0004;

	/**
	 * The monitor goes off when variable above limit.
	 */
	public static final int EPL_CDP_EPL_MON_OP_GREATER = 0x0005;

	/**
	 * The monitor goes off when variable >= limit.
	 */
	public static final int EPL_CDP_EPL_MON_OP_GEQUAL = 0x0006;

	/**
	 * The monitor goes off when variable difference limit.
	 */
	public static final int EPL_CDP_EPL_MON_OP_NOTEQUAL = 0x0007;

	/**
	 * The monitor must always go off.
	 */
	public static final int EPL_CDP_EPL_MON_OP_ALWAYS = 0x0008;

	public static String enum2Text(int z_enum) {
		return enum2Text( z_enum, value, name);
	}
	public static int text2Enum(String enum_name) {
		return text2Enum( enum_name, value, name);
	}
	/**
	 * value[i] pairs with name[i]. A new operator goes into both arrays at the same position.
	 */
	public static int[] value = {
	    1,
	    2,
	    3,
	    4,
	    5,
	    6,
	    7,
	    8};
	public static String[] name  = {
	    "EPL_CDP_EPL_MON_OP_NEVER",
	    "EPL_CDP_EPL_MON_OP_LESS",
	    "EPL_CDP_EPL_MON_OP_EQUAL",
	    "EPL_CDP_EPL_MON_OP_LEQUAL",
	    "EPL_CDP_EPL_MON_OP_GREATER",
	    "EPL_CDP_EPL_MON_OP_GEQUAL",
	    "EPL_CDP_EPL_MON_OP_NOTEQUAL",
	    "EPL_CDP_EPL_MON_OP_ALWAYS"};
}
