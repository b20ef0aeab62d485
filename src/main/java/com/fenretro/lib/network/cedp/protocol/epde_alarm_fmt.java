/*
 * Declares six single-bit flag constants and one multi-bit value, and converts between a value and
 * its constant name by passing this class's value and name tables to the inherited EDPEnum
 * lookups. Index i of value pairs with name[i], so the constants and both tables must be edited
 * together to keep the seven entries in step.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_alarm_fmt extends EDPEnum {
public static final int EPK_CDP_PFK_LOG_ENC_NO_CNT = 0x0001;
public static final int EPK_CDP_PFK_LOG_ENC_NO_NUM = 0x0002;
public static final int EPK_CDP_PFK_LOG_ENC_NO_SEV = 0x0004;
public static final int EPK_CDP_PFK_LOG_ENC_NO_TIME = 0x0008;
public static final int EPK_CDP_PFK_LOG_ENC_ADD_NL = 0x0010;
public static final int EPK_CDP_PFK_LOG_ENC_TAB = 0x0020;
/**
 * Covers every flag above, since 0x0CFF & 0x003F equals 0x003F; a combination such as 0x0003 has
 * no table entry of its own.
 */
public static final int EPK_CDP_PFK_LOG_ENC_NOTHING = 0x0CFF;
	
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
		 0x0004,
		 0x0008,
		 0x0010,
		 0x0020,
		 0x0CFF
	};

	// description table
	public static String[] name = {
		"EPK_CDP_PFK_LOG_ENC_NO_CNT",
		"EPK_CDP_PFK_LOG_ENC_NO_NUM",
		"EPK_CDP_PFK_LOG_ENC_NO_SEV",
		"EPK_CDP_PFK_LOG_ENC_NO_TIME",
		"EPK_CDP_PFK_LOG_ENC_ADD_NL",
		"EPK_CDP_PFK_LOG_ENC_TAB",
		"EPK_CDP_PFK_LOG_ENC_NOTHING"
	};
}
