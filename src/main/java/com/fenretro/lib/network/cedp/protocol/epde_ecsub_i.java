/*
 * Gives each ECL_i code a one-based bit number with a matching long mask 1L << (number - 1). It
 * then hands the paired value and name arrays to the inherited EDPEnum helpers for converting
 * between numbers and names. The numbers run from 1 to 15 and then from 33 to 37. Every number is
 * distinct, so each one appears only once in value.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_ecsub_i extends EDPEnum {

	/**
	 * Bits 33 to 37 put the masks above 2^31. For example, option3 is 1L << 36 = 68719476736. Such
	 * literals compile only with the L suffix and need the long type of the EPK fields.
	 */
	public static final int EPL_CDP_ECL_i_option3 = ((37));
	public static final long EPK_CDP_ECK_i_option3 = ((68719476736L));

	public static final int EPL_CDP_ECL_i_option2 = ((36));
	public static final long EPK_CDP_ECK_i_option2 = ((34359738368L));

	public static final int EPL_CDP_ECL_i_option1 = ((35));
	public static final long EPK_CDP_ECK_i_option1 = ((17179869184L));

	/**
	 * cmnd_done and cmnd_not_done use bits 34 and 33, which give masks 8589934592 and 4294967296,
	 * the latter being exactly 2^32.
	 */
	public static final int EPL_CDP_ECL_i_cmnd_done = ((34));
	public static final long EPK_CDP_ECK_i_cmnd_done = ((8589934592L));

	public static final int EPL_CDP_ECL_i_cmnd_not_done = ((33));
	public static final long EPK_CDP_ECK_i_cmnd_not_done = ((4294967296L));

	/**
	 * From here down the numbers fall from 15 to 1, with masks from 16384 down to 1. None of the
	 * constants here use the numbers 16 to 32.
	 */
	public static final int EPL_CDP_ECL_i_current = ((15));
	public static final long EPK_CDP_ECK_i_current = ((16384));

	public static final int EPL_CDP_ECL_i_off = ((14));
	public static final long EPK_CDP_ECK_i_off = ((8192));

	public static final int EPL_CDP_ECL_i_on = ((13));
	public static final long EPK_CDP_ECK_i_on = ((4096));

	public static final int EPL_CDP_ECL_i_false = ((12));
	public static final long EPK_CDP_ECK_i_false = ((2048));

	public static final int EPL_CDP_ECL_i_true = ((11));
	public static final long EPK_CDP_ECK_i_true = ((1024));

	public static final int EPL_CDP_ECL_i_reset = ((10));
	public static final long EPK_CDP_ECK_i_reset = ((512));

	public static final int EPL_CDP_ECL_i_ignore = ((9));
	public static final long EPK_CDP_ECK_i_ignore = ((256));

	public static final int EPL_CDP_ECL_i_ack = ((8));
	public static final long EPK_CDP_ECK_i_ack = ((128));

	public static final int EPL_CDP_ECL_i_skip = ((7));
	public static final long EPK_CDP_ECK_i_skip = ((64));

	public static final int EPL_CDP_ECL_i_retry = ((6));
	public static final long EPK_CDP_ECK_i_retry = ((32));

	public static final int EPL_CDP_ECL_i_abort = ((5));
	public static final long EPK_CDP_ECK_i_abort = ((16));

	public static final int EPL_CDP_ECL_i_no = ((4));
	public static final long EPK_CDP_ECK_i_no = ((8));

	public static final int EPL_CDP_ECL_i_yes = ((3));
	public static final long EPK_CDP_ECK_i_yes = ((4));

	public static final int EPL_CDP_ECL_i_cancel = ((2));
	public static final long EPK_CDP_ECK_i_cancel = ((2));

	/**
	 * ok uses bit 1, so its mask is 1L << 0 = 1.
	 */
	public static final int EPL_CDP_ECL_i_ok = ((1));
	public static final long EPK_CDP_ECK_i_ok = ((1));

	/**
	 * Passes the code together with this class's value and name arrays to the inherited enum2Text,
	 * which produces the text.
	 */
	public static String enum2Text(int z_enum){
		return enum2Text(z_enum, value, name);
	}

	/**
	 * Passes the name together with the same two arrays to the inherited text2Enum, which produces
	 * the code.
	 */
	public static int text2Enum(String enum_name){
		return text2Enum(enum_name, value, name);
	}


	/**
	 * Listed from option3 (37) down to ok (1), in the same order as name. For example, value[19]
	 * is 1 and name[19] is "EPL_CDP_ECL_i_ok".
	 */
	public static int[] value = 
	{ 
		EPL_CDP_ECL_i_option3,
		EPL_CDP_ECL_i_option2,
		EPL_CDP_ECL_i_option1,
		EPL_CDP_ECL_i_cmnd_done,
		EPL_CDP_ECL_i_cmnd_not_done,
		EPL_CDP_ECL_i_current,
		EPL_CDP_ECL_i_off,
		EPL_CDP_ECL_i_on,
		EPL_CDP_ECL_i_false,
		EPL_CDP_ECL_i_true,
		EPL_CDP_ECL_i_reset,
		EPL_CDP_ECL_i_ignore,
		EPL_CDP_ECL_i_ack,
		EPL_CDP_ECL_i_skip,
		EPL_CDP_ECL_i_retry,
		EPL_CDP_ECL_i_abort,
		EPL_CDP_ECL_i_no,
		EPL_CDP_ECL_i_yes,
		EPL_CDP_ECL_i_cancel,
		EPL_CDP_ECL_i_ok,
	};

	/**
	 * Each string is the identifier of the constant at the same index in value. Any entry added or
	 * removed must be matched there.
	 */
	public static String[] name = 
	{ 
		"EPL_CDP_ECL_i_option3",
		"EPL_CDP_ECL_i_option2",
		"EPL_CDP_ECL_i_option1",
		"EPL_CDP_ECL_i_cmnd_done",
		"EPL_CDP_ECL_i_cmnd_not_done",
		"EPL_CDP_ECL_i_current",
		"EPL_CDP_ECL_i_off",
		"EPL_CDP_ECL_i_on",
		"EPL_CDP_ECL_i_false",
		"EPL_CDP_ECL_i_true",
		"EPL_CDP_ECL_i_reset",
		"EPL_CDP_ECL_i_ignore",
		"EPL_CDP_ECL_i_ack",
		"EPL_CDP_ECL_i_skip",
		"EPL_CDP_ECL_i_retry",
		"EPL_CDP_ECL_i_abort",
		"EPL_CDP_ECL_i_no",
		"EPL_CDP_ECL_i_yes",
		"EPL_CDP_ECL_i_cancel",
		"EPL_CDP_ECL_i_ok",
	};
}
