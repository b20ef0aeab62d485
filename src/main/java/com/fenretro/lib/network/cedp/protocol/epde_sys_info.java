/*
 * Defines one-bit category flags for the system-information request, plus value and name tables
 * that the inherited EDPEnum helpers use to translate between a flag and its constant name.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_sys_info extends EDPEnum {

    /** used for EPD_CDP_RQ_GET_SYS_INFO */
  public static final int EPK_CDP_CLK_CI_CAT_CNFG = 0x0001; /** System configuration */
  public static final int EPK_CDP_CLK_CI_CAT_SW = 0x0002; /** Software */
  public static final int EPK_CDP_CLK_CI_CAT_HW = 0x0004; /** Hardware */
  public static final int EPK_CDP_CLK_CI_CAT_COMM = 0x0008; /** Communications */
  public static final int EPK_CDP_CLK_CI_CAT_DFT = 0x0010; /** Defines */
  public static final int EPK_CDP_CLK_CI_CAT_WITP = 0x0020; /** WITP in full lenght notation, where available */

  public static String enum2Text(int z_enum) {
    return enum2Text(z_enum, value, name);
  }

  public static int text2Enum(String enum_name) {
    return text2Enum(enum_name, value, name);
  }

  /**
   * Flags occupy bits 0 through 5, so categories can be ORed together. For example, CNFG | HW is
   * 0x0005, which matches no single entry here because the table holds only the six individual
   * bits.
   */
  public static int[] value = {
    EPK_CDP_CLK_CI_CAT_CNFG,
    EPK_CDP_CLK_CI_CAT_SW,
    EPK_CDP_CLK_CI_CAT_HW,
    EPK_CDP_CLK_CI_CAT_COMM,
    EPK_CDP_CLK_CI_CAT_DFT,
    EPK_CDP_CLK_CI_CAT_WITP,
  };

  public static String[] name = {
    "EPK_CDP_CLK_CI_CAT_CNFG",
    "EPK_CDP_CLK_CI_CAT_SW",
    "EPK_CDP_CLK_CI_CAT_HW",
    "EPK_CDP_CLK_CI_CAT_COMM",
    "EPK_CDP_CLK_CI_CAT_DFT",
    "EPK_CDP_CLK_CI_CAT_WITP",
  };
}
