/*
 * Groups three sets of int codes (two lone codes, a run of CV codes and three PFK object codes)
 * and lists them all in parallel value and name tables for the inherited conversion routines.
 * Values repeat across the sets: 1 appears three times and 2 and 20 twice each in the value table,
 * so a number alone does not pick out one name, while each name maps to exactly one number.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_firmware extends EDPEnum {
   /**
    * This 1 is also the value of EPK_CDP_EPL_CV_GST_TE_ATTR and EPK_CDP_PFK_OBJ_AOUT below.
    */
   public static final int EPK_CDP_EPL_FIRMWARE_CAN = 1;
   public static final int EPK_CDP_EPL_CEDP_VERSION = 20;
   public static final int EPK_CDP_EPL_CV_GST_TE_ATTR = 1;
   public static final int EPK_CDP_EPL_CV_DATA_INFO = 2;
   /**
    * The CV codes jump from 2 to 5; no constant here uses 3 or 4.
    */
   public static final int EPK_CDP_EPL_CV_C5G_FIRST = 5;
   public static final int EPK_CDP_EPL_CV_FLEXIO_LEN = 6;
   public static final int EPK_CDP_EPL_CV_SPEED_LIM = 7;
   public static final int EPK_CDP_EPL_CV_TTARM_INFO = 8;
   public static final int EPK_CDP_EPL_CV_MCOOP_INFO = 9;
   public static final int EPK_CDP_EPL_CV_APPL_RIGHTS = 10;
   public static final int EPK_CDP_EPL_CV_MDF_PARAM = 11;
   public static final int EPK_CDP_EPL_CV_PAGE_ALARM = 12;
   public static final int EPK_CDP_EPL_CV_ABS_ACC_INFO = 13;
   public static final int EPK_CDP_EPL_CV_JOG_VFINE = 14;
   public static final int EPK_CDP_EPL_CV_SCAL_IOSTS = 15;
   public static final int EPK_CDP_EPL_CV_CAUSE_REMEDY = 16;
   public static final int EPK_CDP_EPL_CV_SCAL_MPO = 17;
   public static final int EPK_CDP_EPL_CV_IOSTS_MUNIT = 18;
   public static final int EPK_CDP_EPL_CV_MPO_MUNIT = 19;
   /**
    * The last CV code, 20, equals EPK_CDP_EPL_CEDP_VERSION, so that number occurs twice in the
    * value table.
    */
   public static final int EPK_CDP_EPL_CV_NOD_TRG_TYPE = 20;
   /**
    * The PFK object codes restart from 0, so their values 1 and 2 overlap values already used
    * above.
    */
   public static final int EPK_CDP_PFK_OBJ_UNKNOWN = 0;
   public static final int EPK_CDP_PFK_OBJ_AOUT = 1;
   public static final int EPK_CDP_PFK_OBJ_ELF = 2;



   /**
    * Converts a numerical enumeration value in a String.
    */
      public static String enum2Text(int z_enum) {
        // A number passed here can belong to more than one entry, because the value table holds
        // the repeated values 1, 2 and 20.
        return enum2Text(z_enum, value, name);
      }

   /**
    * Converts a String in a numerical enumeration value.
    */
      public static int text2Enum(String enum_name) {
        // Converting by name does not share the ambiguity of the repeated numbers, since every
        // string in the name table is distinct.
        return text2Enum(enum_name, value, name);
      }

  /**
   * Array of the enumeration's value.
   */
   public static int value[]={
   1,
   20,
   1,
   2,
   5,
   6,
   7,
   8,
   9,
   10,
   11,
   12,
   13,
   14,
   15,
   16,
   17,
   18,
   19,
   20,
   0,
   1,
   2,
   };



  /**
   * Array of the enumeration's name.
   */
   public static String name[]={
   "EPK_CDP_EPL_FIRMWARE_CAN",
   "EPK_CDP_EPL_CEDP_VERSION",
   "EPK_CDP_EPL_CV_GST_TE_ATTR",
   "EPK_CDP_EPL_CV_DATA_INFO",
   "EPK_CDP_EPL_CV_C5G_FIRST",
   "EPK_CDP_EPL_CV_FLEXIO_LEN",
   "EPK_CDP_EPL_CV_SPEED_LIM",
   "EPK_CDP_EPL_CV_TTARM_INFO",
   "EPK_CDP_EPL_CV_MCOOP_INFO",
   "EPK_CDP_EPL_CV_APPL_RIGHTS",
   "EPK_CDP_EPL_CV_MDF_PARAM",
   "EPK_CDP_EPL_CV_PAGE_ALARM",
   "EPK_CDP_EPL_CV_ABS_ACC_INFO",
   "EPK_CDP_EPL_CV_JOG_VFINE",
   "EPK_CDP_EPL_CV_SCAL_IOSTS",
   "EPK_CDP_EPL_CV_CAUSE_REMEDY",
   "EPK_CDP_EPL_CV_SCAL_MPO",
   "EPK_CDP_EPL_CV_IOSTS_MUNIT",
   "EPK_CDP_EPL_CV_MPO_MUNIT",
   "EPK_CDP_EPL_CV_NOD_TRG_TYPE",
   "EPK_CDP_PFK_OBJ_UNKNOWN",
   "EPK_CDP_PFK_OBJ_AOUT",
   "EPK_CDP_PFK_OBJ_ELF",
   };

}
