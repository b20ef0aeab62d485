/*
 * Gives the 31 licence option flags as single-bit int masks and converts between each mask and its
 * constant's name. Mask k is 1 << k, where k is the position of the same-suffix option in
 * epde_license_optbits. A licence word holding several options is therefore the OR of their masks,
 * and a single option is tested by AND-ing the word with its mask. The static methods pass the
 * parallel value and name arrays to the inherited EDPEnum helpers.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_license_optmasks extends EDPEnum
{
    /**
     * Each mask below doubles the previous one, from 0x00000001 at bit 0 up to 0x40000000 at bit
     * 30.
     */
    public static final int EPK_CDP_SSK_OPT_SYNC_ARM_MOT = 0x00000001  ;
    public static final int EPK_CDP_SSK_OPT_COOP_TRK_MOT = 0x00000002;
    public static final int EPK_CDP_SSK_OPT_SENS_TRK_MOT = 0x00000004;
    public static final int EPK_CDP_SSK_OPT_CONV_TRK_MOT = 0x00000008;
    public static final int EPK_CDP_SSK_OPT_WEAV_MOT = 0x00000010;
    public static final int EPK_CDP_SSK_OPT_ABS_ACC_ALG = 0x00000020;
    public static final int EPK_CDP_SSK_OPT_COLL_DET_ALG = 0x00000040;
    public static final int EPK_CDP_SSK_OPT_AUTO_DET_ALG = 0x00000080;
    public static final int EPK_CDP_SSK_OPT_COMP_ARM_TEC = 0x00000100;
    /**
     * Worked example: a word of 0x00000A00 is PICKAPP 0x00000200 OR QUICK_STOP 0x00000800. AND-ing
     * that word with WSM 0x00020000 gives 0, so WSM is not set.
     */
    public static final int EPK_CDP_SSK_OPT_PICKAPP = 0x00000200;
    public static final int EPK_CDP_SSK_OPT_ROBOSAFE_CART = 0x00000400;
    public static final int EPK_CDP_SSK_OPT_QUICK_STOP = 0x00000800;
    public static final int EPK_CDP_SSK_OPT_PDL2_ON_TCPIP = 0x00001000;
    public static final int EPK_CDP_SSK_OPT_IR_ADVANCED = 0x00002000;
    public static final int EPK_CDP_SSK_OPT_LOW_EULANGLE_RSL = 0x00004000;
    public static final int EPK_CDP_SSK_OPT_ARMSPEEDCONTROL = 0x00008000;
    public static final int EPK_CDP_SSK_OPT_AXES_PURSUIT = 0x00010000;
    public static final int EPK_CDP_SSK_OPT_WSM = 0x00020000;
    public static final int EPK_CDP_SSK_OPT_EMOTION = 0x00040000;
    public static final int EPK_CDP_SSK_OPT_ACOLLNORMSPD = 0x00080000;
    public static final int EPK_CDP_SSK_OPT_SLJ = 0x00100000;
    public static final int EPK_CDP_SSK_OPT_VP2FRAMES = 0x00200000;
    public static final int EPK_CDP_SSK_OPT_VP2BUILDER = 0x00400000;
    /**
     * Bit 23 keeps its mask so that MULTIPASS and the later options stay at the bit their optbits
     * position gives.
     */
    public static final int EPK_CDP_SSK_OPT_NUSED23 = 0x00800000;
    public static final int EPK_CDP_SSK_OPT_MULTIPASS = 0x01000000;
    public static final int EPK_CDP_SSK_OPT_CRCOPEN = 0x02000000;
    public static final int EPK_CDP_SSK_OPT_IMCO = 0x04000000;
    public static final int EPK_CDP_SSK_OPT_PICKAPPVISION = 0x08000000;
    /**
     * MGD is 0x10000000, bit 28, the offset that epde_license_mdfs names MANUAL_GUIDANCE.
     */
    public static final int EPK_CDP_SSK_OPT_MGD = 0x10000000;
    public static final int EPK_CDP_SSK_OPT_PALLETIZING = 0x20000000 ;
    /**
     * The top mask stops at bit 30, so every mask here is a positive int. The OR of all 31 masks
     * is 0x7FFFFFFF.
     */
    public static final int EPK_CDP_SSK_OPT_IR = 0x40000000  ;

    /**
     * name below spells each mask at the same index, so the two arrays must stay equal in length
     * and order.
     */
    public static int[] value = { EPK_CDP_SSK_OPT_SYNC_ARM_MOT, EPK_CDP_SSK_OPT_COOP_TRK_MOT, EPK_CDP_SSK_OPT_SENS_TRK_MOT, EPK_CDP_SSK_OPT_CONV_TRK_MOT, EPK_CDP_SSK_OPT_WEAV_MOT, EPK_CDP_SSK_OPT_ABS_ACC_ALG, EPK_CDP_SSK_OPT_COLL_DET_ALG, EPK_CDP_SSK_OPT_AUTO_DET_ALG, EPK_CDP_SSK_OPT_COMP_ARM_TEC,
                                    EPK_CDP_SSK_OPT_PICKAPP, EPK_CDP_SSK_OPT_ROBOSAFE_CART,  EPK_CDP_SSK_OPT_QUICK_STOP, EPK_CDP_SSK_OPT_PDL2_ON_TCPIP, EPK_CDP_SSK_OPT_IR_ADVANCED, EPK_CDP_SSK_OPT_LOW_EULANGLE_RSL, EPK_CDP_SSK_OPT_ARMSPEEDCONTROL, EPK_CDP_SSK_OPT_AXES_PURSUIT, EPK_CDP_SSK_OPT_WSM, EPK_CDP_SSK_OPT_EMOTION, EPK_CDP_SSK_OPT_ACOLLNORMSPD, EPK_CDP_SSK_OPT_SLJ,
                                    EPK_CDP_SSK_OPT_VP2FRAMES, EPK_CDP_SSK_OPT_VP2BUILDER, EPK_CDP_SSK_OPT_NUSED23, EPK_CDP_SSK_OPT_MULTIPASS, EPK_CDP_SSK_OPT_CRCOPEN, EPK_CDP_SSK_OPT_IMCO, EPK_CDP_SSK_OPT_PICKAPPVISION, EPK_CDP_SSK_OPT_MGD, EPK_CDP_SSK_OPT_PALLETIZING, EPK_CDP_SSK_OPT_IR };
    public static String[] name = { "EPK_CDP_SSK_OPT_SYNC_ARM_MOT", "EPK_CDP_SSK_OPT_COOP_TRK_MOT", "EPK_CDP_SSK_OPT_SENS_TRK_MOT", "EPK_CDP_SSK_OPT_CONV_TRK_MOT", "EPK_CDP_SSK_OPT_WEAV_MOT", "EPK_CDP_SSK_OPT_ABS_ACC_ALG", "EPK_CDP_SSK_OPT_COLL_DET_ALG", "EPK_CDP_SSK_OPT_AUTO_DET_ALG", "EPK_CDP_SSK_OPT_COMP_ARM_TEC",
                                    "EPK_CDP_SSK_OPT_PICKAPP", "EPK_CDP_SSK_OPT_ROBOSAFE_CART",  "EPK_CDP_SSK_OPT_QUICK_STOP", "EPK_CDP_SSK_OPT_PDL2_ON_TCPIP", "EPK_CDP_SSK_OPT_IR_ADVANCED", "EPK_CDP_SSK_OPT_LOW_EULANGLE_RSL", "EPK_CDP_SSK_OPT_ARMSPEEDCONTROL", "EPK_CDP_SSK_OPT_AXES_PURSUIT", "EPK_CDP_SSK_OPT_WSM", "EPK_CDP_SSK_OPT_EMOTION", "EPK_CDP_SSK_OPT_ACOLLNORMSPD", "EPK_CDP_SSK_OPT_SLJ",
                                    "EPK_CDP_SSK_OPT_VP2FRAMES", "EPK_CDP_SSK_OPT_VP2BUILDER", "EPK_CDP_SSK_OPT_NUSED23", "EPK_CDP_SSK_OPT_MULTIPASS", "EPK_CDP_SSK_OPT_CRCOPEN", "EPK_CDP_SSK_OPT_IMCO", "EPK_CDP_SSK_OPT_PICKAPPVISION", "EPK_CDP_SSK_OPT_MGD", "EPK_CDP_SSK_OPT_PALLETIZING", "EPK_CDP_SSK_OPT_IR" };


    public static String enum2Text(int z_enum)
    {
        return enum2Text(z_enum, value, name);
    }

    public static int text2Enum(String enum_name)
    {
        return text2Enum(enum_name, value, name);
    }
}
