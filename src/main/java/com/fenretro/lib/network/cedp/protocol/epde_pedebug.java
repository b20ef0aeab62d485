/*
 * Names single-bit flags and pairs each with its constant name through the parallel value and name
 * arrays, which enum2Text and text2Enum pass to the inherited EDPEnum lookups.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_pedebug extends EDPEnum {


	public static final int EPK_CDP_CLK_MOD_COD = 0x8000;

	public static final int EPK_CDP_CLK_MOD_VAR = 0x4000;

	public static final int EPK_CDP_CLK_TRC_DSB = 0x2000;

	public static final int EPK_CDP_CLK_NOSAVE_VARS = 0x1000;

	public static final int EPK_CDP_CLK_BR_EXIST = 0x0100;

	public static final int EPK_CDP_CLK_MOD_VAR_SES = 0x0400;

	public static final int EPK_CDP_CLK_MOD_COD_SES = 0x0800;

	public static final int EPK_CDP_CLK_FOLLOW = 0x0080;

	public static String enum2Text(int z_enum) {
		return enum2Text( z_enum, value, name);
	}
	public static int text2Enum(String enum_name) {
		return text2Enum( enum_name, value, name);
	}
	/**
	 * Entry i pairs with name[i]; only single bits are listed, so a combined word such as 0x8000 |
	 * 0x0080 = 32896 has no entry of its own.
	 */
	public static int[] value = {
	    32768,
	    16384,
	    8192,
	    4096,
	    256,
	    1024,
	    2048,
	    128};
	public static String[] name  = {
	    "EPK_CDP_CLK_MOD_COD",
	    "EPK_CDP_CLK_MOD_VAR",
	    "EPK_CDP_CLK_TRC_DSB",
	    "EPK_CDP_CLK_NOSAVE_VARS",
	    "EPK_CDP_CLK_BR_EXIST",
	    "EPK_CDP_CLK_MOD_VAR_SES",
	    "EPK_CDP_CLK_MOD_COD_SES",
	    "EPK_CDP_CLK_FOLLOW"};
}
