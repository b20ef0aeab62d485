/*
 * Declares eight codes, 0 to 7, whose names carry BIT numbers 1 to 8. It converts between a code
 * and its name by passing the value and name tables to the inherited EDPEnum lookups.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_aura extends EDPEnum {
/**
 * Each value equals its table index and is one less than the BIT number in its name, e.g.
 * BIT_6_FAULT has value 5 and sits at index 5 of both tables.
 */
public static final int EPK_CDP_FBL_X20_CPU_OTH_BIT_1_MGD_ACTIVE = 0;
public static final int EPK_CDP_FBL_X20_CPU_OTH_BIT_2_COLL_AUTO = 1;
public static final int EPK_CDP_FBL_X20_CPU_OTH_BIT_3_COLL_PROG = 2;
public static final int EPK_CDP_FBL_X20_CPU_OTH_BIT_4_PROX_TRIG = 3;
public static final int EPK_CDP_FBL_X20_CPU_OTH_BIT_5_PRES_TRIG = 4;
public static final int EPK_CDP_FBL_X20_CPU_OTH_BIT_6_FAULT = 5;
public static final int EPK_CDP_FBL_X20_CPU_OTH_BIT_7_NOT_USED = 6;
public static final int EPK_CDP_FBL_X20_CPU_OTH_BIT_8_NOT_USED = 7;
	
	public static String enum2Text(int z_enum) {

		return enum2Text(z_enum, value, name);
	}
	
	public static int text2Enum(String enum_name) {
		return text2Enum(enum_name, value, name);
	}

	

	// association table
	public static int[] value = {
		 0,
		 1,
		 2,
		 3,
		 4,
		 5,
		 6,
		 7
	};

	// description table
	public static String[] name = {
		"EPK_CDP_FBL_X20_CPU_OTH_BIT_1_MGD_ACTIVE",
		"EPK_CDP_FBL_X20_CPU_OTH_BIT_2_COLL_AUTO",
		"EPK_CDP_FBL_X20_CPU_OTH_BIT_3_COLL_PROG",
		"EPK_CDP_FBL_X20_CPU_OTH_BIT_4_PROX_TRIG",
		"EPK_CDP_FBL_X20_CPU_OTH_BIT_5_PRES_TRIG",
		"EPK_CDP_FBL_X20_CPU_OTH_BIT_6_FAULT",
		"EPK_CDP_FBL_X20_CPU_OTH_BIT_7_NOT_USED",
		"EPK_CDP_FBL_X20_CPU_OTH_BIT_8_NOT_USED"
	};
}
