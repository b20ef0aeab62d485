/*
 * Declares only public static final int and boolean constants for the protocol package, with no
 * methods. Names are grouped by prefix. Some groups are bit flags meant to be combined into one
 * int, such as the WIN_ attributes, the STR_ options and the COM_ port settings. Others are small
 * sequential codes: motion types, speeds, colours, languages and reply codes. Many names share one
 * value, so a received int can't always be mapped back to a single name.
 */
package com.fenretro.lib.network.cedp.protocol;

public final class gb_precn {

 /**
  * TRUE, ON and the later FLY and ADV all equal true, while FALSE, OFF, NOFLY and NOADV all equal
  * false.
  */
 public static final boolean TRUE = true;

 public static final boolean ON = true;

 public static final boolean FALSE = false;

 public static final boolean OFF = false;

 /**
  * Equal to Integer.MAX_VALUE.
  */
 public static final int MAXINT = 2147483647;

 /**
  * One above Integer.MIN_VALUE, so MININT is exactly -MAXINT and negating either one stays in
  * range.
  */
 public static final int MININT = -2147483647;

 /**
  * Motion type codes run 10 to 13; IR_JOINT further down also equals 10.
  */
 public static final int JOINT = 10;

 public static final int LINEAR = 11;

 public static final int CIRCULAR = 12;

 public static final int SEG_VIA = 13;

 /**
  * Termination codes run 20 to 24, clear of the motion type codes.
  */
 public static final int FINE = 20;

 public static final int COARSE = 21;

 public static final int NOSETTLE = 22;

 public static final int JNT_FINE = 23;

 public static final int JNT_COARSE = 24;

 /**
  * Orientation codes run 31 to 35, and SL_WORLD (36) and SL_TRAJ (37) near the end continue this
  * run.
  */
 public static final int EUL_WORLD = 31;

 public static final int RS_WORLD = 32;

 public static final int WRIST_JNT = 33;

 public static final int RS_TRAJ = 34;

 public static final int RPY_WORLD = 35;

 /**
  * Speed selectors form one unbroken run from 41 (SPD_JNT) to 57 (SPD_EMAX).
  */
 public static final int SPD_JNT = 41;

 public static final int SPD_CONST = 42;

 public static final int SPD_LIN = 43;

 public static final int SPD_ROT = 44;

 public static final int SPD_SPN = 45;

 public static final int SPD_AZI = 46;

 public static final int SPD_ELV = 47;

 public static final int SPD_ROLL = 48;

 public static final int SPD_FIRST = 49;

 public static final int SPD_SECOND = 50;

 public static final int SPD_THIRD = 51;

 public static final int SPD_AUX1 = 52;

 public static final int SPD_AUX2 = 53;

 public static final int SPD_AUX3 = 54;

 public static final int SPD_AUX4 = 55;

 public static final int SPD_PGOV = 56;

 public static final int SPD_EMAX = 57;

 public static final int UFRAME = 60;

 public static final int TOOL = 61;

 public static final int BASE = 62;

 public static final int FLY_NORM = 70;

 public static final int FLY_CART = 71;

 /**
  * FLY_AUTO to FLY_TOL take 121 to 124, and JPAD_LIN and JPAD_ROT reuse 123 and 124.
  */
 public static final int FLY_AUTO = 121;

 public static final int FLY_FROM = 122;

 public static final int FLY_PASS = 123;

 public static final int FLY_TOL = 124;

 /**
  * All four LUN_ names equal 124, the same as FLY_TOL and JPAD_ROT. Java rejects two of them as
  * case labels in one switch, and no test on the value can tell them apart.
  */
 public static final int LUN_CRT = 124;

 public static final int LUN_TP = 124;

 public static final int LUN_SIO = 124;

 public static final int LUN_NULL = 124;

 /**
  * Clear modes are sequential codes 1 to 6, not bits, so ORing two gives another code: WIN_CLR_ALL
  * | WIN_CLR_LINE = 3, which is WIN_CLR_BOLN.
  */
 public static final int WIN_CLR_ALL = 1;

 public static final int WIN_CLR_LINE = 2;

 public static final int WIN_CLR_BOLN = 3;

 public static final int WIN_CLR_BOW = 4;

 public static final int WIN_CLR_EOLN = 5;

 public static final int WIN_CLR_EOW = 6;

 /**
  * Attribute values are distinct powers of two from 1 to 128 and can be ORed into one mask; for
  * example, WIN_REVERSE | WIN_BOLD_ON | WIN_CRSR_OFF = 1 + 8 + 32 = 41.
  */
 public static final int WIN_REVERSE = 1;

 public static final int WIN_BLINK_ON = 2;

 public static final int WIN_BLINK_OFF = 4;

 public static final int WIN_BOLD_ON = 8;

 public static final int WIN_BOLD_OFF = 16;

 public static final int WIN_CRSR_OFF = 32;

 public static final int WIN_CRSR_ON = 64;

 public static final int WIN_WRAP = 128;

 /**
  * WIN_SCROLL equals WIN_BLINK_OFF (4), so a mask containing one can't be told from a mask
  * containing the other.
  */
 public static final int WIN_SCROLL = 4;

 /**
  * Colours form two runs, 0 to 7 and 17 to 21, leaving 8 to 16 unassigned.
  */
 public static final int WIN_BLACK = 0;

 public static final int WIN_RED = 1;

 public static final int WIN_BLUE = 2;

 public static final int WIN_MAGENTA = 3;

 public static final int WIN_GREEN = 4;

 public static final int WIN_YELLOW = 5;

 public static final int WIN_CYAN = 6;

 public static final int WIN_WHITE = 7;

 public static final int WIN_GRAY = 17;

 public static final int WIN_PINK = 18;

 public static final int WIN_ORANGE = 19;

 public static final int WIN_LIGHTGRAY = 20;

 public static final int WIN_DARKGRAY = 21;

 public static final int EC_PIO = 4;

 public static final int EC_FILE = 6;

 public static final int EC_MATH = 42;

 public static final int EC_SYS_C = 48;

 public static final int EC_COND = 50;

 public static final int EC_BYPASS = 51;

 public static final int EC_ELOG = 54;

 public static final int EC_SYS = 56;

 public static final int EC_DISP = 58;

 public static final int EC_PLC = 62;

 public static final int EC_RLL = 64;

 public static final int EC_PROG = 72;

 public static final int EC_TRAP = 78;

 public static final int EC_USR1 = 84;

 public static final int EC_USR2 = 85;

 /**
  * Baud codes are multiples of 256 between 0x100 and 0xA00, so they occupy only bits 8 to 11 and
  * leave bits 16 and up free for the other COM_ flags.
  */
 public static final int COM_BD110 = 1536;

 public static final int COM_BD300 = 1280;

 public static final int COM_BD1200 = 1024;

 public static final int COM_BD2400 = 768;

 public static final int COM_BD4800 = 512;

 public static final int COM_BD9600 = 256;


 public static final int COM_BD19200 = 1792;

 public static final int COM_BD38400 = 2048;

 /**
  * Parity is a two-bit field in bits 16 and 17, and COM_PAR_NO (0x30000) equals COM_PAR_ODD |
  * COM_PAR_EVEN. As a result, (mode & COM_PAR_ODD) != 0 is also true for no parity.
  */
 public static final int COM_PAR_ODD = 65536;

 public static final int COM_PAR_EVEN = 131072;

 public static final int COM_PAR_NO = 196608;

 /**
  * From here on each COM_ flag is a single bit at bit 18 or above; for example, COM_BD9600 |
  * COM_PAR_NO | COM_STOP1 | COM_BIT8 = 0x100 + 0x30000 + 0x40000 + 0x200000 = 0x270100.
  */
 public static final int COM_STOP1 = 262144;

 public static final int COM_STOP2 = 524288;

 public static final int COM_BIT7 = 1048576;

 public static final int COM_BIT8 = 2097152;

 public static final int COM_XSYNC = 4194304;

 public static final int COM_RDAHD = 8388608;

 public static final int COM_PASAL = 16777216;

 public static final int COM_CHARNO = 536870912;

 /**
  * Same bit as COM_PASAL (bit 24).
  */
 public static final int COM_ASCII = COM_PASAL;

 public static final int COM_CHAR = 33554432;

 public static final int COM_XSYNC_NO = 1073741824;

 /**
  * Equals MAXINT, with every bit from 0 to 30 set, so ORing it into a mode value also sets every
  * other COM_ flag and baud bit.
  */
 public static final int COM_RDAHD_NO = 2147483647;

 public static final int COM_BD57600 = 2304;

 public static final int COM_BD115200 = 2560;

 /**
  * PDV_TP, PDV_CRT and SCRN_USER to SCRN_EDIT are powers of two from 1 to 16, and the SCRN_CLR_
  * codes 17 to 19 follow as plain numbers.
  */
 public static final int PDV_TP = 1;

 public static final int PDV_CRT = 2;

 public static final int SCRN_USER = 4;

 public static final int SCRN_SYS = 8;

 public static final int SCRN_EDIT = 16;

 public static final int SCRN_CLR_CHR = 17;

 public static final int SCRN_CLR_REM = 18;

 public static final int SCRN_CLR_DEL = 19;

 /**
  * String options are distinct powers of two from 1 to 64, so STR_UPR | STR_TRIM = 4 + 16 = 20
  * carries both options.
  */
 public static final int STR_COLL = 1;

 public static final int STR_COMP = 2;

 public static final int STR_UPR = 4;

 public static final int STR_LWR = 8;

 public static final int STR_TRIM = 16;

 public static final int STR_COMPOSE = 32;

 public static final int STR_DECOMPOSE = 64;

 public static final int JPAD_LIN = 123;

 public static final int JPAD_ROT = 124;

 /**
  * Collision levels run without gaps from 0 (COLL_DSBL) to 14 (COLL_USER10); COLL_SEARCH at the
  * end is -1, outside that range.
  */
 public static final int COLL_DSBL = 0;

 public static final int COLL_LOW = 1;

 public static final int COLL_MEDIUM = 2;

 public static final int COLL_HIGH = 3;

 public static final int COLL_MANUAL = 4;

 public static final int COLL_USER1 = 5;

 public static final int COLL_USER2 = 6;

 public static final int COLL_USER3 = 7;

 public static final int COLL_USER4 = 8;

 public static final int COLL_USER5 = 9;

 public static final int COLL_USER6 = 10;

 public static final int COLL_USER7 = 11;

 public static final int COLL_USER8 = 12;

 public static final int COLL_USER9 = 13;

 public static final int COLL_USER10 = 14;

 /**
  * Reply codes run 1 to 15. ERR_RETRACT (16) further down fills the slot before ERR_SKIP_N (17),
  * and ERR_USR1 to ERR_USR3 continue at 18 to 20.
  */
 public static final int ERR_OK = 1;

 public static final int ERR_CANCEL = 2;

 public static final int ERR_YES = 3;

 public static final int ERR_NO = 4;

 public static final int ERR_ABORT = 5;

 public static final int ERR_RETRY = 6;

 public static final int ERR_SKIP = 7;

 public static final int ERR_ACK = 8;

 public static final int ERR_IGNORE = 9;

 public static final int ERR_RESET = 10;

 public static final int ERR_TRUE = 11;

 public static final int ERR_FALSE = 12;

 public static final int ERR_ON = 13;

 public static final int ERR_OFF = 14;

 public static final int ERR_VOID = 15;

	
 public static final int ERR_SKIP_N = 17;

 public static final int _UNUSED11 = -3;

 public static final int _UNUSED111 = -1;

 public static final int CONV_OFF = -1;

 public static final int _UNUSED2 = 1;

 public static final int _UNUSED2222222 = 2;

 public static final int _UNUSED3 = 3;

 public static final int _UNUSED4444444 = 4;

 /**
  * Each SCRN_ page value is n*65536 - 1 for n from 1 to 12, so the low 16 bits are all set and the
  * upper bits count up; for example, SCRN_ALARM = 2*65536 - 1 = 131071 = 0x1FFFF.
  */
 public static final int SCRN_MOTION = 65535;

 public static final int SCRN_ALARM = 131071;

 public static final int SCRN_PROG = 196607;

 public static final int SCRN_IDE = 262143;

 public static final int SCRN_IO = 327679;

 public static final int SCRN_APPL = 393215;

 public static final int SCRN_FILE = 458751;

 public static final int SCRN_SETUP = 524287;

 public static final int SCRN_DATA = 589823;

 public static final int SCRN_SERVICE = 655359;

 public static final int SCRN_TPINT = 720895;

 public static final int SCRN_LOGIN = 786431;

 public static final int ON_MV = 111;

 public static final boolean FLY = true;

 public static final boolean NOFLY = false;

 public static final boolean ADV = true;

 public static final boolean NOADV = false;

 public static final int ZERO = 0;

 public static final int LANG_EN = 1;

 public static final int LANG_FR = 2;

 public static final int LANG_DE = 3;

 public static final int LANG_IT = 4;

 public static final int LANG_PO = 5;

 public static final int LANG_SP = 6;

 public static final int LANG_TR = 7;

 public static final int LANG_ZH = 8;

 public static final int LANG_CS = 9;

 public static final int LANG_PL = 10;

 public static final int LANG_RU = 11;

 /**
  * Every DT_ and STR_OPER_ name equals 11, as does LANG_RU, so none of these values identifies a
  * single name.
  */
 public static final int DT_INTEGER = 11;

 public static final int DT_REAL = 11;

 public static final int DT_BOOLEAN = 11;

 public static final int DT_STRING = 11;

 public static final int DT_VECTOR = 11;

 public static final int DT_POSITION = 11;

 public static final int DT_JOINTPOS = 11;

 public static final int DT_XTNDPOS = 11;

 public static final int DT_RECORD = 11;

 public static final int DT_NODE = 11;

 public static final int DT_SEMAPHORE = 11;

 public static final int DT_PATH = 11;

 public static final int DT_AINTEGER = 11;

 public static final int DT_AREAL = 11;

 public static final int DT_ABOOLEAN = 11;

 public static final int DT_ASTRING = 11;

 public static final int DT_AVECTOR = 11;

 public static final int DT_APOSITION = 11;

 public static final int DT_AJOINTPOS = 11;

 public static final int DT_AXTNDPOS = 11;

 public static final int DT_ARECORD = 11;

 public static final int DT_ASEMAPHORE = 11;

 public static final int STR_OPER_CRC32 = 11;

 public static final int STR_OPER_ADLER = 11;

 public static final int STR_OPER_BXOR = 11;

 /**
  * Area shapes run 0 to 4, and IR_JOINT at 10 equals JOINT.
  */
 public static final int IR_NOT_PRESENT = 0;

 public static final int IR_PARALLELEPIPED = 1;

 public static final int IR_SPHERE = 2;

 public static final int IR_CYLINDER = 3;

 public static final int IR_PLANE = 4;
 
 public static final int IR_JOINT = 10;

	
 public static final int ERR_RETRACT = 16;


 /**
  * 63 is 0x3F, with the six low bits set; IR_PRESENCE, IR_RESERVATION and IR_CONSENT all alias it.
  */
 public static final int NO_DELTA_POS = 63;
	
 public static final int IR_PRESENCE = NO_DELTA_POS;

 public static final int IR_RESERVATION = NO_DELTA_POS;

 public static final int IR_CONSENT = NO_DELTA_POS;

 /**
  * IR_FORBIDDEN to IR_HYBRID take 0 to 2, and IR_ALLOWED below takes 3.
  */
 public static final int IR_FORBIDDEN = 0;

 public static final int IR_MONITORED = 1;

 public static final int IR_HYBRID = 2;

 /**
  * CONV_INIT is 2 and the nine names below alias it, so CONV_ON and CONV_INIT_ON are equal, while
  * CONV_OFF above is -1.
  */
 public static final int CONV_INIT = 2;

 public static final int CONV_INIT_ON = CONV_INIT;

 public static final int CONV_ON = CONV_INIT;

 public static final int AWELD = CONV_INIT;

 public static final int CRCOPEN_LISTEN = CONV_INIT;

 public static final int CRCOPEN_POS_ABSOLUTE = CONV_INIT;

 public static final int CRCOPEN_POS_RELATIVE = CONV_INIT;

 public static final int CRCOPEN_POS_ADDITIVE = CONV_INIT;

 public static final int CRCOPEN_POS_ADDITIVE_SB = CONV_INIT;

 public static final int CRCOPEN_POS_ADDITIVE_SBE = CONV_INIT;

 public static final int SL_WORLD = 36;

	
 public static final int SL_TRAJ = 37;

 public static final int IR_ALLOWED = 3;

 public static final int ERR_USR1 = 18;

 public static final int ERR_USR2 = 19;

 public static final int ERR_USR3 = 20;
 
 public static final int COLL_SEARCH = (-1);


}
