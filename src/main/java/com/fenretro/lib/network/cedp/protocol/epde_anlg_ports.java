/*
 * Declares eleven code constants with unique values between 0x0005 and 0x001C. It converts between
 * a code and its name by passing the matching value and name tables to the inherited EDPEnum
 * lookups, with value[i] paired to name[i].
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_anlg_ports extends EDPEnum {
/**
 * The codes are not contiguous; 0x0007, 0x0009 to 0x000E, 0x0011 to 0x0015 and 0x001A are absent.
 * A code therefore differs from its table position, e.g. 0x000F sits at index 3.
 */
public static final int EPL_CDP_GBL_PORT_AIN = 0x0005;
public static final int EPL_CDP_GBL_PORT_AOUT = 0x0006;
public static final int EPL_CDP_GBL_PLC_WORD = 0x0008;
public static final int EPL_CDP_GBL_TIMER = 0x000F;
public static final int EPL_CDP_GBL_TIMER_S = 0x0010;
public static final int EPL_CDP_GBL_PROG_TIMER_O = 0x0016;
public static final int EPL_CDP_GBL_PROG_TIMER_OS = 0x0017;
public static final int EPL_CDP_GBL_PROG_TIMER_X = 0x0018;
public static final int EPL_CDP_GBL_PROG_TIMER_XS = 0x0019;
public static final int EPL_CDP_GBL_PORT_FMI = 0x001B;
public static final int EPL_CDP_GBL_PORT_FMO = 0x001C;
	
	public static String enum2Text(int z_enum) {

		return enum2Text(z_enum, value, name);
	}
	
	public static int text2Enum(String enum_name) {
		return text2Enum(enum_name, value, name);
	}

	

	// association table
	public static int[] value = {
		 0x0005,
		 0x0006,
		 0x0008,
		 0x000F,
		 0x0010,
		 0x0016,
		 0x0017,
		 0x0018,
		 0x0019,
		 0x001B,
		 0x001C
	};

	// description table
	public static String[] name = {
		"EPL_CDP_GBL_PORT_AIN",
		"EPL_CDP_GBL_PORT_AOUT",
		"EPL_CDP_GBL_PLC_WORD",
		"EPL_CDP_GBL_TIMER",
		"EPL_CDP_GBL_TIMER_S",
		"EPL_CDP_GBL_PROG_TIMER_O",
		"EPL_CDP_GBL_PROG_TIMER_OS",
		"EPL_CDP_GBL_PROG_TIMER_X",
		"EPL_CDP_GBL_PROG_TIMER_XS",
		"EPL_CDP_GBL_PORT_FMI",
		"EPL_CDP_GBL_PORT_FMO"
	};
}
