/*
 * Defines integer KANDO_I codes, each paired with a long mask, and passes them to the inherited
 * EDPEnum helpers for number-to-name and name-to-number conversion. For every pair shown, the EPK
 * mask equals 1L shifted left by the EPL value minus one, so EPL works as a one-based bit number.
 * For example, DETACH_ARM has EPL 6 and EPK 32, which is 1L << 5. enum2Text and text2Enum both
 * hand the same value and name arrays to the base-class overloads, and those arrays hold matching
 * entries at matching indexes. Only the EPL codes appear in the arrays, so the EPK masks take no
 * part in the conversions.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_eckando extends EDPEnum {

	/**
	 * Bit 6 gives mask 1L << 5 = 32. Keep each EPL/EPK pair in step, so the shift relation that
	 * holds for every pair in this class stays true.
	 */
	public static final int EPL_CDP_KANDO_I_DETACH_ARM = ((6));
	public static final long EPK_CDP_KANDO_I_DETACH_ARM = ((32));

	/**
	 * Bit 11 gives mask 1L << 10 = 1024, and RESTART is the only code here that uses it.
	 */
	public static final int EPL_CDP_KANDO_I_RESTART = ((11));
	public static final long EPK_CDP_KANDO_I_RESTART = ((1024));

	/**
	 * Bit 8 with mask 128 is shared by WHAT_IS, IS_DECLARED, every GOTO_* code except GOTO_PC, the
	 * PAGE_*, FIND_* and CRSR_* codes, GOTO_LINE, COPY and MARK, so the number 8 alone does not
	 * single out one of these names.
	 */
	public static final int EPL_CDP_KANDO_I_WHAT_IS = ((8));
	public static final long EPK_CDP_KANDO_I_WHAT_IS = ((128));

	public static final int EPL_CDP_KANDO_I_IS_DECLARED = ((8));
	public static final long EPK_CDP_KANDO_I_IS_DECLARED = ((128));

	public static final int EPL_CDP_KANDO_I_GOTO_LABEL = ((8));
	public static final long EPK_CDP_KANDO_I_GOTO_LABEL = ((128));

	public static final int EPL_CDP_KANDO_I_GOTO_MAIN = ((8));
	public static final long EPK_CDP_KANDO_I_GOTO_MAIN = ((128));

	public static final int EPL_CDP_KANDO_I_GOTO_END = ((8));
	public static final long EPK_CDP_KANDO_I_GOTO_END = ((128));

	public static final int EPL_CDP_KANDO_I_GOTO_BEGIN = ((8));
	public static final long EPK_CDP_KANDO_I_GOTO_BEGIN = ((128));

	public static final int EPL_CDP_KANDO_I_GOTO_BOTTOM = ((8));
	public static final long EPK_CDP_KANDO_I_GOTO_BOTTOM = ((128));

	public static final int EPL_CDP_KANDO_I_GOTO_TOP = ((8));
	public static final long EPK_CDP_KANDO_I_GOTO_TOP = ((128));

	/**
	 * TOGGLE_BRK, PURGE_BRK and INS_BRK all use bit 3, which gives mask 1L << 2 = 4.
	 */
	public static final int EPL_CDP_KANDO_I_TOGGLE_BRK = ((3));
	public static final long EPK_CDP_KANDO_I_TOGGLE_BRK = ((4));

	public static final int EPL_CDP_KANDO_I_PURGE_BRK = ((3));
	public static final long EPK_CDP_KANDO_I_PURGE_BRK = ((4));

	public static final int EPL_CDP_KANDO_I_INS_BRK = ((3));
	public static final long EPK_CDP_KANDO_I_INS_BRK = ((4));

	/**
	 * MOD and REC take neighbouring bits 9 and 10, so their masks are 256 and 512, and no other
	 * code here shares either value.
	 */
	public static final int EPL_CDP_KANDO_I_MOD = ((9));
	public static final long EPK_CDP_KANDO_I_MOD = ((256));

	public static final int EPL_CDP_KANDO_I_REC = ((10));
	public static final long EPK_CDP_KANDO_I_REC = ((512));

	/**
	 * BYPASS and CTRLC use bits 4 and 5, which give masks 8 and 16.
	 */
	public static final int EPL_CDP_KANDO_I_BYPASS = ((4));
	public static final long EPK_CDP_KANDO_I_BYPASS = ((8));

	public static final int EPL_CDP_KANDO_I_CTRLC = ((5));
	public static final long EPK_CDP_KANDO_I_CTRLC = ((16));

	/**
	 * SET_STEP and SET_PC use bits 17 and 16, so their masks are 65536 and 32768. Both values
	 * would fit in an int, but they are kept in long fields like every other mask.
	 */
	public static final int EPL_CDP_KANDO_I_SET_STEP = ((17));
	public static final long EPK_CDP_KANDO_I_SET_STEP = ((65536));

	public static final int EPL_CDP_KANDO_I_SET_PC = ((16));
	public static final long EPK_CDP_KANDO_I_SET_PC = ((32768));

	/**
	 * Bit 7 with mask 64 is shared by every code from IMPORT through RETRANSLATE and by PASTE and
	 * CUT.
	 */
	public static final int EPL_CDP_KANDO_I_IMPORT = ((7));
	public static final long EPK_CDP_KANDO_I_IMPORT = ((64));

	public static final int EPL_CDP_KANDO_I_RENAME = ((7));
	public static final long EPK_CDP_KANDO_I_RENAME = ((64));

	public static final int EPL_CDP_KANDO_I_REMOVE_UNUSED = ((7));
	public static final long EPK_CDP_KANDO_I_REMOVE_UNUSED = ((64));

	public static final int EPL_CDP_KANDO_I_DECLARE = ((7));
	public static final long EPK_CDP_KANDO_I_DECLARE = ((64));

	public static final int EPL_CDP_KANDO_I_REPLACE_LINE = ((7));
	public static final long EPK_CDP_KANDO_I_REPLACE_LINE = ((64));

	public static final int EPL_CDP_KANDO_I_UNDEL_LINE = ((7));
	public static final long EPK_CDP_KANDO_I_UNDEL_LINE = ((64));

	public static final int EPL_CDP_KANDO_I_DEL_LINE = ((7));
	public static final long EPK_CDP_KANDO_I_DEL_LINE = ((64));

	public static final int EPL_CDP_KANDO_I_INS_LINE = ((7));
	public static final long EPK_CDP_KANDO_I_INS_LINE = ((64));

	public static final int EPL_CDP_KANDO_I_RETRANSLATE = ((7));
	public static final long EPK_CDP_KANDO_I_RETRANSLATE = ((64));

	public static final int EPL_CDP_KANDO_I_PAGE_DOWN = ((8));
	public static final long EPK_CDP_KANDO_I_PAGE_DOWN = ((128));

	public static final int EPL_CDP_KANDO_I_PAGE_UP = ((8));
	public static final long EPK_CDP_KANDO_I_PAGE_UP = ((128));

	public static final int EPL_CDP_KANDO_I_FIND_STRING = ((8));
	public static final long EPK_CDP_KANDO_I_FIND_STRING = ((128));

	public static final int EPL_CDP_KANDO_I_FIND_STMT = ((8));
	public static final long EPK_CDP_KANDO_I_FIND_STMT = ((128));

	public static final int EPL_CDP_KANDO_I_CRSR_DOWN = ((8));
	public static final long EPK_CDP_KANDO_I_CRSR_DOWN = ((128));

	public static final int EPL_CDP_KANDO_I_CRSR_UP = ((8));
	public static final long EPK_CDP_KANDO_I_CRSR_UP = ((128));

	/**
	 * GOTO_PC uses bit 13 with mask 4096, the same pair as GET_VARS further down, and not the bit
	 * 8 used by the other GOTO_* codes.
	 */
	public static final int EPL_CDP_KANDO_I_GOTO_PC = ((13));
	public static final long EPK_CDP_KANDO_I_GOTO_PC = ((4096));

	public static final int EPL_CDP_KANDO_I_PASTE = ((7));
	public static final long EPK_CDP_KANDO_I_PASTE = ((64));

	public static final int EPL_CDP_KANDO_I_CUT = ((7));
	public static final long EPK_CDP_KANDO_I_CUT = ((64));

	public static final int EPL_CDP_KANDO_I_GOTO_LINE = ((8));
	public static final long EPK_CDP_KANDO_I_GOTO_LINE = ((128));

	public static final int EPL_CDP_KANDO_I_COPY = ((8));
	public static final long EPK_CDP_KANDO_I_COPY = ((128));

	public static final int EPL_CDP_KANDO_I_MARK = ((8));
	public static final long EPK_CDP_KANDO_I_MARK = ((128));

	/**
	 * DEACTIVATE holds the highest bit number in this class, 20, which gives the largest mask, 1L
	 * << 19 = 524288. ACTIVATE, just below it, uses bit 19 and mask 262144.
	 */
	public static final int EPL_CDP_KANDO_I_DEACTIVATE = ((20));
	public static final long EPK_CDP_KANDO_I_DEACTIVATE = ((524288));

	public static final int EPL_CDP_KANDO_I_ACTIVATE = ((19));
	public static final long EPK_CDP_KANDO_I_ACTIVATE = ((262144));

	/**
	 * RUN uses bit 15, which gives mask 16384.
	 */
	public static final int EPL_CDP_KANDO_I_RUN = ((15));
	public static final long EPK_CDP_KANDO_I_RUN = ((16384));

	public static final int EPL_CDP_KANDO_I_GET_VARS = ((13));
	public static final long EPK_CDP_KANDO_I_GET_VARS = ((4096));

	/**
	 * BACK uses bit 2, and its mask is also 2 because 1L << 1 = 2.
	 */
	public static final int EPL_CDP_KANDO_I_BACK = ((2));
	public static final long EPK_CDP_KANDO_I_BACK = ((2));

	public static final int EPL_CDP_KANDO_I_RESET_ALARM = ((14));
	public static final long EPK_CDP_KANDO_I_RESET_ALARM = ((8192));

	/**
	 * ATTACH_ARM uses bit 1, which gives mask 1L << 0 = 1, the lowest of any code here.
	 */
	public static final int EPL_CDP_KANDO_I_ATTACH_ARM = ((1));
	public static final long EPK_CDP_KANDO_I_ATTACH_ARM = ((1));

	public static final int EPL_CDP_KANDO_I_START = ((18));
	public static final long EPK_CDP_KANDO_I_START = ((131072));

	/**
	 * Delegates to the inherited three-argument enum2Text and hands it this class's value and name
	 * arrays. How an unlisted code, or a code shared by several names such as 8, is turned into
	 * text is decided there.
	 */
	public static String enum2Text(int z_enum){
		return enum2Text(z_enum, value, name);
	}

	/**
	 * Reverse lookup through the inherited text2Enum with the same two arrays. The names are the
	 * constant identifiers written as strings, so "EPL_CDP_KANDO_I_RUN" sits at the same index as
	 * the value 15.
	 */
	public static int text2Enum(String enum_name){
		return text2Enum(enum_name, value, name);
	}


	/**
	 * Holds the EPL codes in a fixed order that lines up index by index with name. If an entry is
	 * added, removed or moved here without the same edit in name, every later code is paired with
	 * the wrong string.
	 */
	public static int[] value = 
	{ 
		EPL_CDP_KANDO_I_DETACH_ARM,
		EPL_CDP_KANDO_I_RESTART,
		EPL_CDP_KANDO_I_WHAT_IS,
		EPL_CDP_KANDO_I_IS_DECLARED,
		EPL_CDP_KANDO_I_GOTO_LABEL,
		EPL_CDP_KANDO_I_GOTO_MAIN,
		EPL_CDP_KANDO_I_GOTO_END,
		EPL_CDP_KANDO_I_GOTO_BEGIN,
		EPL_CDP_KANDO_I_GOTO_BOTTOM,
		EPL_CDP_KANDO_I_GOTO_TOP,
		EPL_CDP_KANDO_I_TOGGLE_BRK,
		EPL_CDP_KANDO_I_PURGE_BRK,
		EPL_CDP_KANDO_I_INS_BRK,
		EPL_CDP_KANDO_I_MOD,
		EPL_CDP_KANDO_I_REC,
		EPL_CDP_KANDO_I_BYPASS,
		EPL_CDP_KANDO_I_CTRLC,
		EPL_CDP_KANDO_I_SET_STEP,
		EPL_CDP_KANDO_I_SET_PC,
		EPL_CDP_KANDO_I_IMPORT,
		EPL_CDP_KANDO_I_RENAME,
		EPL_CDP_KANDO_I_REMOVE_UNUSED,
		EPL_CDP_KANDO_I_DECLARE,
		EPL_CDP_KANDO_I_REPLACE_LINE,
		EPL_CDP_KANDO_I_UNDEL_LINE,
		EPL_CDP_KANDO_I_DEL_LINE,
		EPL_CDP_KANDO_I_INS_LINE,
		EPL_CDP_KANDO_I_RETRANSLATE,
		EPL_CDP_KANDO_I_PAGE_DOWN,
		EPL_CDP_KANDO_I_PAGE_UP,
		EPL_CDP_KANDO_I_FIND_STRING,
		EPL_CDP_KANDO_I_FIND_STMT,
		EPL_CDP_KANDO_I_CRSR_DOWN,
		EPL_CDP_KANDO_I_CRSR_UP,
		EPL_CDP_KANDO_I_GOTO_PC,
		EPL_CDP_KANDO_I_PASTE,
		EPL_CDP_KANDO_I_CUT,
		EPL_CDP_KANDO_I_GOTO_LINE,
		EPL_CDP_KANDO_I_COPY,
		EPL_CDP_KANDO_I_MARK,
		EPL_CDP_KANDO_I_DEACTIVATE,
		EPL_CDP_KANDO_I_ACTIVATE,
		EPL_CDP_KANDO_I_RUN,
		EPL_CDP_KANDO_I_GET_VARS,
		EPL_CDP_KANDO_I_BACK,
		EPL_CDP_KANDO_I_RESET_ALARM,
		EPL_CDP_KANDO_I_ATTACH_ARM,
		EPL_CDP_KANDO_I_START,
	};

	/**
	 * Identifier strings at the same positions as value. For example, name[0] is
	 * "EPL_CDP_KANDO_I_DETACH_ARM" and value[0] is 6. A string missing from this array is also
	 * missing from what text2Enum receives.
	 */
	public static String[] name = 
	{ 
		"EPL_CDP_KANDO_I_DETACH_ARM",
		"EPL_CDP_KANDO_I_RESTART",
		"EPL_CDP_KANDO_I_WHAT_IS",
		"EPL_CDP_KANDO_I_IS_DECLARED",
		"EPL_CDP_KANDO_I_GOTO_LABEL",
		"EPL_CDP_KANDO_I_GOTO_MAIN",
		"EPL_CDP_KANDO_I_GOTO_END",
		"EPL_CDP_KANDO_I_GOTO_BEGIN",
		"EPL_CDP_KANDO_I_GOTO_BOTTOM",
		"EPL_CDP_KANDO_I_GOTO_TOP",
		"EPL_CDP_KANDO_I_TOGGLE_BRK",
		"EPL_CDP_KANDO_I_PURGE_BRK",
		"EPL_CDP_KANDO_I_INS_BRK",
		"EPL_CDP_KANDO_I_MOD",
		"EPL_CDP_KANDO_I_REC",
		"EPL_CDP_KANDO_I_BYPASS",
		"EPL_CDP_KANDO_I_CTRLC",
		"EPL_CDP_KANDO_I_SET_STEP",
		"EPL_CDP_KANDO_I_SET_PC",
		"EPL_CDP_KANDO_I_IMPORT",
		"EPL_CDP_KANDO_I_RENAME",
		"EPL_CDP_KANDO_I_REMOVE_UNUSED",
		"EPL_CDP_KANDO_I_DECLARE",
		"EPL_CDP_KANDO_I_REPLACE_LINE",
		"EPL_CDP_KANDO_I_UNDEL_LINE",
		"EPL_CDP_KANDO_I_DEL_LINE",
		"EPL_CDP_KANDO_I_INS_LINE",
		"EPL_CDP_KANDO_I_RETRANSLATE",
		"EPL_CDP_KANDO_I_PAGE_DOWN",
		"EPL_CDP_KANDO_I_PAGE_UP",
		"EPL_CDP_KANDO_I_FIND_STRING",
		"EPL_CDP_KANDO_I_FIND_STMT",
		"EPL_CDP_KANDO_I_CRSR_DOWN",
		"EPL_CDP_KANDO_I_CRSR_UP",
		"EPL_CDP_KANDO_I_GOTO_PC",
		"EPL_CDP_KANDO_I_PASTE",
		"EPL_CDP_KANDO_I_CUT",
		"EPL_CDP_KANDO_I_GOTO_LINE",
		"EPL_CDP_KANDO_I_COPY",
		"EPL_CDP_KANDO_I_MARK",
		"EPL_CDP_KANDO_I_DEACTIVATE",
		"EPL_CDP_KANDO_I_ACTIVATE",
		"EPL_CDP_KANDO_I_RUN",
		"EPL_CDP_KANDO_I_GET_VARS",
		"EPL_CDP_KANDO_I_BACK",
		"EPL_CDP_KANDO_I_RESET_ALARM",
		"EPL_CDP_KANDO_I_ATTACH_ARM",
		"EPL_CDP_KANDO_I_START",
	};
}
