/*
 * Gives four keyword codes numbered 1 to 4 and converts between each code and its constant's
 * spelled name by passing the parallel value and name arrays to the inherited EDPEnum helpers.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_keyword extends EDPEnum {
    public final static int EPK_CDP_EXL_NS_MV = 1;
    public final static int EPK_CDP_EXL_NS_MJ = 2;
    public final static int EPK_CDP_EXL_NS_ML = 3;
    public final static int EPK_CDP_EXL_NS_MC = 4;

    /**
     * name[i] spells value[i], so a new code must be added to both arrays at the same position.
     */
    public static int[] value = {EPK_CDP_EXL_NS_MV, EPK_CDP_EXL_NS_MJ, EPK_CDP_EXL_NS_ML, EPK_CDP_EXL_NS_MC};
    public static String[] name = {"EPK_CDP_EXL_NS_MV", "EPK_CDP_EXL_NS_MJ", "EPK_CDP_EXL_NS_ML", "EPK_CDP_EXL_NS_MC"};

    public static String enum2Text(int z_enum)
    {
        return enum2Text(z_enum, value, name);
    }

    public static int text2Enum(String enum_name)
    {
        return text2Enum(enum_name, value, name);
    }
}
