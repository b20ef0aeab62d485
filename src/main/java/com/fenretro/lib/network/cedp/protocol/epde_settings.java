/*
 * Holds two message constants, an upper transaction id and a bit mask, and lists them in value and
 * name for the inherited text lookups.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_settings extends EDPEnum {


	/**
	 * max transaction id
	 */
	public static final int EPL_CDP_MESSAGE_MAX_TRANSID = 2147467261;

	/**
	 * identificator of bit specific for ID number.
	 */
	public static final int EPL_CDP_MESSAGE_NUMBER_MASK = 0x00004001;

	public static String enum2Text(int z_enum) {
		return enum2Text( z_enum, value, name);
	}
	public static int text2Enum(String enum_name) {
		return text2Enum( enum_name, value, name);
	}
	/**
	 * 2147467261 is 16386 below Integer.MAX_VALUE, and 16385 is 0x4001, which sets bits 0 and 14.
	 */
	public static int[] value = {
	    2147467261,
	    16385};
	public static String[] name  = {
	    "EPL_CDP_MESSAGE_MAX_TRANSID",
	    "EPL_CDP_MESSAGE_NUMBER_MASK"};
}
