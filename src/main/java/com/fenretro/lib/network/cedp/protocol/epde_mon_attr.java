package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Monitor attribute flags. Each constant is a single bit from 0x0001 to 0x0040, so several can be
 * OR-ed into one attribute word, e.g. ONE_SHOT|DEF_ENB = 0x0009.
 */
public class epde_mon_attr extends EDPEnum {


	/**
	 * One shot monitor mask.
	 */
	public static final int EPK_CDP_EPK_MON_ATTR_ONE_SHOT = 0x0001;

	/**
	 * Fixed period monitor mask.
	 */
	public static final int EPK_CDP_EPK_MON_ATTR_FIXED = 0x0002;

	/**
	 * Enable sending during initialization monitor mask.
	 */
	public static final int EPK_CDP_EPK_MON_ATTR_ENB_SEND = 0x0004;

	/**
	 * Default enabled monitor mask.
	 */
	public static final int EPK_CDP_EPK_MON_ATTR_DEF_ENB = 0x0008;

	/**
	 * Soft disabled monitor mask.
	 */
	public static final int EPK_CDP_EPK_MON_ATTR_SOFT_DIS = 0x0010;

	/**
	 * Create originator monitor mask.
	 */
	public static final int EPK_CDP_EPK_MON_ATTR_ALW_ORIG = 0x0020;

	/**
	 * Do not update enabling state monitor mask.
	 */
	public static final int EPK_CDP_EPK_MON_ATTR_NOUPDENB = 0x0040;

	/**
	 * Static methods are hidden rather than overridden, so each class passes its own value and
	 * name tables to the EDPEnum helper.
	 */
	public static String enum2Text(int z_enum) {
		return enum2Text( z_enum, value, name);
	}
	public static int text2Enum(String enum_name) {
		return text2Enum( enum_name, value, name);
	}
	/**
	 * value[i] pairs with name[i], so keep both arrays the same length and order. The table lists
	 * only single bits, so a combined word such as 0x0009 matches no entry.
	 */
	public static int[] value = {
	    1,
	    2,
	    4,
	    8,
	    16,
	    32,
	    64};
	public static String[] name  = {
	    "EPK_CDP_EPK_MON_ATTR_ONE_SHOT",
	    "EPK_CDP_EPK_MON_ATTR_FIXED",
	    "EPK_CDP_EPK_MON_ATTR_ENB_SEND",
	    "EPK_CDP_EPK_MON_ATTR_DEF_ENB",
	    "EPK_CDP_EPK_MON_ATTR_SOFT_DIS",
	    "EPK_CDP_EPK_MON_ATTR_ALW_ORIG",
	    "EPK_CDP_EPK_MON_ATTR_NOUPDENB"};
}
