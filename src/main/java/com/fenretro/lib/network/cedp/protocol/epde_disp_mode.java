/*
 * Defines the bit layout of a display-mode int, names its fields and field values, and keeps
 * parallel value and name arrays for the EDPEnum lookups. The word splits into a low-byte field,
 * single flags at bits 8 to 10, a two-bit field at bits 14 and 15, and a 16-bit field in the top
 * half.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_disp_mode extends EDPEnum {
	
	 /**
	  * Masks the low 8 bits, so mode & EPK_CDP_EDK_PLST gives 0 to 255.
	  */
	 public static final int EPK_CDP_EDK_PLST = 0x000000FF;
	 public static final int EPK_CDP_EDK_INFLY = 0x00000100;
	 public static final int EPK_CDP_EDK_INERROR = 0x00000200;
	 public static final int EPK_CDP_EDK_READ_ONLY = 0x00000400;
	 /**
	  * This literal is negative as an int (-65536), so extract the field with (mode & MOVE_STATE)
	  * >>> EPK_CDP_EDL_MOVE_STATE_SHIFT; an arithmetic >> would sign-extend, turning 0xFFFF0000
	  * into -1 instead of 0xFFFF.
	  */
	 public static final int EPK_CDP_EDK_MOVE_STATE = 0xFFFF0000;
	 public static final int EPK_CDP_EDK_MOD_STATE = 0x0000C000;
	 	 
	 public static final int EPK_CDP_EDL_MOVE_STATE_SHIFT = 16;
	 public static final int EPL_CDP_IML_MB_STATE_PPEND = 5;
	 public static final int EPL_CDP_IML_MB_STATE_SENT = 6;
	 public static final int EPL_CDP_IML_MB_STATE_STARTED = 7;
	 public static final int EPL_CDP_IML_MB_STATE_AT_END = 8;
	 public static final int EPL_CDP_IML_MB_STATE_AT_INIT = 9;
	 public static final int EPL_CDP_IML_MB_STATE_RECOVERY = 10;
	 public static final int EPL_CDP_IML_MB_STATE_COMPLETED = 11;
	 public static final int EPL_CDP_IML_MB_STATE_IN_ERROR = 12;
	 public static final int EPL_CDP_IML_MB_STATE_CANCELLED = 13;
	 /**
	  * These three values fall inside the 0xC000 mask, so mode & EPK_CDP_EDK_MOD_STATE yields 0,
	  * 0x4000, 0x8000, or the unnamed 0xC000.
	  */
	 public static final int EPL_CDP_EDL_NO_MOD = 0;
	 public static final int EPL_CDP_EDL_MOD_STATIC = 0x00004000;
	 public static final int EPL_CDP_EDL_MOD_DYNAMIC = 0x00008000;
	
	 public static int text2Enum(String enum_name){ return EDPEnum.text2Enum(enum_name, value, name); }
	 public static String enum2Text(int z_enum){ return EDPEnum.enum2Text(z_enum, value, name); }
	
	/**
	 * The table mixes masks, a shift count and field values, with no two entries sharing a value;
	 * name[i] labels value[i].
	 */
	public static int value[] = { EPK_CDP_EDK_PLST, EPK_CDP_EDK_INFLY, EPK_CDP_EDK_INERROR,
								   EPK_CDP_EDK_READ_ONLY, EPK_CDP_EDK_MOVE_STATE, EPK_CDP_EDK_MOD_STATE,
								   EPK_CDP_EDL_MOVE_STATE_SHIFT, EPL_CDP_IML_MB_STATE_PPEND, EPL_CDP_IML_MB_STATE_SENT,
								   EPL_CDP_IML_MB_STATE_STARTED, EPL_CDP_IML_MB_STATE_AT_END, EPL_CDP_IML_MB_STATE_AT_INIT,
								   EPL_CDP_IML_MB_STATE_RECOVERY, EPL_CDP_IML_MB_STATE_COMPLETED, EPL_CDP_IML_MB_STATE_IN_ERROR,
								   EPL_CDP_IML_MB_STATE_CANCELLED, EPL_CDP_EDL_NO_MOD, EPL_CDP_EDL_MOD_STATIC,
								   EPL_CDP_EDL_MOD_DYNAMIC};
	
	public static String name[] = {"EPK_CDP_EDK_PLST", "EPK_CDP_EDK_INFLY", "EPK_CDP_EDK_INERROR",
									"EPK_CDP_EDK_READ_ONLY", "EPK_CDP_EDK_MOVE_STATE", "EPK_CDP_EDK_MOD_STATE",
									"EPK_CDP_EDL_MOVE_STATE_SHIFT", "EPL_CDP_IML_MB_STATE_PPEND", "EPL_CDP_IML_MB_STATE_SENT",
									"EPL_CDP_IML_MB_STATE_STARTED", "EPL_CDP_IML_MB_STATE_AT_END", "EPL_CDP_IML_MB_STATE_AT_INIT",
									"EPL_CDP_IML_MB_STATE_RECOVERY", "EPL_CDP_IML_MB_STATE_COMPLETED", "EPL_CDP_IML_MB_STATE_IN_ERROR",
									"EPL_CDP_IML_MB_STATE_CANCELLED", "EPL_CDP_EDL_NO_MOD", "EPL_CDP_EDL_MOD_STATIC",
									"EPL_CDP_EDL_MOD_DYNAMIC"};
	 
	 
}
