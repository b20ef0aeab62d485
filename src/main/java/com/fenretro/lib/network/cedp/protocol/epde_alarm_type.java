/*
 * Gathers three sets of small integer codes: seven AA_TYPE codes 0 to 6, a BCOLOR and FCOLOR code
 * for several of those types, and two NT_QUERY order codes. It converts between a code and its
 * constant name through the inherited EDPEnum lookups over the value and name tables. The tables
 * list all 23 constants in declaration order, so value[i] belongs to name[i]. The sets reuse the
 * same numbers, so a value alone does not tell which set it came from.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_alarm_type extends EDPEnum {
public static final int EPL_CDP_CRL_AA_TYPE_UNKNOWN = 0x0000;
public static final int EPL_CDP_CRL_AA_TYPE_INFM = 0x0001;
public static final int EPL_CDP_CRL_AA_TYPE_WARN = 0x0002;
public static final int EPL_CDP_CRL_AA_TYPE_PROC = 0x0003;
public static final int EPL_CDP_CRL_AA_TYPE_ERROR = 0x0004;
public static final int EPL_CDP_CRL_AA_TYPE_FATAL = 0x0005;
public static final int EPL_CDP_CRL_AA_TYPE_NOTE = 0x0006;
/**
 * BCOLOR and FCOLOR values stay within 0 to 7 and repeat across entries, e.g. 0x0000 is the value
 * of five names: AA_TYPE_UNKNOWN, FCOLOR_TYPE_UNKNOWN, FCOLOR_TYPE_PROC, FCOLOR_TYPE_LATCH and
 * NT_QUERY_DESCENDING.
 */
public static final int EPL_CDP_CRL_BCOLOR_TYPE_UNKNOWN = 0x0002;
public static final int EPL_CDP_CRL_FCOLOR_TYPE_UNKNOWN = 0x0000;
public static final int EPL_CDP_CRL_BCOLOR_TYPE_INFM = 0x0002;
public static final int EPL_CDP_CRL_FCOLOR_TYPE_INFM = 0x0007;
public static final int EPL_CDP_CRL_BCOLOR_TYPE_WARN = 0x0001;
public static final int EPL_CDP_CRL_FCOLOR_TYPE_WARN = 0x0007;
public static final int EPL_CDP_CRL_BCOLOR_TYPE_PROC = 0x0006;
public static final int EPL_CDP_CRL_FCOLOR_TYPE_PROC = 0x0000;
public static final int EPL_CDP_CRL_BCOLOR_TYPE_ERROR = 0x0004;
public static final int EPL_CDP_CRL_FCOLOR_TYPE_ERROR = 0x0007;
public static final int EPL_CDP_CRL_BCOLOR_TYPE_FATAL = 0x0005;
public static final int EPL_CDP_CRL_FCOLOR_TYPE_FATAL = 0x0007;
public static final int EPL_CDP_CRL_BCOLOR_TYPE_LATCH = 0x0007;
public static final int EPL_CDP_CRL_FCOLOR_TYPE_LATCH = 0x0000;
public static final int EPL_CDP_CRL_NT_QUERY_DESCENDING = 0x0000;
public static final int EPL_CDP_CRL_NT_QUERY_ASCENDING = 0x0001;
	
	/**
	 * A value shared by several names, such as 0x0007 with five entries, can come back as only one
	 * String; which name is returned depends on the EDPEnum overload.
	 */
	public static String enum2Text(int z_enum) {

		return enum2Text(z_enum, value, name);
	}
	
	public static int text2Enum(String enum_name) {
		return text2Enum(enum_name, value, name);
	}

	

	// association table
	public static int[] value = {
		 0x0000,
		 0x0001,
		 0x0002,
		 0x0003,
		 0x0004,
		 0x0005,
		 0x0006,
		 0x0002,
		 0x0000,
		 0x0002,
		 0x0007,
		 0x0001,
		 0x0007,
		 0x0006,
		 0x0000,
		 0x0004,
		 0x0007,
		 0x0005,
		 0x0007,
		 0x0007,
		 0x0000,
		 0x0000,
		 0x0001
	};

	// description table
	public static String[] name = {
		"EPL_CDP_CRL_AA_TYPE_UNKNOWN",
		"EPL_CDP_CRL_AA_TYPE_INFM",
		"EPL_CDP_CRL_AA_TYPE_WARN",
		"EPL_CDP_CRL_AA_TYPE_PROC",
		"EPL_CDP_CRL_AA_TYPE_ERROR",
		"EPL_CDP_CRL_AA_TYPE_FATAL",
		"EPL_CDP_CRL_AA_TYPE_NOTE",
		"EPL_CDP_CRL_BCOLOR_TYPE_UNKNOWN",
		"EPL_CDP_CRL_FCOLOR_TYPE_UNKNOWN",
		"EPL_CDP_CRL_BCOLOR_TYPE_INFM",
		"EPL_CDP_CRL_FCOLOR_TYPE_INFM",
		"EPL_CDP_CRL_BCOLOR_TYPE_WARN",
		"EPL_CDP_CRL_FCOLOR_TYPE_WARN",
		"EPL_CDP_CRL_BCOLOR_TYPE_PROC",
		"EPL_CDP_CRL_FCOLOR_TYPE_PROC",
		"EPL_CDP_CRL_BCOLOR_TYPE_ERROR",
		"EPL_CDP_CRL_FCOLOR_TYPE_ERROR",
		"EPL_CDP_CRL_BCOLOR_TYPE_FATAL",
		"EPL_CDP_CRL_FCOLOR_TYPE_FATAL",
		"EPL_CDP_CRL_BCOLOR_TYPE_LATCH",
		"EPL_CDP_CRL_FCOLOR_TYPE_LATCH",
		"EPL_CDP_CRL_NT_QUERY_DESCENDING",
		"EPL_CDP_CRL_NT_QUERY_ASCENDING"
	};
}
