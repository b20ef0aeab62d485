package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Two groups share the value space. The FILE_ flags are the bits 0x1, 0x2 and 0x4, while the
 * CSW_INFO codes run from 0 to 5. So 1, 2 and 4 each belong to two names in value[], and a value
 * alone cannot be turned back into one name.
 */
public class epde_filelist extends EDPEnum {
	/**
	 * Constant reporting that the GSTS file exists in the controller.
	 */
   public static final int EPK_CDP_EPK_FILE_EXIST = 0x00000001;
   /**
	 * Constant reporting that the GSTS of the file is running in the controller. 
	 */
   public static final int EPK_CDP_EPK_FILE_IN_PE = 0x00000002;
   /**
	 * Constant reporting that there are compilation errors in the file.
	 */
   public static final int EPK_CDP_EPK_FILE_DIFFCODE = 0x00000004;
   /**
    * The CSW_INFO codes are consecutive from 0, so they can index a six-slot array.
    */
   public static final int EPK_CDP_EPL_CSW_INFO_BUILD = 0;
   public static final int EPK_CDP_EPL_CSW_INFO_MAJOR = 1;
   public static final int EPK_CDP_EPL_CSW_INFO_MINOR = 2;
   public static final int EPK_CDP_EPL_CSW_INFO_FSIZE = 3;
   public static final int EPK_CDP_EPL_CSW_INFO_TYPE = 4;
   public static final int EPK_CDP_EPL_CSW_INFO_TIME = 5;



   /**
    * Converts a numerical enumeration value in a String.
    */
      public static String enum2Text(int z_enum) {
        return enum2Text(z_enum, value, name);
      }

   /**
    * Converts a String in a numerical enumeration value.
    */
      public static int text2Enum(String enum_name) {
        return text2Enum(enum_name, value, name);
      }

  /**
   * Array of the enumeration's value.
   */
   public static int value[]={
   1,
   2,
   4,
   0,
   1,
   2,
   3,
   4,
   5,
   };



  /**
   * Array of the enumeration's name.
   */
   public static String name[]={
   "EPK_CDP_EPK_FILE_EXIST",
   "EPK_CDP_EPK_FILE_IN_PE",
   "EPK_CDP_EPK_FILE_DIFFCODE",
   "EPK_CDP_EPL_CSW_INFO_BUILD",
   "EPK_CDP_EPL_CSW_INFO_MAJOR",
   "EPK_CDP_EPL_CSW_INFO_MINOR",
   "EPK_CDP_EPL_CSW_INFO_FSIZE",
   "EPK_CDP_EPL_CSW_INFO_TYPE",
   "EPK_CDP_EPL_CSW_INFO_TIME",
   };

}
