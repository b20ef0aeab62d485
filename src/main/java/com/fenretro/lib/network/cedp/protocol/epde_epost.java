/*
 * Defines 27 single-bit int masks, from bit 0 (0x1) through bit 26 (0x4000000), and a pair of
 * parallel tables that map each mask's decimal value to its constant name for the inherited
 * conversion routines. Because every mask holds a different bit, several masks can be combined
 * with bitwise OR into one int and then tested one at a time with AND.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_epost extends EDPEnum {
   /**
    * The lowest mask is bit 0, and each following constant doubles the one before it, so the value
    * table lists 1, 2, 4 and so on up to 67108864.
    */
   public static final int EPL_CDP_CRK_LOG_FILE = 0x00000001;
   public static final int EPL_CDP_CRK_LOG_DSPL = 0x00000002;
   public static final int EPL_CDP_CRK_LOG_CHST = 0x00000004;
   public static final int EPL_CDP_CRK_LOG_TP = 0x00000008;
   public static final int EPL_CDP_CRK_LOG_CRT = 0x00000010;
   public static final int EPL_CDP_CRK_LOG_SSTM = 0x00000020;
   public static final int EPL_CDP_CRK_LOG_ACT = 0x00000040;
   public static final int EPL_CDP_CRK_LOG_SHRA = 0x00000080;
   public static final int EPL_CDP_CRK_LOG_AINT = 0x00000100;
   public static final int EPL_CDP_CRK_LOG_POP = 0x00000200;
   public static final int EPL_CDP_CRK_LOG_SATZ = 0x00000400;
   public static final int EPL_CDP_CRK_LOG_INLINE = 0x00000800;
   public static final int EPL_CDP_CRK_LOG_ALBE = 0x00001000;
   public static final int EPL_CDP_CRK_LOG_CEDP = 0x00002000;
   public static final int EPL_CDP_CRK_LOG_LATCH = 0x00004000;
   public static final int EPL_CDP_CRK_LOG_NODRVON = 0x00008000;
   public static final int EPL_CDP_CRK_LOG_NOAUTO = 0x00010000;
   public static final int EPL_CDP_CRK_LOG_ACTIVE = 0x00020000;
   public static final int EPL_CDP_CRK_LOG_MSG = 0x00040000;
   public static final int EPL_CDP_CRK_LOG_LDAC = 0x00080000;
   public static final int EPL_CDP_CRK_LOG_PROC = 0x00100000;
   public static final int EPL_CDP_CRK_LOG_NMAL = 0x00200000;
   public static final int EPL_CDP_CRK_LOG_INFM = 0x00400000;
   public static final int EPL_CDP_CRK_LOG_LATCH_SEEN = 0x00800000;
   public static final int EPL_CDP_CRK_LOG_CRD = 0x01000000;
   public static final int EPL_CDP_CRK_LOG_OPCAE = 0x02000000;
   /**
    * The highest mask, 0x04000000, is 2 to the power 26 = 67108864; bits 27 to 31 of the int are
    * not used by any constant here.
    */
   public static final int EPL_CDP_CRK_LOG_ALBC = 0x04000000;



   /**
    * Converts a numerical enumeration value in a String.
    */
      public static String enum2Text(int z_enum) {
        // Only single masks are in the value table, so a combined value such as LOG_FILE |
        // LOG_DSPL = 3 is not one of its entries.
        return enum2Text(z_enum, value, name);
      }

   /**
    * Converts a String in a numerical enumeration value.
    */
      public static int text2Enum(String enum_name) {
        // The name must match a constant name exactly as it is listed in the name table, which
        // holds the same 27 entries in the same order as the value table.
        return text2Enum(enum_name, value, name);
      }

  /**
   * Array of the enumeration's value.
   */
   public static int value[]={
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
   2048,
   4096,
   8192,
   16384,
   32768,
   65536,
   131072,
   262144,
   524288,
   1048576,
   2097152,
   4194304,
   8388608,
   16777216,
   33554432,
   67108864,
   };



  /**
   * Array of the enumeration's name.
   */
   public static String name[]={
   "EPL_CDP_CRK_LOG_FILE",
   "EPL_CDP_CRK_LOG_DSPL",
   "EPL_CDP_CRK_LOG_CHST",
   "EPL_CDP_CRK_LOG_TP",
   "EPL_CDP_CRK_LOG_CRT",
   "EPL_CDP_CRK_LOG_SSTM",
   "EPL_CDP_CRK_LOG_ACT",
   "EPL_CDP_CRK_LOG_SHRA",
   "EPL_CDP_CRK_LOG_AINT",
   "EPL_CDP_CRK_LOG_POP",
   "EPL_CDP_CRK_LOG_SATZ",
   "EPL_CDP_CRK_LOG_INLINE",
   "EPL_CDP_CRK_LOG_ALBE",
   "EPL_CDP_CRK_LOG_CEDP",
   "EPL_CDP_CRK_LOG_LATCH",
   "EPL_CDP_CRK_LOG_NODRVON",
   "EPL_CDP_CRK_LOG_NOAUTO",
   "EPL_CDP_CRK_LOG_ACTIVE",
   "EPL_CDP_CRK_LOG_MSG",
   "EPL_CDP_CRK_LOG_LDAC",
   "EPL_CDP_CRK_LOG_PROC",
   "EPL_CDP_CRK_LOG_NMAL",
   "EPL_CDP_CRK_LOG_INFM",
   "EPL_CDP_CRK_LOG_LATCH_SEEN",
   "EPL_CDP_CRK_LOG_CRD",
   "EPL_CDP_CRK_LOG_OPCAE",
   "EPL_CDP_CRK_LOG_ALBC",
   };

}
