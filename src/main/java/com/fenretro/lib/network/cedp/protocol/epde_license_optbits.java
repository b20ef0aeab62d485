/*
 * Numbers the same 31 licence options by bit position, 0 through 30, and converts between each
 * position and its constant's name. Position k matches the single-bit mask 1 << k listed under the
 * same suffix in epde_license_optmasks, so the two classes must be kept in step. The one-argument
 * enum2Text and text2Enum pass the parallel value and name arrays to the inherited EDPEnum
 * helpers.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_license_optbits extends EDPEnum
{
    /**
     * Positions count from the least significant bit. SYNC_ARM_MOT at 0 pairs with mask
     * 0x00000001, and QUICK_STOP at 11 pairs with 1 << 11 = 0x00000800.
     */
    public static final int EPB_CDP_SSB_OPT_SYNC_ARM_MOT = 0  ;
    public static final int EPB_CDP_SSB_OPT_COOP_TRK_MOT = 1;
    public static final int EPB_CDP_SSB_OPT_SENS_TRK_MOT = 2;
    public static final int EPB_CDP_SSB_OPT_CONV_TRK_MOT = 3;
    public static final int EPB_CDP_SSB_OPT_WEAV_MOT = 4;
    public static final int EPB_CDP_SSB_OPT_ABS_ACC_ALG = 5;
    public static final int EPB_CDP_SSB_OPT_COLL_DET_ALG = 6;
    public static final int EPB_CDP_SSB_OPT_AUTO_DET_ALG = 7;
    public static final int EPB_CDP_SSB_OPT_COMP_ARM_TEC = 8;
    public static final int EPB_CDP_SSB_OPT_PICKAPP = 9;
    public static final int EPB_CDP_SSB_OPT_ROBOSAFE_CART = 10;
    public static final int EPB_CDP_SSB_OPT_QUICK_STOP = 11;
    public static final int EPB_CDP_SSB_OPT_PDL2_ON_TCPIP = 12;
    public static final int EPB_CDP_SSB_OPT_IR_ADVANCED = 13;
    public static final int EPB_CDP_SSB_OPT_LOW_EULANGLE_RSL = 14;
    public static final int EPB_CDP_SSB_OPT_ARMSPEEDCONTROL = 15;
    public static final int EPB_CDP_SSB_OPT_AXES_PURSUIT = 16;
    public static final int EPB_CDP_SSB_OPT_WSM = 17;
    public static final int EPB_CDP_SSB_OPT_EMOTION = 18;
    public static final int EPB_CDP_SSB_OPT_ACOLLNORMSPD = 19;
    public static final int EPB_CDP_SSB_OPT_SLJ = 20;
    public static final int EPB_CDP_SSB_OPT_VP2FRAMES = 21;
    public static final int EPB_CDP_SSB_OPT_VP2BUILDER = 22;
    /**
     * Position 23 keeps its slot so that every later option stays aligned with its mask; for
     * example, MULTIPASS at 24 pairs with 0x01000000.
     */
    public static final int EPB_CDP_SSB_OPT_NUSED23 = 23;
    public static final int EPB_CDP_SSB_OPT_MULTIPASS = 24;
    public static final int EPB_CDP_SSB_OPT_CRCOPEN = 25;
    public static final int EPB_CDP_SSB_OPT_IMCO = 26;
    public static final int EPB_CDP_SSB_OPT_PICKAPPVISION = 27;
    /**
     * MGD here sits at the same offset, 28, as MANUAL_GUIDANCE in epde_license_mdfs.
     */
    public static final int EPB_CDP_SSB_OPT_MGD = 28;
    public static final int EPB_CDP_SSB_OPT_PALLETIZING = 29 ;
    /**
     * 30 is the highest position, so 1 << 30 = 0x40000000 is the largest mask. Bit 31, the int
     * sign bit, is not used by any of these options.
     */
    public static final int EPB_CDP_SSB_OPT_IR = 30  ;
    
    /**
     * The array order equals the numeric order, so value[k] == k for every entry and name[k]
     * spells that constant. Adding an option at position 31 means appending it to both arrays.
     */
    public static int[] value = { EPB_CDP_SSB_OPT_SYNC_ARM_MOT, EPB_CDP_SSB_OPT_COOP_TRK_MOT, EPB_CDP_SSB_OPT_SENS_TRK_MOT, EPB_CDP_SSB_OPT_CONV_TRK_MOT, EPB_CDP_SSB_OPT_WEAV_MOT, EPB_CDP_SSB_OPT_ABS_ACC_ALG, EPB_CDP_SSB_OPT_COLL_DET_ALG, EPB_CDP_SSB_OPT_AUTO_DET_ALG, EPB_CDP_SSB_OPT_COMP_ARM_TEC,
                                     EPB_CDP_SSB_OPT_PICKAPP, EPB_CDP_SSB_OPT_ROBOSAFE_CART,  EPB_CDP_SSB_OPT_QUICK_STOP, EPB_CDP_SSB_OPT_PDL2_ON_TCPIP, EPB_CDP_SSB_OPT_IR_ADVANCED, EPB_CDP_SSB_OPT_LOW_EULANGLE_RSL, EPB_CDP_SSB_OPT_ARMSPEEDCONTROL, EPB_CDP_SSB_OPT_AXES_PURSUIT, EPB_CDP_SSB_OPT_WSM, EPB_CDP_SSB_OPT_EMOTION, EPB_CDP_SSB_OPT_ACOLLNORMSPD, EPB_CDP_SSB_OPT_SLJ,
                                     EPB_CDP_SSB_OPT_VP2FRAMES, EPB_CDP_SSB_OPT_VP2BUILDER, EPB_CDP_SSB_OPT_NUSED23, EPB_CDP_SSB_OPT_MULTIPASS, EPB_CDP_SSB_OPT_CRCOPEN, EPB_CDP_SSB_OPT_IMCO, EPB_CDP_SSB_OPT_PICKAPPVISION, EPB_CDP_SSB_OPT_MGD, EPB_CDP_SSB_OPT_PALLETIZING, EPB_CDP_SSB_OPT_IR };
    public static String[] name = { "EPB_CDP_SSB_OPT_SYNC_ARM_MOT", "EPB_CDP_SSB_OPT_COOP_TRK_MOT", "EPB_CDP_SSB_OPT_SENS_TRK_MOT", "EPB_CDP_SSB_OPT_CONV_TRK_MOT", "EPB_CDP_SSB_OPT_WEAV_MOT", "EPB_CDP_SSB_OPT_ABS_ACC_ALG", "EPB_CDP_SSB_OPT_COLL_DET_ALG", "EPB_CDP_SSB_OPT_AUTO_DET_ALG", "EPB_CDP_SSB_OPT_COMP_ARM_TEC",
                                     "EPB_CDP_SSB_OPT_PICKAPP", "EPB_CDP_SSB_OPT_ROBOSAFE_CART",  "EPB_CDP_SSB_OPT_QUICK_STOP", "EPB_CDP_SSB_OPT_PDL2_ON_TCPIP", "EPB_CDP_SSB_OPT_IR_ADVANCED", "EPB_CDP_SSB_OPT_LOW_EULANGLE_RSL", "EPB_CDP_SSB_OPT_ARMSPEEDCONTROL", "EPB_CDP_SSB_OPT_AXES_PURSUIT", "EPB_CDP_SSB_OPT_WSM", "EPB_CDP_SSB_OPT_EMOTION", "EPB_CDP_SSB_OPT_ACOLLNORMSPD", "EPB_CDP_SSB_OPT_SLJ",
                                     "EPB_CDP_SSB_OPT_VP2FRAMES", "EPB_CDP_SSB_OPT_VP2BUILDER", "EPB_CDP_SSB_OPT_NUSED23", "EPB_CDP_SSB_OPT_MULTIPASS", "EPB_CDP_SSB_OPT_CRCOPEN", "EPB_CDP_SSB_OPT_IMCO", "EPB_CDP_SSB_OPT_PICKAPPVISION", "EPB_CDP_SSB_OPT_MGD", "EPB_CDP_SSB_OPT_PALLETIZING", "EPB_CDP_SSB_OPT_IR" };


    public static String enum2Text(int z_enum)
    {
        return enum2Text(z_enum, value, name);
    }

    public static int text2Enum(String enum_name)
    {
        return text2Enum(enum_name, value, name);
    }
}
