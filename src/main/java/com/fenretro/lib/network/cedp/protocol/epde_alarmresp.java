/*
 * Lists twenty response codes with values from 0x0001 to 0x0014 and converts between a code and
 * its constant name. It does this by passing the value and name tables, which mirror the constants
 * in the same order, to the inherited EDPEnum lookups. Adding a code means adding its constant,
 * its value entry and its name entry at matching positions.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_alarmresp extends EDPEnum {
public static final int EPL_CDP_GBL_PRE_ERR_OK = 0x0001;
public static final int EPL_CDP_GBL_PRE_ERR_CANCEL = 0x0002;
public static final int EPL_CDP_GBL_PRE_ERR_YES = 0x0003;
/**
 * Values jump from 0x0003 to 0x0005; no constant or table entry in this class has the value
 * 0x0004.
 */
public static final int EPL_CDP_GBL_PRE_ERR_ABORT = 0x0005;
public static final int EPL_CDP_GBL_PRE_ERR_RETRY = 0x0006;
public static final int EPL_CDP_GBL_PRE_ERR_SKIP = 0x0007;
public static final int EPL_CDP_GBL_PRE_ERR_ACK = 0x0008;
public static final int EPL_CDP_GBL_PRE_ERR_IGNORE = 0x0009;
public static final int EPL_CDP_GBL_PRE_ERR_RESET = 0x000A;
public static final int EPL_CDP_GBL_PRE_ERR_TRUE = 0x000B;
public static final int EPL_CDP_GBL_PRE_ERR_FALSE = 0x000C;
public static final int EPL_CDP_GBL_PRE_ERR_ON = 0x000D;
public static final int EPL_CDP_GBL_PRE_ERR_OFF = 0x000E;
public static final int EPL_CDP_GBL_PRE_ERR_VOID = 0x000F;
public static final int EPL_CDP_GBL_PRE_ERR_RETRACT = 0x0010;
public static final int EPL_CDP_GBL_PRE_ERR_SKIP_N = 0x0011;
public static final int EPL_CDP_GBL_PRE_ERR_USR1 = 0x0012;
public static final int EPL_CDP_GBL_PRE_ERR_USR2 = 0x0013;
public static final int EPL_CDP_GBL_PRE_ERR_USR3 = 0x0014;
/**
 * LAST has the same value as USR3 (0x0014), so the value table holds 0x0014 twice. A range check
 * from OK to LAST spans 0x0001 to 0x0014, which is 20 values and includes 0x0004, although that
 * value has no constant.
 */
public static final int EPL_CDP_GBL_PRE_ERR_LAST = 0x0014;
	
	public static String enum2Text(int z_enum) {

		return enum2Text(z_enum, value, name);
	}
	
	public static int text2Enum(String enum_name) {
		return text2Enum(enum_name, value, name);
	}

	

	// association table
	public static int[] value = {
		 0x0001,
		 0x0002,
		 0x0003,
		 0x0005,
		 0x0006,
		 0x0007,
		 0x0008,
		 0x0009,
		 0x000A,
		 0x000B,
		 0x000C,
		 0x000D,
		 0x000E,
		 0x000F,
		 0x0010,
		 0x0011,
		 0x0012,
		 0x0013,
		 0x0014,
		 0x0014
	};

	// description table
	public static String[] name = {
		"EPL_CDP_GBL_PRE_ERR_OK",
		"EPL_CDP_GBL_PRE_ERR_CANCEL",
		"EPL_CDP_GBL_PRE_ERR_YES",
		"EPL_CDP_GBL_PRE_ERR_ABORT",
		"EPL_CDP_GBL_PRE_ERR_RETRY",
		"EPL_CDP_GBL_PRE_ERR_SKIP",
		"EPL_CDP_GBL_PRE_ERR_ACK",
		"EPL_CDP_GBL_PRE_ERR_IGNORE",
		"EPL_CDP_GBL_PRE_ERR_RESET",
		"EPL_CDP_GBL_PRE_ERR_TRUE",
		"EPL_CDP_GBL_PRE_ERR_FALSE",
		"EPL_CDP_GBL_PRE_ERR_ON",
		"EPL_CDP_GBL_PRE_ERR_OFF",
		"EPL_CDP_GBL_PRE_ERR_VOID",
		"EPL_CDP_GBL_PRE_ERR_RETRACT",
		"EPL_CDP_GBL_PRE_ERR_SKIP_N",
		"EPL_CDP_GBL_PRE_ERR_USR1",
		"EPL_CDP_GBL_PRE_ERR_USR2",
		"EPL_CDP_GBL_PRE_ERR_USR3",
		"EPL_CDP_GBL_PRE_ERR_LAST"
	};
}
