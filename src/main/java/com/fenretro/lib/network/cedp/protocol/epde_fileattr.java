/*
 * Defines file attribute flags as int masks, each a single bit except the zero selector, and
 * mirrors them in parallel value and name tables for the inherited conversion routines.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_fileattr extends EDPEnum {
   /**
    * ALL is 0 and so sets no bit, which means ANDing it with any attribute set gives 0; it is the
    * first entry of the value table.
    */
   public static final int EPK_CDP_EPK_FILE_ATTR_ALL = 0x00000000;
   public static final int EPK_CDP_EPK_FILE_ATTR_RDONLY = 0x00000001;
   public static final int EPK_CDP_EPK_FILE_ATTR_HIDDEN = 0x00000002;
   public static final int EPK_CDP_EPK_FILE_ATTR_SYSTEM = 0x00000004;
   public static final int EPK_CDP_EPK_FILE_ATTR_VOL_LABEL = 0x00000008;
   public static final int EPK_CDP_EPK_FILE_ATTR_DIRECTORY = 0x00000010;
   public static final int EPK_CDP_EPK_FILE_ATTR_ARCHIVE = 0x00000020;
   /**
    * The masks skip bits 6 and 7, so DELETED is bit 8, which is 0x100, or 256 in the value table.
    */
   public static final int EPK_CDP_EPK_FILE_ATTR_DELETED = 0x00000100;
   /**
    * BARE is bit 30, 0x40000000 = 1073741824, the largest entry and still below the int sign bit.
    */
   public static final int EPK_CDP_EPK_FILE_ATTR_BARE = 0x40000000;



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
   0,
   1,
   2,
   4,
   8,
   16,
   32,
   256,
   1073741824,
   };



  /**
   * Array of the enumeration's name.
   */
   public static String name[]={
   "EPK_CDP_EPK_FILE_ATTR_ALL",
   "EPK_CDP_EPK_FILE_ATTR_RDONLY",
   "EPK_CDP_EPK_FILE_ATTR_HIDDEN",
   "EPK_CDP_EPK_FILE_ATTR_SYSTEM",
   "EPK_CDP_EPK_FILE_ATTR_VOL_LABEL",
   "EPK_CDP_EPK_FILE_ATTR_DIRECTORY",
   "EPK_CDP_EPK_FILE_ATTR_ARCHIVE",
   "EPK_CDP_EPK_FILE_ATTR_DELETED",
   "EPK_CDP_EPK_FILE_ATTR_BARE",
   };

}
