/*
 * Defines one-bit table attribute flags, plus value and name tables that the inherited EDPEnum
 * helpers use to translate between a flag and its constant name.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_tableattr extends EDPEnum {

    public static final int EPK_CDP_GBK_TABLE_ADD_EXPORTED = 0x0001;
    public static final int EPK_CDP_GBK_TABLE_ADD_GLOBAL = 0x0002;
    public static final int EPK_CDP_GBK_TABLE_ADD_LOCAL = 0x0004;
    /**
     * SPECIFIC takes bit 4 (0x0010) and ALL takes bit 3 (0x0008), so declaration order differs
     * from bit order here. The value and name tables follow declaration order and stay aligned
     * with each other.
     */
    public static final int EPK_CDP_GBK_TABLE_ADD_SPECIFIC = 0x0010;
    public static final int EPK_CDP_GBK_TABLE_ADD_ALL = 0x0008;
    public static final int EPK_CDP_GBK_TABLE_ADD_NODATA = 0x0020;
    public static final int EPK_CDP_GBK_TABLE_ADD_NOSAVE = 0x0040; 
    
    
    public static String enum2Text(int z_enum) {
        return enum2Text(z_enum, value, name);
    }

    public static int text2Enum(String enum_name) {
        return text2Enum(enum_name, value, name);
    }

    /**
     * A combined attribute such as GLOBAL | NOSAVE (0x0042) is not itself listed; only the single
     * flags are.
     */
    public static int[] value = {
        EPK_CDP_GBK_TABLE_ADD_EXPORTED,
        EPK_CDP_GBK_TABLE_ADD_GLOBAL,
        EPK_CDP_GBK_TABLE_ADD_LOCAL,
        EPK_CDP_GBK_TABLE_ADD_SPECIFIC,
        EPK_CDP_GBK_TABLE_ADD_ALL,
        EPK_CDP_GBK_TABLE_ADD_NODATA,
        EPK_CDP_GBK_TABLE_ADD_NOSAVE
    };

    public static String[] name = {
        "EPK_CDP_GBK_TABLE_ADD_EXPORTED",
        "EPK_CDP_GBK_TABLE_ADD_GLOBAL",
        "EPK_CDP_GBK_TABLE_ADD_LOCAL",
        "EPK_CDP_GBK_TABLE_ADD_SPECIFIC",
        "EPK_CDP_GBK_TABLE_ADD_ALL",
        "EPK_CDP_GBK_TABLE_ADD_NODATA",
        "EPK_CDP_GBK_TABLE_ADD_NOSAVE"
    };
}
