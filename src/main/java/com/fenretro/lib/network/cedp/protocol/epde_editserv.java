package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Two groups share one value space. FORWARD, BACKWARD and STAY are 0 to 2, while HELP_STRING and
 * HELP_MOVE are the bits 1 and 2, so value[] holds 1 and 2 twice. The low 16 bits (0xffff) carry
 * the token status and CHPOS starts at bit 16. For status 0x00030002, CHPOS is 3 and the status
 * bits are 0x0002.
 */
public class epde_editserv extends EDPEnum {
   /** In the cdp_fl_edit_select service, parameter direction that select the forward bit of the token. */
   public static final int EPL_CDP_EDL_FORWARD = 0;
   /** In the cdp_fl_edit_select service, parameter direction that select the backward bit of the token. */
   public static final int EPL_CDP_EDL_BACKWARD = 1;
   /** In the cdp_fl_edit_select service, parameter direction that select the stay bit of the token. */
   public static final int EPL_CDP_EDL_STAY = 2;

   /** In the cdp_fl_edit_sstatus service, parameter status that select the HelpString bit. */
   public static final int EPL_CDP_SSK_HELP_STRING = 0x0001;
   /** In the cdp_fl_edit_status service, parameter status that select the HelpMove bit. */
   public static final int EPL_CDP_SSK_HELP_MOVE = 0x0002;
   /** In the cdp_fl_edit_status service, parameter status that select the Token Status bits. */
   public static final int EPL_CDP_SSK_TOKEN_FSM = 0xffff;
   /** In the cdp_fl_edit_status service, parameter status that select the CHPOS field inside the token. */
   public static final int EPL_CDP_SSL_TOKEN_CHPOS_SHIFT = 0x10   ;
   /** In the cdp_fl_edit_status service, parameter status that select the arbitrary CHPOS field inside the token. */
   public static final int EPL_CDP_SSL_TOKEN_CHPOS_DISCRETIONAL = -1;

   /** In the cdp_fl_edit_engage service, parameter direction that select the detach command. */
   public static final int EPL_CDP_EDL_FORCED_DETACH = -2;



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
        // Names are all distinct even where values repeat, so each name gives one value.
        return text2Enum(enum_name, value, name);
      }

  /**
   * Array of the enumeration's value.
   */
   public static int value[]={
   0,
   1,
   2,
   1,
   2,
   65535,
   16,
   -1,
   -2,
   };



  /**
   * Array of the enumeration's name.
   */
   public static String name[]={
   "EPL_CDP_EDL_FORWARD",
   "EPL_CDP_EDL_BACKWARD",
   "EPL_CDP_EDL_STAY",
   "EPL_CDP_SSK_HELP_STRING",
   "EPL_CDP_SSK_HELP_MOVE",
   "EPL_CDP_SSK_TOKEN_FSM",
   "EPL_CDP_SSL_TOKEN_CHPOS_SHIFT",
   "EPL_CDP_SSL_TOKEN_CHPOS_DISCRETIONAL",
   "EPL_CDP_EDL_FORCED_DETACH",
   };

}
