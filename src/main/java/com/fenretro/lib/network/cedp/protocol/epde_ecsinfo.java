/*
 * Lists ECL_R codes and passes them, as parallel value and name arrays, to the inherited EDPEnum
 * conversion helpers. Codes from 1 to 64 also get a long mask equal to 1L << (code - 1), for
 * example PU with 7 and 64. Codes of 0 or above 64 have no EPK field, because their values lie
 * outside the 1 to 64 range a long mask can cover: ZERO, SPLST, SA, SR, MSTATE, NOTINERROR,
 * INERROR and MERROR.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_ecsinfo extends EDPEnum {

	/**
	 * 768 is numerically 512 + 256, the INERROR and NOTINERROR values below.
	 */
	public static final int EPL_CDP_ECL_R_MERROR = ((768));

	public static final int EPL_CDP_ECL_R_SERROR = ((8));
	public static final long EPK_CDP_ECK_R_SERROR = ((128));

	public static final int EPL_CDP_ECL_R_INERROR = ((512));

	public static final int EPL_CDP_ECL_R_NOTINERROR = ((256));

	/**
	 * 224 equals 128 + 64 + 32, the values of SR, SH and SP. SA's 96 is 64 + 32.
	 */
	public static final int EPL_CDP_ECL_R_MSTATE = ((224));

	public static final int EPL_CDP_ECL_R_SSTATE = ((5));
	public static final long EPK_CDP_ECK_R_SSTATE = ((16));

	public static final int EPL_CDP_ECL_R_SR = ((128));

	public static final int EPL_CDP_ECL_R_SA = ((96));

	public static final int EPL_CDP_ECL_R_SH = ((64));
	/**
	 * Bit 64 needs the mask 2^63, which cannot be written as a positive long literal.
	 * -Long.MAX_VALUE-1 evaluates to Long.MIN_VALUE, whose only set bit is bit 63, the same value
	 * as 1L << 63.
	 */
	public static final long EPK_CDP_ECK_R_SH = ((-Long.MAX_VALUE-1));

	public static final int EPL_CDP_ECL_R_SP = ((32));
	/**
	 * Bit 32 gives 2^31 = 2147483648, one above Integer.MAX_VALUE, so the literal needs the L
	 * suffix.
	 */
	public static final long EPK_CDP_ECK_R_SP = ((2147483648L));

	/**
	 * MFLY and FS share 24 and mask 8388608 (1L << 23), so the number alone cannot tell these two
	 * names apart.
	 */
	public static final int EPL_CDP_ECL_R_MFLY = ((24));
	public static final long EPK_CDP_ECK_R_MFLY = ((8388608));

	public static final int EPL_CDP_ECL_R_SFLY = ((3));
	public static final long EPK_CDP_ECK_R_SFLY = ((4));

	public static final int EPL_CDP_ECL_R_FS = ((24));
	public static final long EPK_CDP_ECK_R_FS = ((8388608));

	public static final int EPL_CDP_ECL_R_FU = ((16));
	public static final long EPK_CDP_ECK_R_FU = ((32768));

	public static final int EPL_CDP_ECL_R_FO = ((8));
	public static final long EPK_CDP_ECK_R_FO = ((128));

	/**
	 * MPLST and PU share 7 and 64. SPLST and ZERO share 0, and SERROR and FO, SSTATE and PX, and
	 * SFLY and PC also have equal values.
	 */
	public static final int EPL_CDP_ECL_R_MPLST = ((7));
	public static final long EPK_CDP_ECK_R_MPLST = ((64));

	public static final int EPL_CDP_ECL_R_SPLST = ((0));

	public static final int EPL_CDP_ECL_R_PU = ((7));
	public static final long EPK_CDP_ECK_R_PU = ((64));

	public static final int EPL_CDP_ECL_R_PD = ((6));
	public static final long EPK_CDP_ECK_R_PD = ((32));

	public static final int EPL_CDP_ECL_R_PX = ((5));
	public static final long EPK_CDP_ECK_R_PX = ((16));

	public static final int EPL_CDP_ECL_R_PE = ((4));
	public static final long EPK_CDP_ECK_R_PE = ((8));

	public static final int EPL_CDP_ECL_R_PC = ((3));
	public static final long EPK_CDP_ECK_R_PC = ((4));

	public static final int EPL_CDP_ECL_R_PA = ((2));
	public static final long EPK_CDP_ECK_R_PA = ((2));

	public static final int EPL_CDP_ECL_R_PP = ((1));
	public static final long EPK_CDP_ECK_R_PP = ((1));

	public static final int EPL_CDP_ECL_R_ZERO = ((0));

	public static String enum2Text(int z_enum){
		return enum2Text(z_enum, value, name);
	}

	public static int text2Enum(String enum_name){
		return text2Enum(enum_name, value, name);
	}


	/**
	 * Its order must match name index for index, so that a code and its string stay at the same
	 * position.
	 */
	public static int[] value = 
	{ 
		EPL_CDP_ECL_R_MERROR,
		EPL_CDP_ECL_R_SERROR,
		EPL_CDP_ECL_R_INERROR,
		EPL_CDP_ECL_R_NOTINERROR,
		EPL_CDP_ECL_R_MSTATE,
		EPL_CDP_ECL_R_SSTATE,
		EPL_CDP_ECL_R_SR,
		EPL_CDP_ECL_R_SA,
		EPL_CDP_ECL_R_SH,
		EPL_CDP_ECL_R_SP,
		EPL_CDP_ECL_R_MFLY,
		EPL_CDP_ECL_R_SFLY,
		EPL_CDP_ECL_R_FS,
		EPL_CDP_ECL_R_FU,
		EPL_CDP_ECL_R_FO,
		EPL_CDP_ECL_R_MPLST,
		EPL_CDP_ECL_R_SPLST,
		EPL_CDP_ECL_R_PU,
		EPL_CDP_ECL_R_PD,
		EPL_CDP_ECL_R_PX,
		EPL_CDP_ECL_R_PE,
		EPL_CDP_ECL_R_PC,
		EPL_CDP_ECL_R_PA,
		EPL_CDP_ECL_R_PP,
		EPL_CDP_ECL_R_ZERO,
	};

	/**
	 * Identifier strings in the same order as value. For example, name[24] is "EPL_CDP_ECL_R_ZERO"
	 * and value[24] is 0.
	 */
	public static String[] name = 
	{ 
		"EPL_CDP_ECL_R_MERROR",
		"EPL_CDP_ECL_R_SERROR",
		"EPL_CDP_ECL_R_INERROR",
		"EPL_CDP_ECL_R_NOTINERROR",
		"EPL_CDP_ECL_R_MSTATE",
		"EPL_CDP_ECL_R_SSTATE",
		"EPL_CDP_ECL_R_SR",
		"EPL_CDP_ECL_R_SA",
		"EPL_CDP_ECL_R_SH",
		"EPL_CDP_ECL_R_SP",
		"EPL_CDP_ECL_R_MFLY",
		"EPL_CDP_ECL_R_SFLY",
		"EPL_CDP_ECL_R_FS",
		"EPL_CDP_ECL_R_FU",
		"EPL_CDP_ECL_R_FO",
		"EPL_CDP_ECL_R_MPLST",
		"EPL_CDP_ECL_R_SPLST",
		"EPL_CDP_ECL_R_PU",
		"EPL_CDP_ECL_R_PD",
		"EPL_CDP_ECL_R_PX",
		"EPL_CDP_ECL_R_PE",
		"EPL_CDP_ECL_R_PC",
		"EPL_CDP_ECL_R_PA",
		"EPL_CDP_ECL_R_PP",
		"EPL_CDP_ECL_R_ZERO",
	};
}
