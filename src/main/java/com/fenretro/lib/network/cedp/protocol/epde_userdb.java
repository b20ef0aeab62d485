/*
 * Holds the user-database constants of the CEDP protocol as named static finals and mirrors them
 * in parallel lookup tables, so a number can be turned into its constant name and back. The int
 * constants sit in value and name, where value[i] belongs to name[i]. enum2Text and text2Enum pass
 * exactly these two arrays to the inherited EDPEnum helpers. The long constants sit in value_64
 * and name_64, paired the same way, but neither method of this class reads them, so they take part
 * in no lookup here.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
  		class for access the user enumerate values
*/

public class epde_userdb extends EDPEnum{
  /**
   * Must keep the same order and count as name, 29 entries each, because the lookup pairs the two
   * arrays by index. The numbers 0, 1, 2, 3, 4 and 6 each occur more than once, so a number alone
   * does not pick out one name.
   */
  public static int[] value = {1165046290, 4, 4, 0, 1, 2, 3, 6, 0, 1, 2, 3, 4, 1, 2, 4, 8, 16, 32, 64, 65535, 0, 1, 2, 4, 8, 16, 6, 5};
  /**
   * Paired by index with name_64, 59 entries each. 30064771072 occurs twice and 4294967295 four
   * times, so these values are not unique either.
   */
  public static long[] value_64 = {7L, 8L, 16L, 32L, 64L, 128L, 256L, 512L, 1024L, 2048L, 4096L, 8192L, 16384L, 32768L, 65536L, 131072L, 262144L, 524288L, 1048576L, 2097152L, 4194304L, 8388608L, 16777216L, 33554432L, 67108864L, 134217728L, 2147483648L, 0L, 4294967296L, 8589934592L, 17179869184L, 34359738368L, 68719476736L, 137438953472L, 274877906944L, 549755813888L, 1099511627776L, 2199023255552L, 4398046511104L, 8796093022208L, 17592186044416L, 35184372088832L, 70368744177664L, 140737488355328L, 281474976710656L, 562949953421312L, 1125899906842624L, 2251799813685248L, 85899345920L, 30064771072L, 31525197391593472L, 103079215104L, 30064771072L, 504403158265495552L, 4294967295L, 4294967295L, 4294967295L, 127L, 4294967295L};
  public static String[] name = {"EPL_CDP_VHL_USRDB_FILE_ID", "EPL_CDP_VHL_USRDB_VRSN_MIN", "EPL_CDP_VHL_USRDB_VRSN", "EPL_CDP_VHL_USRDB_SPROG", "EPL_CDP_VHL_USRDB_ST2", "EPL_CDP_VHL_USRDB_SLOCAL", "EPL_CDP_VHL_USRDB_SREMO", "EPL_CDP_VHL_USR_FTPSRVR", "EPL_CDP_VHL_USTY_DFT", "EPL_CDP_VHL_USTY_ADMIN", "EPL_CDP_VHL_USTY_MAINT", "EPL_CDP_VHL_USTY_PROGR", "EPL_CDP_VHL_USTY_SERVICE", "EPK_CDP_VHK_USRR_R", "EPK_CDP_VHK_USRR_W", "EPK_CDP_VHK_USRR_D", "EPK_CDP_VHK_USRR_O", "EPK_CDP_VHK_USRR_S", "EPK_CDP_VHK_USRR_T", "EPK_CDP_VHK_USRR_M", "EPK_CDP_VHK_USTYMK_FENRETRO", "EPK_CDP_VHK_USTYMK_BLT", "EPK_CDP_VHK_USTYMK_DFT", "EPK_CDP_VHK_USTYMK_ADMIN", "EPK_CDP_VHK_USTYMK_MAINT", "EPK_CDP_VHK_USTYMK_PROGR", "EPK_CDP_VHK_USTYMK_SERVICE", "EPM_CDP_VHM_USRDB_STATES", "EPM_CDP_VHM_USTY_PREDEFINE"};
  public static String[] name_64 = {"EPK_CDP_VHK_USAR0_CL", "EPK_CDP_VHK_USAR0_ALLDV", "EPK_CDP_VHK_USAR0_ADMIN", "EPK_CDP_VHK_USAR0_FUA", "EPK_CDP_VHK_USAR0_SCK", "EPK_CDP_VHK_USAR0_CAC", "EPK_CDP_VHK_USAR0_CCRR", "EPK_CDP_VHK_USAR0_CCRC", "EPK_CDP_VHK_USAR0_CCRS", "EPK_CDP_VHK_USAR0_DEACT", "EPK_CDP_VHK_USAR0_LOG", "EPK_CDP_VHK_USAR0_SAG", "EPK_CDP_VHK_USAR0_JOG", "EPK_CDP_VHK_USAR0_FILE", "EPK_CDP_VHK_USAR0_FTP1", "EPK_CDP_VHK_USAR0_FTP2", "EPK_CDP_VHK_USAR0_FTP3", "EPK_CDP_VHK_USAR0_SSTEP", "EPK_CDP_VHK_USAR0_ASTEP", "EPK_CDP_VHK_USAR0_SIFN", "EPK_CDP_VHK_USAR0_SIFP", "EPK_CDP_VHK_USAR0_SOFN", "EPK_CDP_VHK_USAR0_SOFP", "EPK_CDP_VHK_USAR0_PRIVRW", "EPK_CDP_VHK_USAR0_EXECUTE", "EPK_CDP_VHK_USAR0_VDPROT", "EPK_CDP_VHK_USAR0_EXCL", "EPK_CDP_VHK_USAR1_NOT_USED", "EPK_CDP_VHK_USAR1_CAT", "EPK_CDP_VHK_USAR1_CARLS", "EPK_CDP_VHK_USAR1_CCS", "EPK_CDP_VHK_USAR1_CCT", "EPK_CDP_VHK_USAR1_CLOAD", "EPK_CDP_VHK_USAR1_CS", "EPK_CDP_VHK_USAR1_PTEST", "EPK_CDP_VHK_USAR1_MD", "EPK_CDP_VHK_USAR1_MEMORY", "EPK_CDP_VHK_USAR1_MT", "EPK_CDP_VHK_USAR1_PACT", "EPK_CDP_VHK_USAR1_EDIT", "EPK_CDP_VHK_USAR1_SETARM", "EPK_CDP_VHK_USAR1_NOSTROKE", "EPK_CDP_VHK_USAR1_COMMUNICN", "EPK_CDP_VHK_USAR1_SWINST", "EPK_CDP_VHK_USAR1_MS", "EPK_CDP_VHK_USAR1_EPOST", "EPK_CDP_VHK_USAR1_DATAVIEW", "EPK_CDP_VHK_USAR1_DATAMOD", "EPL_CDP_VHL_USAR1_UVLSHIFT", "EPL_CDP_VHL_USAR1_UVLMASK", "EPK_CDP_VHK_USAR1_UVLMASK", "EPL_CDP_VHL_USAR1_UMLSHIFT", "EPL_CDP_VHL_USAR1_UMLMASK", "EPK_CDP_VHK_USAR1_UMLMASK", "EPK_CDP_VHK_USAR0_DFT_FENRETRO", "EPK_CDP_VHK_USAR0_DFT_ADMIN_R", "EPK_CDP_VHK_USAR0_DFT_MAX", "EPK_CDP_VHK_USAR0_DFT_MAX_R", "EPK_CDP_VHK_USAR0_DFT_FENRETRO_R"};

  public static final int EPL_CDP_VHL_USRDB_FILE_ID = 1165046290;
  public static final int EPL_CDP_VHL_USRDB_VRSN_MIN = 4;
  public static final int EPL_CDP_VHL_USRDB_VRSN = 4;
  public static final int EPL_CDP_VHL_USRDB_SPROG = 0;
  public static final int EPL_CDP_VHL_USRDB_ST2 = 1;
  public static final int EPL_CDP_VHL_USRDB_SLOCAL = 2;
  public static final int EPL_CDP_VHL_USRDB_SREMO = 3;
  public static final int EPL_CDP_VHL_USR_FTPSRVR = 6;
  public static final int EPL_CDP_VHL_USTY_DFT = 0;
  public static final int EPL_CDP_VHL_USTY_ADMIN = 1;
  public static final int EPL_CDP_VHL_USTY_MAINT = 2;
  public static final int EPL_CDP_VHL_USTY_PROGR = 3;
  public static final int EPL_CDP_VHL_USTY_SERVICE = 4;
  /**
   * The seven USRR values are single bits 0 to 6 (1 to 64), so they can be OR-ed into one rights
   * word. All seven together give 127.
   */
  public static final int EPK_CDP_VHK_USRR_R = 1;
  public static final int EPK_CDP_VHK_USRR_W = 2;
  public static final int EPK_CDP_VHK_USRR_D = 4;
  public static final int EPK_CDP_VHK_USRR_O = 8;
  public static final int EPK_CDP_VHK_USRR_S = 16;
  public static final int EPK_CDP_VHK_USRR_T = 32;
  public static final int EPK_CDP_VHK_USRR_M = 64;
  public static final int EPK_CDP_VHK_USTYMK_FENRETRO = 65535;
  public static final int EPK_CDP_VHK_USTYMK_BLT = 0;
  /**
   * Each type mask is 1 shifted by the matching USTY number: DFT 0 gives 1, ADMIN 1 gives 2, and
   * so on up to SERVICE 4 giving 16. FENRETRO 65535 sets all 16 low bits and BLT 0 sets none.
   */
  public static final int EPK_CDP_VHK_USTYMK_DFT = 1;
  public static final int EPK_CDP_VHK_USTYMK_ADMIN = 2;
  public static final int EPK_CDP_VHK_USTYMK_MAINT = 4;
  public static final int EPK_CDP_VHK_USTYMK_PROGR = 8;
  public static final int EPK_CDP_VHK_USTYMK_SERVICE = 16;
  public static final int EPM_CDP_VHM_USRDB_STATES = 6;
  /**
   * PREDEFINE 5 is one above SERVICE 4, the highest USTY number.
   */
  public static final int EPM_CDP_VHM_USTY_PREDEFINE = 5;
  /**
   * USAR0 flags use the low 32 bits of a long. CL 7 covers bits 0 to 2, and each following flag is
   * the next single bit, from ALLDV 8 (bit 3) up to VDPROT 134217728 (bit 27). Bits 28 to 30 get
   * no constant here.
   */
  public static final long EPK_CDP_VHK_USAR0_CL = 7L;
  public static final long EPK_CDP_VHK_USAR0_ALLDV = 8L;
  public static final long EPK_CDP_VHK_USAR0_ADMIN = 16L;
  public static final long EPK_CDP_VHK_USAR0_FUA = 32L;
  public static final long EPK_CDP_VHK_USAR0_SCK = 64L;
  public static final long EPK_CDP_VHK_USAR0_CAC = 128L;
  public static final long EPK_CDP_VHK_USAR0_CCRR = 256L;
  public static final long EPK_CDP_VHK_USAR0_CCRC = 512L;
  public static final long EPK_CDP_VHK_USAR0_CCRS = 1024L;
  public static final long EPK_CDP_VHK_USAR0_DEACT = 2048L;
  public static final long EPK_CDP_VHK_USAR0_LOG = 4096L;
  public static final long EPK_CDP_VHK_USAR0_SAG = 8192L;
  public static final long EPK_CDP_VHK_USAR0_JOG = 16384L;
  public static final long EPK_CDP_VHK_USAR0_FILE = 32768L;
  public static final long EPK_CDP_VHK_USAR0_FTP1 = 65536L;
  public static final long EPK_CDP_VHK_USAR0_FTP2 = 131072L;
  public static final long EPK_CDP_VHK_USAR0_FTP3 = 262144L;
  public static final long EPK_CDP_VHK_USAR0_SSTEP = 524288L;
  public static final long EPK_CDP_VHK_USAR0_ASTEP = 1048576L;
  public static final long EPK_CDP_VHK_USAR0_SIFN = 2097152L;
  public static final long EPK_CDP_VHK_USAR0_SIFP = 4194304L;
  public static final long EPK_CDP_VHK_USAR0_SOFN = 8388608L;
  public static final long EPK_CDP_VHK_USAR0_SOFP = 16777216L;
  public static final long EPK_CDP_VHK_USAR0_PRIVRW = 33554432L;
  public static final long EPK_CDP_VHK_USAR0_EXECUTE = 67108864L;
  public static final long EPK_CDP_VHK_USAR0_VDPROT = 134217728L;
  /**
   * EXCL is bit 31. 2147483648 is one past Integer.MAX_VALUE, so it only fits in a long.
   */
  public static final long EPK_CDP_VHK_USAR0_EXCL = 2147483648L;
  /**
   * NOT_USED is 0, so OR-ing it changes nothing and testing a word against it with & always gives
   * 0.
   */
  public static final long EPK_CDP_VHK_USAR1_NOT_USED = 0L;
  /**
   * USAR1 flags start at bit 32 (CAT 4294967296) and rise one bit at a time to DATAMOD at bit 51.
   * A single long therefore carries USAR0 in its low half and USAR1 in its high half.
   */
  public static final long EPK_CDP_VHK_USAR1_CAT = 4294967296L;
  public static final long EPK_CDP_VHK_USAR1_CARLS = 8589934592L;
  public static final long EPK_CDP_VHK_USAR1_CCS = 17179869184L;
  public static final long EPK_CDP_VHK_USAR1_CCT = 34359738368L;
  public static final long EPK_CDP_VHK_USAR1_CLOAD = 68719476736L;
  public static final long EPK_CDP_VHK_USAR1_CS = 137438953472L;
  public static final long EPK_CDP_VHK_USAR1_PTEST = 274877906944L;
  public static final long EPK_CDP_VHK_USAR1_MD = 549755813888L;
  public static final long EPK_CDP_VHK_USAR1_MEMORY = 1099511627776L;
  public static final long EPK_CDP_VHK_USAR1_MT = 2199023255552L;
  public static final long EPK_CDP_VHK_USAR1_PACT = 4398046511104L;
  public static final long EPK_CDP_VHK_USAR1_EDIT = 8796093022208L;
  public static final long EPK_CDP_VHK_USAR1_SETARM = 17592186044416L;
  public static final long EPK_CDP_VHK_USAR1_NOSTROKE = 35184372088832L;
  public static final long EPK_CDP_VHK_USAR1_COMMUNICN = 70368744177664L;
  public static final long EPK_CDP_VHK_USAR1_SWINST = 140737488355328L;
  public static final long EPK_CDP_VHK_USAR1_MS = 281474976710656L;
  public static final long EPK_CDP_VHK_USAR1_EPOST = 562949953421312L;
  public static final long EPK_CDP_VHK_USAR1_DATAVIEW = 1125899906842624L;
  public static final long EPK_CDP_VHK_USAR1_DATAMOD = 2251799813685248L;
  /**
   * These VHL entries keep a small number in the upper 32 bits. UVLSHIFT 85899345920 is 20 ×
   * 4294967296 and UVLMASK 30064771072 is 7 × 4294967296, so shifting either right by 32 yields 20
   * and 7.
   */
  public static final long EPL_CDP_VHL_USAR1_UVLSHIFT = 85899345920L;
  public static final long EPL_CDP_VHL_USAR1_UVLMASK = 30064771072L;
  /**
   * Equals 7 shifted left by 32 + 20 = 52 bits (7 × 2^52). That places the 3-bit mask at bits 52
   * to 54, just above DATAMOD at bit 51.
   */
  public static final long EPK_CDP_VHK_USAR1_UVLMASK = 31525197391593472L;
  /**
   * UMLSHIFT 103079215104 is 24 × 4294967296, and UMLMASK below is again 7 × 4294967296. Following
   * the same rule, the EPK mask two lines down is 7 × 2^56, covering bits 56 to 58.
   */
  public static final long EPL_CDP_VHL_USAR1_UMLSHIFT = 103079215104L;
  public static final long EPL_CDP_VHL_USAR1_UMLMASK = 30064771072L;
  public static final long EPK_CDP_VHK_USAR1_UMLMASK = 504403158265495552L;
  /**
   * Four of these defaults are 4294967295, which sets all 32 USAR0 bits. DFT_MAX_R 127 sets only
   * bits 0 to 6, i.e. CL | ALLDV | ADMIN | FUA | SCK = 7 + 8 + 16 + 32 + 64.
   */
  public static final long EPK_CDP_VHK_USAR0_DFT_FENRETRO = 4294967295L;
  public static final long EPK_CDP_VHK_USAR0_DFT_ADMIN_R = 4294967295L;
  public static final long EPK_CDP_VHK_USAR0_DFT_MAX = 4294967295L;
  public static final long EPK_CDP_VHK_USAR0_DFT_MAX_R = 127L;
  public static final long EPK_CDP_VHK_USAR0_DFT_FENRETRO_R = 4294967295L;
/**
  		translate the enum to a String.
  @param z_enum  EDP enum.
  @return    enum as String.
*/
  public static String enum2Text(int z_enum){
    // Passes only the int tables, so the long constants in value_64 and name_64 cannot be
    // translated through this method. For a repeated number such as 4, the name returned depends
    // on how the inherited helper chooses among equal entries.
    return enum2Text(z_enum, value, name);
  }

/**
  		translate the string to the enum value.
  @param enum_name  EDP enum as String.
  @return    enum as int.
*/
  public static int text2Enum(String enum_name){
    // Hands the same pair of int tables to the inherited helper, so only the 29 names in name can
    // be resolved. USAR names from name_64 are outside its reach.
    return text2Enum(enum_name, value, name);
  }

}
