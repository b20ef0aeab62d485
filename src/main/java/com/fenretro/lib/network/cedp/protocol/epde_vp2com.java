/*
 * Defines the vp2com protocol constants as int static finals and repeats them in two parallel
 * tables, value and name. enum2Text and text2Enum use these tables to translate between a number
 * and its constant name through the inherited EDPEnum helpers. The tables are paired by index, so
 * a change to one must be made at the same position in the other. The constants form request codes
 * 1 to 8, update modes 0 to 3, screen-manager codes 100 to 108, and combinable update flag bits.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
  		class for access the vp2com enumerate values
*/

public class epde_vp2com extends EDPEnum{
  /**
   * Holds 37 entries, matching name by position. The numbers 1, 2, 3, 4, 8 and 65535 recur, so a
   * number by itself maps to several names.
   */
  public static int[] value = {1, 8, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3, 65536, 100, 101, 102, 103, 104, 105, 106, 107, 108, 65535, 65535, 1, 2, 1, 2, 4, 16, 8, 4096, 8192, 16384, 32, 64, 2};
  public static String[] name = {"EPL_CDP_EPL_VP2_SEND_DADDY", "EPL_CDP_EPL_VP2_SEND_DADDY_ID", "EPL_CDP_EPL_VP2_SEND_COMP", "EPL_CDP_EPL_VP2_SEND_COMP_P_TE", "EPL_CDP_EPL_VP2_DEL_COMP", "EPL_CDP_EPL_VP2_SET_FOCUS", "EPL_CDP_EPL_VP2_SET_CHOOSER", "EPL_CDP_EPL_VP2_GET_SEL", "EPL_CDP_EPL_VP2_UPDATE_ME_NOW", "EPL_CDP_EPL_VP2_UPDATE_ALL_NOW", "EPL_CDP_EPL_VP2_UPDATE_ME_LATER", "EPL_CDP_EPL_VP2_UPDATE_ALL_LATER", "EPL_CDP_EPL_VP2_OPEN_ALL", "EPL_CDP_EPL_VP2_SCRNMGR_ADD", "EPL_CDP_EPL_VP2_SCRNMGR_AVAIL", "EPL_CDP_EPL_VP2_SCRNMGR_REMOVE", "EPL_CDP_EPL_VP2_SCRNMGR_DEL", "EPL_CDP_EPL_VP2_SCRNMGR_SET", "EPL_CDP_EPL_VP2_SCRNMGR_GET", "EPL_CDP_EPL_VP2_SCRNMGR_LIST", "EPL_CDP_EPL_VP2_SCRNMGR_UPDONE", "EPL_CDP_EPL_VP2_SCRNMGR_NAVAIL", "EPL_CDP_EPL_VP2_SCRN_SYS_MASK", "EPL_CDP_EPL_VP2_SCRN_SYS_CNT", "EPL_CDP_EPL_SCRN_WAS_ADD", "EPL_CDP_EPL_SCRN_WAS_AVAIL", "EPK_CDP_EPK_VP2_UPDATE_ALL", "EPK_CDP_EPK_VP2_UPDATE_MARK", "EPK_CDP_EPK_VP2_UPDATE_SWEEP", "EPK_CDP_EPK_VP2_UPDATE_BACKWARDS", "EPK_CDP_EPK_VP2_UPDATE_MODIFIED", "EPK_CDP_EPK_VP2_UPDATE_EDIT", "EPK_CDP_EPK_VP2_UPDATE_RUN", "EPK_CDP_EPK_VP2_UPDATE_CLOSE", "EPK_CDP_EPK_VP2_UPDATE_CLRERROR", "EPK_CDP_EPK_VP2_UPDATE_ADVANCE", "EPK_CDP_SSL_VP2_TUNE_1ST_MONDELTA"};

  public static final int EPL_CDP_EPL_VP2_SEND_DADDY = 1;
  /**
   * DADDY_ID 8 is declared between SEND_DADDY 1 and SEND_COMP 2, out of numeric order. Taken
   * together, the request codes cover 1 to 8 with no gaps.
   */
  public static final int EPL_CDP_EPL_VP2_SEND_DADDY_ID = 8;
  public static final int EPL_CDP_EPL_VP2_SEND_COMP = 2;
  public static final int EPL_CDP_EPL_VP2_SEND_COMP_P_TE = 3;
  public static final int EPL_CDP_EPL_VP2_DEL_COMP = 4;
  public static final int EPL_CDP_EPL_VP2_SET_FOCUS = 5;
  public static final int EPL_CDP_EPL_VP2_SET_CHOOSER = 6;
  public static final int EPL_CDP_EPL_VP2_GET_SEL = 7;
  /**
   * In update modes 0 to 3, the ALL variants are the odd values and the LATER variants are the
   * ones of 2 or more.
   */
  public static final int EPL_CDP_EPL_VP2_UPDATE_ME_NOW = 0;
  public static final int EPL_CDP_EPL_VP2_UPDATE_ALL_NOW = 1;
  public static final int EPL_CDP_EPL_VP2_UPDATE_ME_LATER = 2;
  public static final int EPL_CDP_EPL_VP2_UPDATE_ALL_LATER = 3;
  /**
   * OPEN_ALL 65536 is bit 16, directly above the 16 bits that SCRN_SYS_MASK 65535 covers, so the
   * two can be OR-ed without overlap.
   */
  public static final int EPL_CDP_EPL_VP2_OPEN_ALL = 65536;
  public static final int EPL_CDP_EPL_VP2_SCRNMGR_ADD = 100;
  public static final int EPL_CDP_EPL_VP2_SCRNMGR_AVAIL = 101;
  public static final int EPL_CDP_EPL_VP2_SCRNMGR_REMOVE = 102;
  public static final int EPL_CDP_EPL_VP2_SCRNMGR_DEL = 103;
  public static final int EPL_CDP_EPL_VP2_SCRNMGR_SET = 104;
  public static final int EPL_CDP_EPL_VP2_SCRNMGR_GET = 105;
  public static final int EPL_CDP_EPL_VP2_SCRNMGR_LIST = 106;
  public static final int EPL_CDP_EPL_VP2_SCRNMGR_UPDONE = 107;
  public static final int EPL_CDP_EPL_VP2_SCRNMGR_NAVAIL = 108;
  public static final int EPL_CDP_EPL_VP2_SCRN_SYS_MASK = 65535;
  public static final int EPL_CDP_EPL_VP2_SCRN_SYS_CNT = 65535;
  public static final int EPL_CDP_EPL_SCRN_WAS_ADD = 1;
  public static final int EPL_CDP_EPL_SCRN_WAS_AVAIL = 2;
  /**
   * The EPK update values are distinct single bits (1, 2, 4, 8, 16, 32, 64, 4096, 8192, 16384) and
   * can be combined with OR. For example, MARK | SWEEP | RUN gives 2 + 4 + 8192 = 8198. BACKWARDS
   * 16 is declared before MODIFIED 8, so declaration order is not value order.
   */
  public static final int EPK_CDP_EPK_VP2_UPDATE_ALL = 1;
  public static final int EPK_CDP_EPK_VP2_UPDATE_MARK = 2;
  public static final int EPK_CDP_EPK_VP2_UPDATE_SWEEP = 4;
  public static final int EPK_CDP_EPK_VP2_UPDATE_BACKWARDS = 16;
  public static final int EPK_CDP_EPK_VP2_UPDATE_MODIFIED = 8;
  public static final int EPK_CDP_EPK_VP2_UPDATE_EDIT = 4096;
  public static final int EPK_CDP_EPK_VP2_UPDATE_RUN = 8192;
  public static final int EPK_CDP_EPK_VP2_UPDATE_CLOSE = 16384;
  public static final int EPK_CDP_EPK_VP2_UPDATE_CLRERROR = 32;
  public static final int EPK_CDP_EPK_VP2_UPDATE_ADVANCE = 64;
  public static final int EPK_CDP_SSL_VP2_TUNE_1ST_MONDELTA = 2;
/**
  		translate the enum to a String.
  @param z_enum  EDP enum.
  @return    enum as String.
*/
  public static String enum2Text(int z_enum){
    // Only value and name are searched. For a duplicated number such as 1, which name comes back
    // is left to the inherited helper.
    return enum2Text(z_enum, value, name);
  }

/**
  		translate the string to the enum value.
  @param enum_name  EDP enum as String.
  @return    enum as int.
*/
  public static int text2Enum(String enum_name){
    // Resolves only the 37 names in the name table, handing both arrays to the inherited helper.
    return text2Enum(enum_name, value, name);
  }

}
