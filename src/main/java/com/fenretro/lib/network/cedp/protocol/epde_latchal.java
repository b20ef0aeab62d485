/*
 * Holds two latch flags and a block of system event numbers. It converts between them and their
 * names through the inherited EDPEnum helpers, using the parallel value and name arrays.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_latchal extends EDPEnum
{
	public final static int EPK_CDP_VHK_LATCH_ACTIVE = 1;
	public final static int EPK_CDP_VHK_LATCH_ACKREQ = 2;

	public final static int EPL_CDP_KEL_FIRST_SYSEV = 5377;
	/**
	 * Derived from the base: 5377 + 81 = 5458. The last event below is 5377 + 200 = 5577.
	 */
	public final static int EPL_CDP_KEL_EV_LATCH_CHANGE = EPL_CDP_KEL_FIRST_SYSEV + 81;
	public final static int EPL_CDP_KEL_LAST_SYSEV = EPL_CDP_KEL_FIRST_SYSEV + 200;

    public static int[] value = { EPK_CDP_VHK_LATCH_ACTIVE, EPK_CDP_VHK_LATCH_ACKREQ, EPL_CDP_KEL_FIRST_SYSEV, EPL_CDP_KEL_EV_LATCH_CHANGE, EPL_CDP_KEL_LAST_SYSEV };
    public static String[] name = { "EPK_CDP_VHK_LATCH_ACTIVE", "EPK_CDP_VHK_LATCH_ACKREQ", "EPL_CDP_KEL_FIRST_SYSEV", "EPL_CDP_KEL_EV_LATCH_CHANGE", "EPL_CDP_KEL_LAST_SYSEV" };

    public static String enum2Text(int z_enum)
    {
        return enum2Text(z_enum, value, name);
    }

    public static int text2Enum(String enum_name)
    {
        return text2Enum(enum_name, value, name);
    }
}
