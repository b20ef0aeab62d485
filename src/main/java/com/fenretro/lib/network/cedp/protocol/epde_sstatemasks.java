/*
 * Defines single-bit masks for a CD state word, plus parallel value and name tables that enum2Text
 * and text2Enum pass to the inherited EDPEnum helpers to translate between a mask and its constant
 * name. Each constant has its own bit, so masks can be ORed into one word and tested with a
 * bitwise AND. Bit 31 is never used, so every mask is a positive int.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/** CD state masks */
public class epde_sstatemasks extends EDPEnum {

  /**
   * Masks run from bit 30 downward in declaration order. For example, a state word of 0x10000004
   * carries AUTO (0x10000000) and RUN (0x00000004), and (word & EPK_CDP_LSK_RUN) != 0 tests the
   * RUN bit.
   */
  public static final int EPK_CDP_LSK_DRIOFF = 0x40000000;
  public static final int EPK_CDP_LSK_HOLD = 0x20000000;
  public static final int EPK_CDP_LSK_AUTO = 0x10000000;
  public static final int EPK_CDP_LSK_PROG = 0x08000000;
  public static final int EPK_CDP_LSK_ALARM = 0x04000000;
  public static final int EPK_CDP_LSK_START = 0x02000000;
  public static final int EPK_CDP_LSK_REMOTE = 0x01000000;
  public static final int EPK_CDP_LSK_FATAL = 0x00800000;
  public static final int EPK_CDP_LSK_TPCONN = 0x00400000;
  public static final int EPK_CDP_LSK_ESTOPAUTO = 0x00200000;
  public static final int EPK_CDP_LSK_TP_DRIOFF = 0x00100000;
  public static final int EPK_CDP_LSK_RCP_DRIOFF = 0x00080000;
  /**
   * Bit 18 (0x00040000) has no constant, so RCP_DRIOFF at 0x00080000 is followed directly by
   * TP_HOLD at bit 17.
   */
  public static final int EPK_CDP_LSK_TP_HOLD = 0x00020000;
  public static final int EPK_CDP_LSK_RCP_HOLD = 0x00010000;
  public static final int EPK_CDP_LSK_CP_PROG = 0x00008000;
  public static final int EPK_CDP_LSK_CP_LOCAL = 0x00004000;
  public static final int EPK_CDP_LSK_CP_REMOTE = 0x00002000;
  /**
   * Bits 11 and 12 (0x00000800 and 0x00001000) also have no constant; DEADMAN resumes at bit 10.
   */
  public static final int EPK_CDP_LSK_DEADMAN = 0x00000400;
  public static final int EPK_CDP_LSK_TP_ON_CABINET = 0x00000200;
  public static final int EPK_CDP_LSK_RECOVERY = 0x00000100;
  public static final int EPK_CDP_LSK_CP_T2 = 0x00000080;
  public static final int EPK_CDP_LSK_TPLOCK = 0x00000040;
  public static final int EPK_CDP_LSK_TP_NEW = 0x00000020;
  public static final int EPK_CDP_LSK_PC = 0x00000010;
  public static final int EPK_CDP_LSK_ESTOP = 0x00000008;
  public static final int EPK_CDP_LSK_RUN = 0x00000004;
  public static final int EPK_CDP_LSK_JOG = 0x00000002;
  public static final int EPK_CDP_LSK_STANDBY = 0x00000001;

  /**
   * Both lookups pass the value and name tables together, so the two must keep the same order for
   * each index to pair a mask with its own name.
   */
  public static String enum2Text(int z_enum) {
    return enum2Text(z_enum, value, name);
  }

  public static int text2Enum(String enum_name) {
    return text2Enum(enum_name, value, name);
  }

  /**
   * Only single-bit masks are listed, so a combined state word such as 0x10000004 equals no entry
   * in this table.
   */
  public static int[] value = {
    EPK_CDP_LSK_DRIOFF,
    EPK_CDP_LSK_HOLD,
    EPK_CDP_LSK_AUTO,
    EPK_CDP_LSK_PROG,
    EPK_CDP_LSK_ALARM,
    EPK_CDP_LSK_START,
    EPK_CDP_LSK_REMOTE,
    EPK_CDP_LSK_FATAL,
    EPK_CDP_LSK_TPCONN,
    EPK_CDP_LSK_ESTOPAUTO,
    EPK_CDP_LSK_TP_DRIOFF,
    EPK_CDP_LSK_RCP_DRIOFF,
    EPK_CDP_LSK_TP_HOLD,
    EPK_CDP_LSK_RCP_HOLD,
    EPK_CDP_LSK_CP_PROG,
    EPK_CDP_LSK_CP_LOCAL,
    EPK_CDP_LSK_CP_REMOTE,
    EPK_CDP_LSK_DEADMAN,
    EPK_CDP_LSK_TP_ON_CABINET,
    EPK_CDP_LSK_RECOVERY,
    EPK_CDP_LSK_CP_T2,
    EPK_CDP_LSK_TPLOCK,
    EPK_CDP_LSK_TP_NEW,
    EPK_CDP_LSK_PC,
    EPK_CDP_LSK_ESTOP,
    EPK_CDP_LSK_RUN,
    EPK_CDP_LSK_JOG,
    EPK_CDP_LSK_STANDBY,
  };

  public static String[] name = {
    "EPK_CDP_LSK_DRIOFF",
    "EPK_CDP_LSK_HOLD",
    "EPK_CDP_LSK_AUTO",
    "EPK_CDP_LSK_PROG",
    "EPK_CDP_LSK_ALARM",
    "EPK_CDP_LSK_START",
    "EPK_CDP_LSK_REMOTE",
    "EPK_CDP_LSK_FATAL",
    "EPK_CDP_LSK_TPCONN",
    "EPK_CDP_LSK_ESTOPAUTO",
    "EPK_CDP_LSK_TP_DRIOFF",
    "EPK_CDP_LSK_RCP_DRIOFF",
    "EPK_CDP_LSK_TP_HOLD",
    "EPK_CDP_LSK_RCP_HOLD",
    "EPK_CDP_LSK_CP_PROG",
    "EPK_CDP_LSK_CP_LOCAL",
    "EPK_CDP_LSK_CP_REMOTE",
    "EPK_CDP_LSK_DEADMAN",
    "EPK_CDP_LSK_TP_ON_CABINET",
    "EPK_CDP_LSK_RECOVERY",
    "EPK_CDP_LSK_CP_T2",
    "EPK_CDP_LSK_TPLOCK",
    "EPK_CDP_LSK_TP_NEW",
    "EPK_CDP_LSK_PC",
    "EPK_CDP_LSK_ESTOP",
    "EPK_CDP_LSK_RUN",
    "EPK_CDP_LSK_JOG",
    "EPK_CDP_LSK_STANDBY",
  };
}
