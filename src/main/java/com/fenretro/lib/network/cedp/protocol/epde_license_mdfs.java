/*
 * Lists 31 licence option codes as consecutive int values and converts between each code and its
 * constant's name. Entry k in value equals 0x01F79944 + k. The options appear in the same order as
 * the bit positions in epde_license_optbits and the masks in epde_license_optmasks, so the code at
 * offset k carries the suffix of bit position k and of mask 1 << k. enum2Text and text2Enum pass
 * the parallel value and name arrays to the inherited EDPEnum helpers.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_license_mdfs extends EDPEnum
{
	  /**
	   * Each hexadecimal literal already fits in an int, so the (int) casts leave the values
	   * unchanged. The sequence runs without gaps from 0x01F79944 here to 0x01F79962 at the last
	   * option.
	   */
	  public final static  int EPB_CDP_CLG_OPT_SYNC_ARM_MOT = (int)  0X01F79944;
	  public final static  int EPB_CDP_CLG_OPT_COOP_TRK_MOT = (int)  0X01F79945;
	  public final static  int EPB_CDP_CLG_OPT_SENS_TRK_MOT = (int) 0X01F79946;
	  public final static  int EPB_CDP_CLG_OPT_CONV_TRK_MOT = (int)  0X01F79947;
	  public final static  int EPB_CDP_CLG_OPT_WEAV_MOT = (int)       0X01F79948;
	  public final static  int EPB_CDP_CLG_OPT_ABS_ACC_ALG = (int)    0X01F79949;
	  public final static  int EPB_CDP_CLG_OPT_COLL_DET_ALG = (int)   0X01F7994A;
	  public final static  int EPB_CDP_CLG_OPT_AUTO_DET_ALG = (int)   0X01F7994B;
	  public final static  int EPB_CDP_CLG_OPT_COMP_ARM_TEC = (int)   0X01F7994C;
      /**
       * Example of the offset rule: PICKAPP is 0x01F7994D, which is 0x01F79944 + 9, and PICKAPP is
       * position 9 in epde_license_optbits.
       */
      public final static  int EPB_CDP_CLG_OPT_PICKAPP = (int)  0X01F7994D;
      public final static  int EPB_CDP_CLG_OPT_ROBOSAFE_CART = (int) 0X01F7994E;
      public final static  int EPB_CDP_CLG_OPT_QUICK_STOP = (int)  0X01F7994F;
      public final static  int EPB_CDP_CLG_OPT_PDL2_ON_TCPIP =                    (int) 0X01F79950;
      public final static  int EPB_CDP_CLG_OPT_IR_ADVANCED =                      (int) 0X01F79951;
      public final static  int EPB_CDP_CLG_OPT_LOW_EULANGLE_RSL =                 (int) 0X01F79952;
      public final static  int EPB_CDP_CLG_OPT_ARMSPEEDCONTROL =                  (int) 0X01F79953;
      public final static  int EPB_CDP_CLG_OPT_AXES_PURSUIT =                     (int) 0X01F79954;
      public final static  int EPB_CDP_CLG_OPT_WSM =                              (int) 0X01F79955;
      public final static  int EPB_CDP_CLG_OPT_EMOTION =                          (int) 0X01F79956;
      public final static  int EPB_CDP_CLG_OPT_ACOLLNORMSPD =                     (int) 0X01F79957;
      public final static  int EPB_CDP_CLG_OPT_SLJ =                              (int) 0X01F79958;
      public final static  int EPB_CDP_CLG_OPT_VP2FRAMES =                        (int) 0X01F79959;
      public final static  int EPB_CDP_CLG_OPT_VP2BUILDER =                       (int) 0X01F7995A;
      /**
       * This constant is declared static final rather than final static, and the modifier order
       * has no effect in Java. The entry holds offset 23 in the sequence, which keeps every later
       * code aligned with its bit position.
       */
      public static final  int EPB_CDP_CLG_OPT_NUSED23 =                          (int) 0X01F7995B;
      public final static  int EPB_CDP_CLG_OPT_MULTIPASS =                        (int) 0X01F7995C;
      public final static  int EPB_CDP_CLG_OPT_CRCOPEN =                          (int) 0X01F7995D;
      public final static  int EPB_CDP_CLG_OPT_IMCO =                             (int) 0X01F7995E;
      public final static  int EPB_CDP_CLG_OPT_PICKAPPVISION =                    (int) 0X01F7995F;
      /**
       * Here this option's suffix is MANUAL_GUIDANCE, but offset 28 in the bit and mask classes is
       * named MGD. A search by suffix across the three classes therefore misses this pair.
       */
      public final static  int EPB_CDP_CLG_OPT_MANUAL_GUIDANCE =                  (int) 0X01F79960;
      public final static  int EPB_CDP_CLG_OPT_PALLETIZING =                      (int) 0X01F79961;
      public final static  int EPB_CDP_CLG_OPT_IR =                               (int) 0X01F79962;
    
    /**
     * The 31 values follow declaration order, offsets 0 to 30. name below spells each value at the
     * same index, so both arrays must change together.
     */
    public static int[] value = { EPB_CDP_CLG_OPT_SYNC_ARM_MOT, EPB_CDP_CLG_OPT_COOP_TRK_MOT, EPB_CDP_CLG_OPT_SENS_TRK_MOT, EPB_CDP_CLG_OPT_CONV_TRK_MOT, EPB_CDP_CLG_OPT_WEAV_MOT, EPB_CDP_CLG_OPT_ABS_ACC_ALG, EPB_CDP_CLG_OPT_COLL_DET_ALG, EPB_CDP_CLG_OPT_AUTO_DET_ALG, EPB_CDP_CLG_OPT_COMP_ARM_TEC,
                                     EPB_CDP_CLG_OPT_PICKAPP, EPB_CDP_CLG_OPT_ROBOSAFE_CART,  EPB_CDP_CLG_OPT_QUICK_STOP, EPB_CDP_CLG_OPT_PDL2_ON_TCPIP, EPB_CDP_CLG_OPT_IR_ADVANCED, EPB_CDP_CLG_OPT_LOW_EULANGLE_RSL, EPB_CDP_CLG_OPT_ARMSPEEDCONTROL, EPB_CDP_CLG_OPT_AXES_PURSUIT, EPB_CDP_CLG_OPT_WSM, EPB_CDP_CLG_OPT_EMOTION, EPB_CDP_CLG_OPT_ACOLLNORMSPD, EPB_CDP_CLG_OPT_SLJ,
                                     EPB_CDP_CLG_OPT_VP2FRAMES, EPB_CDP_CLG_OPT_VP2BUILDER, EPB_CDP_CLG_OPT_NUSED23, EPB_CDP_CLG_OPT_MULTIPASS, EPB_CDP_CLG_OPT_CRCOPEN, EPB_CDP_CLG_OPT_IMCO, EPB_CDP_CLG_OPT_PICKAPPVISION, EPB_CDP_CLG_OPT_MANUAL_GUIDANCE, EPB_CDP_CLG_OPT_PALLETIZING, EPB_CDP_CLG_OPT_IR };
    public static String[] name = { "EPB_CDP_CLG_OPT_SYNC_ARM_MOT", "EPB_CDP_CLG_OPT_COOP_TRK_MOT", "EPB_CDP_CLG_OPT_SENS_TRK_MOT", "EPB_CDP_CLG_OPT_CONV_TRK_MOT", "EPB_CDP_CLG_OPT_WEAV_MOT", "EPB_CDP_CLG_OPT_ABS_ACC_ALG", "EPB_CDP_CLG_OPT_COLL_DET_ALG", "EPB_CDP_CLG_OPT_AUTO_DET_ALG", "EPB_CDP_CLG_OPT_COMP_ARM_TEC",
                                     "EPB_CDP_CLG_OPT_PICKAPP", "EPB_CDP_CLG_OPT_ROBOSAFE_CART",  "EPB_CDP_CLG_OPT_QUICK_STOP", "EPB_CDP_CLG_OPT_PDL2_ON_TCPIP", "EPB_CDP_CLG_OPT_IR_ADVANCED", "EPB_CDP_CLG_OPT_LOW_EULANGLE_RSL", "EPB_CDP_CLG_OPT_ARMSPEEDCONTROL", "EPB_CDP_CLG_OPT_AXES_PURSUIT", "EPB_CDP_CLG_OPT_WSM", "EPB_CDP_CLG_OPT_EMOTION", "EPB_CDP_CLG_OPT_ACOLLNORMSPD", "EPB_CDP_CLG_OPT_SLJ",
                                     "EPB_CDP_CLG_OPT_VP2FRAMES", "EPB_CDP_CLG_OPT_VP2BUILDER", "EPB_CDP_CLG_OPT_NUSED23", "EPB_CDP_CLG_OPT_MULTIPASS", "EPB_CDP_CLG_OPT_CRCOPEN", "EPB_CDP_CLG_OPT_IMCO", "EPB_CDP_CLG_OPT_PICKAPPVISION", "EPB_CDP_CLG_OPT_MANUAL_GUIDANCE", "EPB_CDP_CLG_OPT_PALLETIZING", "EPB_CDP_CLG_OPT_IR" };

    public static String enum2Text(int z_enum)
    {
        return enum2Text(z_enum, value, name);
    }

    public static int text2Enum(String enum_name)
    {
        return text2Enum(enum_name, value, name);
    }

}
