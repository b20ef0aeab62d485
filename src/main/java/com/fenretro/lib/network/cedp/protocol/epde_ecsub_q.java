/*
 * Pairs each of 23 named codes with a bit position (the int constants, 1 to 23) and a long mask
 * holding just that bit, and offers name and number conversion for the positions. The value and
 * name tables run in the same order, with position 23 first, so entry i of one matches entry i of
 * the other. The two static methods pass both tables to the inherited three-argument conversion
 * routines. The mask constants appear in neither table.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Every member declared here is static, so the class is used through its name and its tables
 * rather than through instances.
 */
public class epde_ecsub_q extends EDPEnum {
   /**
    * Each int position n pairs with the long mask on the next line, which equals 1L shifted left
    * by n - 1; here 23 gives 1L << 22 = 4194304, so positions count from 1, not 0.
    */
   public static final int EPL_CDP_ECL_q_v_Restart = 23;
   /**
    * To get the mask for any position constant, compute 1L << (n - 1) and compare the result with
    * the matching mask constant.
    */
   public static final long EPK_CDP_ECK_q_v_Restart = 4194304L; // 0x400000L
   public static final int EPL_CDP_ECL_q_send_err = 22;
   public static final long EPK_CDP_ECK_q_send_err = 2097152L; // 0x200000L
   public static final int EPL_CDP_ECL_q_v_No_Mod_Active = 21;
   public static final long EPK_CDP_ECK_q_v_No_Mod_Active = 1048576L; // 0x100000L
   public static final int EPL_CDP_ECL_q_v_Not_Supported = 20;
   public static final long EPK_CDP_ECK_q_v_Not_Supported = 524288L; // 0x80000L
   public static final int EPL_CDP_ECL_q_v_Illegal_Request = 19;
   public static final long EPK_CDP_ECK_q_v_Illegal_Request = 262144L; // 0x40000L
   public static final int EPL_CDP_ECL_q_v_Non_Ez_Deact = 18;
   public static final long EPK_CDP_ECK_q_v_Non_Ez_Deact = 131072L; // 0x20000L
   public static final int EPL_CDP_ECL_q_v_Non_Ez_Active = 17;
   public static final long EPK_CDP_ECK_q_v_Non_Ez_Active = 65536L; // 0x10000L
   public static final int EPL_CDP_ECL_q_v_No_Prog_Active = 16;
   public static final long EPK_CDP_ECK_q_v_No_Prog_Active = 32768L; // 0x8000L
   public static final int EPL_CDP_ECL_q_v_EZ_Run = 15;
   public static final long EPK_CDP_ECK_q_v_EZ_Run = 16384L; // 0x4000L
   public static final int EPL_CDP_ECL_q_v_Remo_Start = 14;
   public static final long EPK_CDP_ECK_q_v_Remo_Start = 8192L; // 0x2000L
   public static final int EPL_CDP_ECL_q_v_No_Start = 13;
   public static final long EPK_CDP_ECK_q_v_No_Start = 4096L; // 0x1000L
   public static final int EPL_CDP_ECL_q_v_Key_Not_Allow = 12;
   public static final long EPK_CDP_ECK_q_v_Key_Not_Allow = 2048L; // 0x800L
   public static final int EPL_CDP_ECL_q_v_Back_In_Dmod = 11;
   public static final long EPK_CDP_ECK_q_v_Back_In_Dmod = 1024L; // 0x400L
   public static final int EPL_CDP_ECL_q_v_Start_In_Dmod = 10;
   public static final long EPK_CDP_ECK_q_v_Start_In_Dmod = 512L; // 0x200L
   public static final int EPL_CDP_ECL_q_v_Back_Not_Allow = 9;
   public static final long EPK_CDP_ECK_q_v_Back_Not_Allow = 256L; // 0x100L
   public static final int EPL_CDP_ECL_q_v_Start_Not_Allow = 8;
   public static final long EPK_CDP_ECK_q_v_Start_Not_Allow = 128L; // 0x80L
   public static final int EPL_CDP_ECL_q_v_ez_deact = 7;
   public static final long EPK_CDP_ECK_q_v_ez_deact = 64L  ; // 0x40L
   public static final int EPL_CDP_ECL_q_conf_chk_pc = 6;
   public static final long EPK_CDP_ECK_q_conf_chk_pc = 32L  ; // 0x20L
   public static final int EPL_CDP_ECL_q_conf_mod_var = 5;
   public static final long EPK_CDP_ECK_q_conf_mod_var = 16L  ; // 0x10L
   public static final int EPL_CDP_ECL_q_v_conf_prg_save = 4;
   public static final long EPK_CDP_ECK_q_v_conf_prg_save = 8L  ; // 0x8L
   public static final int EPL_CDP_ECL_q_cnfg_chk_pc = 3;
   public static final long EPK_CDP_ECK_q_cnfg_chk_pc = 4L  ; // 0x4L
   public static final int EPL_CDP_ECL_q_cncl_move = 2;
   public static final long EPK_CDP_ECK_q_cncl_move = 2L  ; // 0x2L
   /**
    * The lowest position is 1, matched by mask 1L on the next line; no constant uses position 0,
    * so 0 is not in the value table.
    */
   public static final int EPL_CDP_ECL_q_conf_satz = 1;
   public static final long EPK_CDP_ECK_q_conf_satz = 1L  ; // 0x1L



   /**
    * Converts a numerical enumeration value in a String.
    */
      public static String enum2Text(int z_enum) {
        // Lookup reads the value and name tables below in parallel, so a new code must have its
        // number and its name appended at the same index in both; misaligned entries would pair a
        // number with the wrong name.
        return enum2Text(z_enum, value, name);
      }

   /**
    * Converts a String in a numerical enumeration value.
    */
      public static int text2Enum(String enum_name) {
        // Works as the reverse of enum2Text over the same two tables; only the EPL position names
        // are listed, so a mask name such as EPK_CDP_ECK_q_v_Restart is not among the strings it
        // can match.
        return text2Enum(enum_name, value, name);
      }

  /**
   * Array of the enumeration's value.
   */
   public static int value[]={
   23,
   22,
   21,
   20,
   19,
   18,
   17,
   16,
   15,
   14,
   13,
   12,
   11,
   10,
   9,
   8,
   7,
   6,
   5,
   4,
   3,
   2,
   1,
   };



  /**
   * Array of the enumeration's name.
   */
   public static String name[]={
   "EPL_CDP_ECL_q_v_Restart",
   "EPL_CDP_ECL_q_send_err",
   "EPL_CDP_ECL_q_v_No_Mod_Active",
   "EPL_CDP_ECL_q_v_Not_Supported",
   "EPL_CDP_ECL_q_v_Illegal_Request",
   "EPL_CDP_ECL_q_v_Non_Ez_Deact",
   "EPL_CDP_ECL_q_v_Non_Ez_Active",
   "EPL_CDP_ECL_q_v_No_Prog_Active",
   "EPL_CDP_ECL_q_v_EZ_Run",
   "EPL_CDP_ECL_q_v_Remo_Start",
   "EPL_CDP_ECL_q_v_No_Start",
   "EPL_CDP_ECL_q_v_Key_Not_Allow",
   "EPL_CDP_ECL_q_v_Back_In_Dmod",
   "EPL_CDP_ECL_q_v_Start_In_Dmod",
   "EPL_CDP_ECL_q_v_Back_Not_Allow",
   "EPL_CDP_ECL_q_v_Start_Not_Allow",
   "EPL_CDP_ECL_q_v_ez_deact",
   "EPL_CDP_ECL_q_conf_chk_pc",
   "EPL_CDP_ECL_q_conf_mod_var",
   "EPL_CDP_ECL_q_v_conf_prg_save",
   "EPL_CDP_ECL_q_cnfg_chk_pc",
   "EPL_CDP_ECL_q_cncl_move",
   "EPL_CDP_ECL_q_conf_satz",
   };

}
