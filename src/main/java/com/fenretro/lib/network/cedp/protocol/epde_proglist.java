package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Program list flags. Most constants are single bits from 0x0001 up to 0x100000 (bit 20), so the
 * flag word needs more than 16 bits. PROG_LIST_ARM (11) and PROG_LIST_ARM_MASK (0x3800) are not
 * single bits. HOLD/NOHOLD, EZ/NON_EZ and PROT/NON_PROT are separate bits, so clearing one does
 * not set the other.
 */
public class epde_proglist extends EDPEnum {


	/**
	 * Skip this arm
	 */
	public static final int EPB_CDP_EPB_PROG_LIST_ARM = 0x0b;

	/**
	 * The program is associated to an IPC.
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_IPCB = 0x0001;

	/**
	 * The program has been returned loaded
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_LOADED = 0x0002;

	/**
	 * the execution must start holded
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_HOLD = 0x0004;

	/**
	 * the execution must start non-holded
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_NOHOLD = 0x0008;

	/**
	 * declare the program as a default one
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_DEF_PRG = 0x0010;

	/**
	 * leave the program easily
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_EZ = 0x0020;

	/**
	 * leave the program not easily
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_NON_EZ = 0x0040;

	/**
	 * this program returned protected
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_PROT = 0x0080;

	/**
	 * this program returned non-protected
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_NON_PROT = 0x0100;

	/**
	 * this program has been loaded completelely
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_FULL_LOADED = 0x0200;

	/**
	 * Program belongs to the Default ARM
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_ARM_DEF = 0x0400;

	/**
	 * Program belongs to asynch robot -
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_ARM_DETACH = 0x4000;

	/**
	 * no. of bm2ff bit to accommodate up to 8 robot arms
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_ARM_MASK = 0x3800;

	/**
	 * Write access to program code disabled.
	 */
	public static final int EPK_CDP_EPK_PROG_MOD_COD = 0x8000;

	/**
	 * Write access to variables in program disabled.
	 */
	public static final int EPK_CDP_EPK_PROG_MOD_VAR = 0x10000;

	/**
	 * Program code disabled since current session.
	 */
	public static final int EPK_CDP_EPK_PROG_MOD_COD_SES = 0x20000;

	/**
	 * Program variables disabled since current session.
	 */
	public static final int EPK_CDP_EPK_PROG_MOD_VAR_SES = 0x40000;

	/**
	 * the execution must start the verify option
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_LOAD_VERIFY = 0x80000;

	/**
	 * Breakpoints exist.
	 */
	public static final int EPK_CDP_EPK_PROG_LIST_BR_EXIST = 0x100000;

	public static String enum2Text(int z_enum) {
		return enum2Text( z_enum, value, name);
	}
	public static int text2Enum(String enum_name) {
		return text2Enum( enum_name, value, name);
	}
	/**
	 * 14336 is ARM_MASK 0x3800, which covers bits 11 to 13. Since 11 is its lowest bit position,
	 * (flags & 0x3800) >> 11 yields 0 to 7. The value 11 also equals IPCB|LOADED|NOHOLD (1+2+8),
	 * so a lookup by value cannot tell these apart. value[i] pairs with name[i].
	 */
	public static int[] value = {
	    11,
	    1,
	    2,
	    4,
	    8,
	    16,
	    32,
	    64,
	    128,
	    256,
	    512,
	    1024,
	    16384,
	    14336,
	    32768,
	    65536,
	    131072,
	    262144,
	    524288,
	    1048576};
	public static String[] name  = {
	    "EPB_CDP_EPB_PROG_LIST_ARM",
	    "EPK_CDP_EPK_PROG_LIST_IPCB",
	    "EPK_CDP_EPK_PROG_LIST_LOADED",
	    "EPK_CDP_EPK_PROG_LIST_HOLD",
	    "EPK_CDP_EPK_PROG_LIST_NOHOLD",
	    "EPK_CDP_EPK_PROG_LIST_DEF_PRG",
	    "EPK_CDP_EPK_PROG_LIST_EZ",
	    "EPK_CDP_EPK_PROG_LIST_NON_EZ",
	    "EPK_CDP_EPK_PROG_LIST_PROT",
	    "EPK_CDP_EPK_PROG_LIST_NON_PROT",
	    "EPK_CDP_EPK_PROG_LIST_FULL_LOADED",
	    "EPK_CDP_EPK_PROG_LIST_ARM_DEF",
	    "EPK_CDP_EPK_PROG_LIST_ARM_DETACH",
	    "EPK_CDP_EPK_PROG_LIST_ARM_MASK",
	    "EPK_CDP_EPK_PROG_MOD_COD",
	    "EPK_CDP_EPK_PROG_MOD_VAR",
	    "EPK_CDP_EPK_PROG_MOD_COD_SES",
	    "EPK_CDP_EPK_PROG_MOD_VAR_SES",
	    "EPK_CDP_EPK_PROG_LIST_LOAD_VERIFY",
	    "EPK_CDP_EPK_PROG_LIST_BR_EXIST"};
}
