/*
 * Gives names to a fixed set of integer codes as public static final int fields, so other classes
 * can refer to a code by name instead of by raw number. FACIL_EDE stands apart with a small value.
 * The other 507 fields lie between 0x01F74801 and 0x01F749FF, listed in strictly ascending order,
 * and almost every one is one above the field before it. There are no methods and no mutable
 * state, and callers only read the fields, so no call order applies.
 */
package com.fenretro.lib.network.errorcodes;

/**
 * Every field here is a compile-time constant, so javac copies its value into each class that
 * reads it. After a value is renumbered, each class that uses it must be recompiled, or it keeps
 * the old number. Because they are constants, the fields can also be used as case labels, and two
 * labels with the same value in one switch fail to compile, so every value must stay distinct.
 */
public final class ede_code
{
 /**
  * Its value is 0x0024, or 36 decimal. That is far below the 0x01F748xx to 0x01F749xx span of
  * every other field, so it never equals any of them in a comparison.
  */
 public static final int FACIL_EDE = 0x0024;

 /**
  * This field starts the ascending run. As a worked number, 0x01F74801 is 32983041 in decimal,
  * which is what a plain decimal print of the code shows. String.format("0x%08X", code) gives back
  * 0x01F74801, while Integer.toHexString drops the leading zero and gives 1f74801. Every value is
  * below Integer.MAX_VALUE, so each stays positive, including when widened to long. From here down
  * to EDE_NO_TO_DATA_MODE (0x01F7485D) the values rise by exactly one per field.
  */
 public static final int EDE_MEM_ALLOC_FAILED = 0x01F74801;
 public static final int EDE_CANNOT_ACCESS_FILE = 0x01F74802;
 public static final int EDE_FILE_DOES_NOT_EXIST = 0x01F74803;
 public static final int EDE_INVALID_REQUEST = 0x01F74804;
 public static final int EDE_APPL_NOT_READY = 0x01F74805;
 public static final int EDE_EXIT_EDITOR = 0x01F74806;
 public static final int EDE_PREV = 0x01F74807;
 public static final int EDE_LINE_EXCEEDED = 0x01F74808;
 public static final int EDE_CANCEL = 0x01F74809;
 public static final int EDE_CANNOT_DELETE_STMT = 0x01F7480A;
 public static final int EDE_INV_PDL_REPLACE = 0x01F7480B;
 public static final int EDE_DELETE_BUFFER_NOT_CREATED = 0x01F7480C;
 /**
  * The five fields from EDE_VAR_USED to EDE_FIELD_USED are adjacent, 0x01F7480D to 0x01F74811.
  * Other *_USED fields are not in this run: EDE_ID_USED is 0x01F74824, EDE_TYPE_USED is 0x01F74836
  * and EDE_STND_FIELD_USED is 0x01F74855. A test for the whole family must therefore name each
  * field rather than check one range.
  */
 public static final int EDE_VAR_USED = 0x01F7480D;
 public static final int EDE_CONST_USED = 0x01F7480E;
 public static final int EDE_ROUT_USED = 0x01F7480F;
 public static final int EDE_RECORD_USED = 0x01F74810;
 public static final int EDE_FIELD_USED = 0x01F74811;
 public static final int EDE_CHNG_VAR_TYPE = 0x01F74812;
 public static final int EDE_CHNG_CONST_TYPE = 0x01F74813;
 /**
  * The EDE_NOT_ALLOWED_IN_* fields are spread out, with low bytes 0x14, 0x1C, 0x1F, 0x3A and 0x5F.
  * Code that reacts to all of them has to list each constant, because no single numeric range
  * covers only these.
  */
 public static final int EDE_NOT_ALLOWED_IN_TEXT_MODE = 0x01F74814;
 public static final int EDE_PROG_NAME_CHNG = 0x01F74815;
 public static final int EDE_ID_NOT_FOUND = 0x01F74816;
 public static final int EDE_ID_PREV_DCL = 0x01F74817;
 public static final int EDE_MARK_IN_PROGRESS = 0x01F74818;
 public static final int EDE_CUT_BUFFER_EMPTY = 0x01F74819;
 public static final int EDE_NEED_MARK = 0x01F7481A;
 public static final int EDE_SUSPEND_EDITOR = 0x01F7481B;
 public static final int EDE_NOT_ALLOWED_IN_CODE_MODE = 0x01F7481C;
 public static final int EDE_PROG_RUNNING = 0x01F7481D;
 public static final int EDE_CANNOT_EDIT_DCL_SECTION = 0x01F7481E;
 public static final int EDE_NOT_ALLOWED_IN_DATA_MODE = 0x01F7481F;
 public static final int EDE_VAR_NOT_FOUND = 0x01F74820;
 public static final int EDE_MUST_EXEC_FROM_MAIN = 0x01F74821;
 public static final int EDE_CANNOT_MARK_DCL_SECTION = 0x01F74822;
 public static final int EDE_CANNOT_MARK_STMT = 0x01F74823;
 public static final int EDE_ID_USED = 0x01F74824;
 public static final int EDE_CANNOT_EXEC_STMT = 0x01F74825;
 public static final int EDE_CANNOT_ENTER_DATA_MODE = 0x01F74826;
 public static final int EDE_MUST_EXEC_FROM_ROUT = 0x01F74827;
 public static final int EDE_PLC_SO_NO_DATA_MODE = 0x01F74828;
 public static final int EDE_NAME_IS_RW = 0x01F74829;
 public static final int EDE_LOW_MEMORY = 0x01F7482A;
 public static final int EDE_CONTINUE_EXECUTION = 0x01F7482B;
 public static final int EDE_CONTEXT = 0x01F7482C;
 public static final int EDE_NO_POS_VAR = 0x01F7482D;
 public static final int EDE_STMT_IN_CALL_CHAIN = 0x01F7482E;
 public static final int EDE_LVE_OFFSET_TOO_BIG = 0x01F7482F;
 public static final int EDE_NO_IMPORT = 0x01F74830;
 public static final int EDE_VAR_REF = 0x01F74831;
 public static final int EDE_EXT_CONTEXT = 0x01F74832;
 public static final int EDE_SEL_VARS_MODIFIED = 0x01F74833;
 public static final int EDE_STMT_TOO_LONG = 0x01F74834;
 public static final int EDE_CHNG_FIELD_TYPE = 0x01F74835;
 public static final int EDE_TYPE_USED = 0x01F74836;
 public static final int EDE_FIELD_REF = 0x01F74837;
 public static final int EDE_NL_VARS_MODIFIED = 0x01F74838;
 public static final int EDE_EDIT_PROG_ACT = 0x01F74839;
 public static final int EDE_NOT_ALLOWED_IN_DEBUG_MODE = 0x01F7483A;
 public static final int EDE_APPL_FINISHED = 0x01F7483B;
 public static final int EDE_NO = 0x01F7483C;
 public static final int EDE_MULTI_LINE_IN_CALL_CHAIN = 0x01F7483D;
 public static final int EDE_UNKNOWN_APPL_CODE = 0x01F7483E;
 public static final int EDE_LINE_NOT_FOUND = 0x01F7483F;
 public static final int EDE_ERROR_STMT = 0x01F74840;
 public static final int EDE_BAD_IMPORT_PARAM = 0x01F74841;
 public static final int EDE_DELETE_BUFFER_EMPTY = 0x01F74842;
 public static final int EDE_APPL_NOT_ACTIVE = 0x01F74843;
 public static final int EDE_PREFIX = 0x01F74844;
 public static final int EDE_BAD_TRAJ = 0x01F74845;
 public static final int EDE_NUSEDC4G_BAD_POS_TYPE = 0x01F74846;
 public static final int EDE_BAD_LINE_NUM = 0x01F74847;
 public static final int EDE_BAD_APPL_PARAM = 0x01F74848;
 public static final int EDE_READONLY = 0x01F74849;
 public static final int EDE_FATAL_ERROR = 0x01F7484A;
 public static final int EDE_OLD_PROG_ERROR = 0x01F7484B;
 public static final int EDE_NA_IN_EXT_ROUT = 0x01F7484C;
 public static final int EDE_VARS_MODIFIED = 0x01F7484D;
 /**
  * The four *_LINKED fields from EDE_TYPE_LINKED to EDE_PROG_LINKED run 0x01F7484E to 0x01F74851.
  * EDE_IMP_LINKED sits apart at 0x01F74854, after the two *_EXISTS fields, so a range test from
  * 0x01F7484E to 0x01F74851 leaves it out.
  */
 public static final int EDE_TYPE_LINKED = 0x01F7484E;
 public static final int EDE_VAR_LINKED = 0x01F7484F;
 public static final int EDE_ROUT_LINKED = 0x01F74850;
 public static final int EDE_PROG_LINKED = 0x01F74851;
 public static final int EDE_VAR_EXISTS = 0x01F74852;
 public static final int EDE_ROUT_EXISTS = 0x01F74853;
 public static final int EDE_IMP_LINKED = 0x01F74854;
 public static final int EDE_STND_FIELD_USED = 0x01F74855;
 public static final int EDE_DYN_MOD = 0x01F74856;
 public static final int EDE_GOT_MSG = 0x01F74857;
 public static final int EDE_NA_IF_NOT_FULL_LOAD = 0x01F74858;
 public static final int EDE_NO_MAIN_FLD = 0x01F74859;
 public static final int EDE_INV_APPL_DCL = 0x01F7485A;
 public static final int EDE_HIDDEN = 0x01F7485B;
 public static final int EDE_NOAPPLPROG = 0x01F7485C;
 public static final int EDE_NO_TO_DATA_MODE = 0x01F7485D;
 /**
  * The run skips one value here: no field has 0x01F7485E. A loop or table indexed by value from
  * 0x01F74801 upward meets a number with no name between EDE_NO_TO_DATA_MODE and this field.
  */
 public static final int EDE_NOT_ALLOWED_IN_MDFULL_MODE = 0x01F7485F;
 public static final int EDE_UNUSED_IN_CODE = 0x01F74860;
 /**
  * There is a wider skip before this field. After EDE_UNUSED_IN_CODE at 0x01F74860 the next value
  * is 0x01F74864, so 0x01F74861 through 0x01F74863 have no name. From here to the last field the
  * values are consecutive again. As a check, 0x01F749FF minus 0x01F74864 is 0x19B, or 411, which
  * matches the 412 fields from this one to the end.
  */
 public static final int EDE_TOP = 0x01F74864;
 /**
  * EDE_S_CRT_TOP begins a block of 63 consecutive values, 0x01F74865 to 0x01F748A3. The EDE_S_TP_*
  * block that follows has the same layout, and each field there is exactly 0x3F (63) above the CRT
  * field at the same position. For example, EDE_S_CRT_CMND is 0x01F74866 and EDE_S_TP_CMND is
  * 0x01F748A5, and 0x01F748A5 minus 0x01F74866 is 0x3F.
  */
 public static final int EDE_S_CRT_TOP = 0x01F74865;
 public static final int EDE_S_CRT_CMND = 0x01F74866;
 public static final int EDE_S_CRT_GOTO = 0x01F74867;
 public static final int EDE_S_CRT_IMPORT = 0x01F74868;
 public static final int EDE_S_CRT_DEBUG = 0x01F74869;
 public static final int EDE_S_CRT_BRKPT = 0x01F7486A;
 public static final int EDE_S_CRT_PROG = 0x01F7486B;
 public static final int EDE_S_CRT_STEP = 0x01F7486C;
 public static final int EDE_S_CRT_SETUP = 0x01F7486D;
 public static final int EDE_S_CRT_SETUP_SYNC = 0x01F7486E;
 public static final int EDE_S_CRT_SETUP_SYNC_TRAJ = 0x01F7486F;
 public static final int EDE_S_CRT_SETUP_SYNC_VAR = 0x01F74870;
 public static final int EDE_S_CRT_SETUP_TRAJ = 0x01F74871;
 public static final int EDE_S_CRT_SETUP_VAR = 0x01F74872;
 public static final int EDE_S_CRT_STMT = 0x01F74873;
 public static final int EDE_S_CRT_STMT_ARM = 0x01F74874;
 public static final int EDE_S_CRT_STMT_FLOW = 0x01F74875;
 public static final int EDE_S_CRT_STMT_IO = 0x01F74876;
 public static final int EDE_S_CRT_IO_DIN = 0x01F74877;
 public static final int EDE_S_CRT_IO_DOUT = 0x01F74878;
 public static final int EDE_S_CRT_IO_HAND = 0x01F74879;
 public static final int EDE_S_CRT_STMT_MOVE = 0x01F7487A;
 public static final int EDE_S_CRT_STMT_PROG = 0x01F7487B;
 public static final int EDE_S_CRT_STMT_SYSARM = 0x01F7487C;
 public static final int EDE_S_CRT_STMT_SYSPROG = 0x01F7487D;
 /**
  * Names are not a safe key for the CRT/TP pairing. EDE_S_CRT_SYSPROG_MOVE (0x01F7487E) pairs by
  * position with EDE_S_TP_SYSPROG_MOVT (0x01F748BD), and EDE_S_CRT_SYSPROG_SPD (0x01F74880) pairs
  * with EDE_S_TP_SYSPROG_SPDP (0x01F748BF). Each pair is still 0x3F apart, but a lookup that
  * builds the TP name from the CRT name would not find them.
  */
 public static final int EDE_S_CRT_SYSPROG_MOVE = 0x01F7487E;
 public static final int EDE_S_CRT_SYSPROG_ORNT = 0x01F7487F;
 public static final int EDE_S_CRT_SYSPROG_SPD = 0x01F74880;
 public static final int EDE_S_CRT_SYSPROG_TERM = 0x01F74881;
 public static final int EDE_S_CRT_STMT_WORDS = 0x01F74882;
 public static final int EDE_S_CRT_WORDS_ABOUT = 0x01F74883;
 public static final int EDE_S_CRT_ABOUT_ABOUT = 0x01F74884;
 public static final int EDE_S_CRT_ABOUT_AND = 0x01F74885;
 public static final int EDE_S_CRT_ABOUT_ARM = 0x01F74886;
 public static final int EDE_S_CRT_ABOUT_BEFORE = 0x01F74887;
 public static final int EDE_S_CRT_ABOUT_CANCEL = 0x01F74888;
 public static final int EDE_S_CRT_ABOUT_CASE = 0x01F74889;
 public static final int EDE_S_CRT_WORDS_DEACTIV = 0x01F7488A;
 public static final int EDE_S_CRT_DEACTIV_DEACTIV = 0x01F7488B;
 public static final int EDE_S_CRT_DEACTIV_DISABLE = 0x01F7488C;
 public static final int EDE_S_CRT_DEACTIV_ELSE = 0x01F7488D;
 public static final int EDE_S_CRT_DEACTIV_END = 0x01F7488E;
 public static final int EDE_S_CRT_DEACTIV_ENDOPEN = 0x01F7488F;
 public static final int EDE_S_CRT_DEACTIV_ERROR = 0x01F74890;
 public static final int EDE_S_CRT_WORDS_HOLD = 0x01F74891;
 public static final int EDE_S_CRT_HOLD_IF = 0x01F74892;
 public static final int EDE_S_CRT_HOLD_MOD = 0x01F74893;
 public static final int EDE_S_CRT_WORDS_NEAR = 0x01F74894;
 public static final int EDE_S_CRT_NEAR_NEAR = 0x01F74895;
 public static final int EDE_S_CRT_NEAR_OF = 0x01F74896;
 public static final int EDE_S_CRT_NEAR_PATH = 0x01F74897;
 public static final int EDE_S_CRT_NEAR_PRIORITY = 0x01F74898;
 public static final int EDE_S_CRT_WORDS_READ = 0x01F74899;
 public static final int EDE_S_CRT_READ_READ = 0x01F7489A;
 public static final int EDE_S_CRT_READ_REPEAT = 0x01F7489B;
 public static final int EDE_S_CRT_READ_SELECT = 0x01F7489C;
 public static final int EDE_S_CRT_READ_START = 0x01F7489D;
 public static final int EDE_S_CRT_WORDS_THEN = 0x01F7489E;
 public static final int EDE_S_CRT_THEN_THEN = 0x01F7489F;
 public static final int EDE_S_CRT_THEN_UNLOCK = 0x01F748A0;
 public static final int EDE_S_CRT_THEN_VAR = 0x01F748A1;
 public static final int EDE_S_CRT_THEN_WAIT = 0x01F748A2;
 public static final int EDE_S_CRT_THEN_XOR = 0x01F748A3;
 /**
  * The second block runs from 0x01F748A4, which is EDE_S_CRT_TOP plus 0x3F, to 0x01F748E2. Its
  * last field, EDE_S_TP_THEN_XOR, equals EDE_S_CRT_THEN_XOR (0x01F748A3) plus 0x3F. Converting
  * between the blocks by adding or subtracting 0x3F holds only while both blocks keep the same
  * length and order.
  */
 public static final int EDE_S_TP_TOP = 0x01F748A4;
 public static final int EDE_S_TP_CMND = 0x01F748A5;
 public static final int EDE_S_TP_GOTO = 0x01F748A6;
 public static final int EDE_S_TP_IMPORT = 0x01F748A7;
 public static final int EDE_S_TP_DEBUG = 0x01F748A8;
 public static final int EDE_S_TP_BRKPT = 0x01F748A9;
 public static final int EDE_S_TP_PROG = 0x01F748AA;
 public static final int EDE_S_TP_STEP = 0x01F748AB;
 public static final int EDE_S_TP_SETUP = 0x01F748AC;
 public static final int EDE_S_TP_SETUP_SYNC = 0x01F748AD;
 public static final int EDE_S_TP_SETUP_SYNC_TRAJ = 0x01F748AE;
 public static final int EDE_S_TP_SETUP_SYNC_VAR = 0x01F748AF;
 public static final int EDE_S_TP_SETUP_TRAJ = 0x01F748B0;
 public static final int EDE_S_TP_SETUP_VAR = 0x01F748B1;
 public static final int EDE_S_TP_STMT = 0x01F748B2;
 public static final int EDE_S_TP_STMT_ARM = 0x01F748B3;
 public static final int EDE_S_TP_STMT_FLOW = 0x01F748B4;
 public static final int EDE_S_TP_STMT_IO = 0x01F748B5;
 public static final int EDE_S_TP_IO_DIN = 0x01F748B6;
 public static final int EDE_S_TP_IO_DOUT = 0x01F748B7;
 public static final int EDE_S_TP_IO_HAND = 0x01F748B8;
 public static final int EDE_S_TP_STMT_MOVE = 0x01F748B9;
 public static final int EDE_S_TP_STMT_PROG = 0x01F748BA;
 public static final int EDE_S_TP_STMT_SYSARM = 0x01F748BB;
 public static final int EDE_S_TP_STMT_SYSPROG = 0x01F748BC;
 public static final int EDE_S_TP_SYSPROG_MOVT = 0x01F748BD;
 public static final int EDE_S_TP_SYSPROG_ORNT = 0x01F748BE;
 public static final int EDE_S_TP_SYSPROG_SPDP = 0x01F748BF;
 public static final int EDE_S_TP_SYSPROG_TERM = 0x01F748C0;
 public static final int EDE_S_TP_STMT_WORDS = 0x01F748C1;
 public static final int EDE_S_TP_WORDS_ABOUT = 0x01F748C2;
 public static final int EDE_S_TP_ABOUT_ABOUT = 0x01F748C3;
 public static final int EDE_S_TP_ABOUT_AND = 0x01F748C4;
 public static final int EDE_S_TP_ABOUT_ARM = 0x01F748C5;
 public static final int EDE_S_TP_ABOUT_BEFORE = 0x01F748C6;
 public static final int EDE_S_TP_ABOUT_CANCEL = 0x01F748C7;
 public static final int EDE_S_TP_ABOUT_CASE = 0x01F748C8;
 public static final int EDE_S_TP_WORDS_DEACTIV = 0x01F748C9;
 public static final int EDE_S_TP_DEACTIV_DEACTIV = 0x01F748CA;
 public static final int EDE_S_TP_DEACTIV_DISABLE = 0x01F748CB;
 public static final int EDE_S_TP_DEACTIV_ELSE = 0x01F748CC;
 public static final int EDE_S_TP_DEACTIV_END = 0x01F748CD;
 public static final int EDE_S_TP_DEACTIV_ENDOPEN = 0x01F748CE;
 public static final int EDE_S_TP_DEACTIV_ERROR = 0x01F748CF;
 public static final int EDE_S_TP_WORDS_HOLD = 0x01F748D0;
 public static final int EDE_S_TP_HOLD_IF = 0x01F748D1;
 public static final int EDE_S_TP_HOLD_MOD = 0x01F748D2;
 public static final int EDE_S_TP_WORDS_NEAR = 0x01F748D3;
 public static final int EDE_S_TP_NEAR_NEAR = 0x01F748D4;
 public static final int EDE_S_TP_NEAR_OF = 0x01F748D5;
 public static final int EDE_S_TP_NEAR_PATH = 0x01F748D6;
 public static final int EDE_S_TP_NEAR_PRIORITY = 0x01F748D7;
 public static final int EDE_S_TP_WORDS_READ = 0x01F748D8;
 public static final int EDE_S_TP_READ_READ = 0x01F748D9;
 public static final int EDE_S_TP_READ_REPEAT = 0x01F748DA;
 public static final int EDE_S_TP_READ_SELECT = 0x01F748DB;
 public static final int EDE_S_TP_READ_START = 0x01F748DC;
 public static final int EDE_S_TP_WORDS_THEN = 0x01F748DD;
 public static final int EDE_S_TP_THEN_THEN = 0x01F748DE;
 public static final int EDE_S_TP_THEN_UNLOCK = 0x01F748DF;
 public static final int EDE_S_TP_THEN_VAR = 0x01F748E0;
 public static final int EDE_S_TP_THEN_WAIT = 0x01F748E1;
 public static final int EDE_S_TP_THEN_XOR = 0x01F748E2;
 /**
  * The four *_MODE fields take 0x01F748E3 to 0x01F748E6, directly after the TP block. A range test
  * meant for the EDE_S_CRT_* and EDE_S_TP_* fields has to stop at 0x01F748E2 to keep these out.
  */
 public static final int EDE_S_ASCII_MODE = 0x01F748E3;
 public static final int EDE_S_DATA_MODE = 0x01F748E4;
 public static final int EDE_S_CODE_MODE = 0x01F748E5;
 public static final int EDE_S_DEBUG_MODE = 0x01F748E6;
 public static final int EDE_S_SAVE_AS = 0x01F748E7;
 public static final int EDE_S_SAVE = 0x01F748E8;
 public static final int EDE_S_FILE_SPEC = 0x01F748E9;
 public static final int EDE_S_PROG_NAME = 0x01F748EA;
 public static final int EDE_S_SAVE_FILE = 0x01F748EB;
 public static final int EDE_S_PLEASE_WAIT = 0x01F748EC;
 /**
  * EDE_S_FQUIT (0x01F748ED) and EDE_S_PQUIT (0x01F74981) are far apart, so these two cannot be
  * checked as a pair by value.
  */
 public static final int EDE_S_FQUIT = 0x01F748ED;
 public static final int EDE_S_QUIT_PROMPT = 0x01F748EE;
 public static final int EDE_S_BAD_FILE_SPEC = 0x01F748EF;
 public static final int EDE_NUSED_S_BAD_PROG_NAME = 0x01F748F0;
 public static final int EDE_S_EDITOR_MSG = 0x01F748F1;
 public static final int EDE_S_ANY_KEY = 0x01F748F2;
 public static final int EDE_S_MAIN_WIN = 0x01F748F3;
 public static final int EDE_S_STATUS_WIN = 0x01F748F4;
 public static final int EDE_S_FKEY_WIN = 0x01F748F5;
 public static final int EDE_S_DIALOG_WIN = 0x01F748F6;
 public static final int EDE_S_CONTINUE_PROMPT = 0x01F748F7;
 public static final int EDE_S_SEARCH = 0x01F748F8;
 public static final int EDE_S_SEARCH_PROMPT = 0x01F748F9;
 public static final int EDE_S_FATAL_ERROR = 0x01F748FA;
 public static final int EDE_S_GOTO_PROMPT = 0x01F748FB;
 public static final int EDE_S_INVALID_LINE_NUMBER = 0x01F748FC;
 public static final int EDE_S_DELETE_PROMPT = 0x01F748FD;
 public static final int EDE_S_NONPLC_STMT = 0x01F748FE;
 public static final int EDE_S_NONNOH_STMT = 0x01F748FF;
 public static final int EDE_S_RENAME_OLD_PROMPT = 0x01F74900;
 public static final int EDE_S_RENAME_NEW_PROMPT = 0x01F74901;
 public static final int EDE_S_REP_ERR = 0x01F74902;
 public static final int EDE_S_TRY_AGAIN_PROMPT = 0x01F74903;
 /**
  * EDE_S_HELP_START (0x01F74904) and EDE_S_HELP_END (0x01F74915) bracket consecutive values. The
  * test start <= code <= end therefore matches exactly the 0x15 − 0x04 + 1 = 18 fields from START
  * to END, both ends included. Each *_HELP_END below is followed directly by the next
  * *_HELP_START; for example, 0x01F74915 is followed by EDE_S_TOP_HELP_START at 0x01F74916. As a
  * result, the help ranges meet without overlap.
  */
 public static final int EDE_S_HELP_START = 0x01F74904;
 public static final int EDE_S_HELP_ESC = 0x01F74905;
 public static final int EDE_S_HELP_SESC = 0x01F74906;
 public static final int EDE_S_HELP_F9 = 0x01F74907;
 public static final int EDE_S_HELP_SF9 = 0x01F74908;
 public static final int EDE_S_HELP_F10 = 0x01F74909;
 public static final int EDE_S_HELP_SF10 = 0x01F7490A;
 public static final int EDE_S_HELP_F11 = 0x01F7490B;
 public static final int EDE_S_HELP_SF11 = 0x01F7490C;
 public static final int EDE_S_HELP_F12 = 0x01F7490D;
 public static final int EDE_S_HELP_SF12 = 0x01F7490E;
 public static final int EDE_S_HELP_F13 = 0x01F7490F;
 public static final int EDE_S_HELP_SF13 = 0x01F74910;
 /**
  * EDE_S_HELP_F14 (0x01F74911) is followed directly by EDE_S_HELP_F15 (0x01F74912), with no SF14
  * field between them. The F and SF keys therefore do not alternate at a fixed step across this
  * range.
  */
 public static final int EDE_S_HELP_F14 = 0x01F74911;
 public static final int EDE_S_HELP_F15 = 0x01F74912;
 public static final int EDE_S_HELP_SF15 = 0x01F74913;
 public static final int EDE_S_HELP_F16 = 0x01F74914;
 public static final int EDE_S_HELP_END = 0x01F74915;
 public static final int EDE_S_TOP_HELP_START = 0x01F74916;
 public static final int EDE_S_TOP_HELP_F1 = 0x01F74917;
 public static final int EDE_S_TOP_HELP_F2 = 0x01F74918;
 public static final int EDE_S_TOP_HELP_F3 = 0x01F74919;
 public static final int EDE_S_TOP_HELP_F4 = 0x01F7491A;
 public static final int EDE_S_TOP_HELP_F5 = 0x01F7491B;
 public static final int EDE_S_TOP_HELP_F6 = 0x01F7491C;
 public static final int EDE_S_TOP_HELP_F7 = 0x01F7491D;
 public static final int EDE_S_TOP_HELP_F7A = 0x01F7491E;
 public static final int EDE_S_TOP_HELP_END = 0x01F7491F;
 public static final int EDE_S_CMND_HELP_START = 0x01F74920;
 public static final int EDE_S_CMND_HELP_F1 = 0x01F74921;
 public static final int EDE_S_CMND_HELP_F2 = 0x01F74922;
 public static final int EDE_S_CMND_HELP_F3 = 0x01F74923;
 /**
  * Each *A field sits directly after its base key, which pushes every later key in its block up by
  * one. So the offset of a key from its block's START differs from block to block. For example,
  * EDE_S_CMND_HELP_F4 is 0x01F74925, which is START plus 5, while EDE_S_GOTO_HELP_F4 is
  * 0x01F74933, which is its START 0x01F7492C plus 7.
  */
 public static final int EDE_S_CMND_HELP_F3A = 0x01F74924;
 public static final int EDE_S_CMND_HELP_F4 = 0x01F74925;
 public static final int EDE_S_CMND_HELP_F4A = 0x01F74926;
 public static final int EDE_S_CMND_HELP_F5 = 0x01F74927;
 public static final int EDE_S_CMND_HELP_F6 = 0x01F74928;
 public static final int EDE_S_CMND_HELP_F7 = 0x01F74929;
 public static final int EDE_S_CMND_HELP_F8 = 0x01F7492A;
 public static final int EDE_S_CMND_HELP_END = 0x01F7492B;
 public static final int EDE_S_GOTO_HELP_START = 0x01F7492C;
 public static final int EDE_S_GOTO_HELP_F1 = 0x01F7492D;
 public static final int EDE_S_GOTO_HELP_F1A = 0x01F7492E;
 public static final int EDE_S_GOTO_HELP_F2 = 0x01F7492F;
 public static final int EDE_S_GOTO_HELP_F2A = 0x01F74930;
 public static final int EDE_S_GOTO_HELP_F3 = 0x01F74931;
 public static final int EDE_S_GOTO_HELP_F3A = 0x01F74932;
 public static final int EDE_S_GOTO_HELP_F4 = 0x01F74933;
 public static final int EDE_S_GOTO_HELP_F4A = 0x01F74934;
 public static final int EDE_S_GOTO_HELP_F5 = 0x01F74935;
 public static final int EDE_S_GOTO_HELP_F6 = 0x01F74936;
 public static final int EDE_S_GOTO_HELP_END = 0x01F74937;
 public static final int EDE_S_IMPORT_HELP_START = 0x01F74938;
 public static final int EDE_S_IMPORT_HELP_F1 = 0x01F74939;
 public static final int EDE_S_IMPORT_HELP_F1A = 0x01F7493A;
 public static final int EDE_S_IMPORT_HELP_F2 = 0x01F7493B;
 public static final int EDE_S_IMPORT_HELP_F2A = 0x01F7493C;
 public static final int EDE_S_IMPORT_HELP_F3 = 0x01F7493D;
 public static final int EDE_S_IMPORT_HELP_F4 = 0x01F7493E;
 public static final int EDE_S_IMPORT_HELP_END = 0x01F7493F;
 public static final int EDE_S_DEBUG_HELP_START = 0x01F74940;
 public static final int EDE_S_DEBUG_HELP_F1 = 0x01F74941;
 public static final int EDE_S_DEBUG_HELP_F2 = 0x01F74942;
 public static final int EDE_S_DEBUG_HELP_F2A = 0x01F74943;
 public static final int EDE_S_DEBUG_HELP_F3 = 0x01F74944;
 public static final int EDE_S_DEBUG_HELP_F4 = 0x01F74945;
 public static final int EDE_S_DEBUG_HELP_F5 = 0x01F74946;
 public static final int EDE_S_DEBUG_HELP_F6 = 0x01F74947;
 public static final int EDE_S_DEBUG_HELP_F7 = 0x01F74948;
 public static final int EDE_S_DEBUG_HELP_END = 0x01F74949;
 public static final int EDE_S_BREAK_HELP_START = 0x01F7494A;
 public static final int EDE_S_BREAK_HELP_F1 = 0x01F7494B;
 public static final int EDE_S_BREAK_HELP_F1A = 0x01F7494C;
 public static final int EDE_S_BREAK_HELP_F2 = 0x01F7494D;
 public static final int EDE_S_BREAK_HELP_F2A = 0x01F7494E;
 public static final int EDE_S_BREAK_HELP_F3 = 0x01F7494F;
 public static final int EDE_S_BREAK_HELP_END = 0x01F74950;
 public static final int EDE_S_PROG_HELP_START = 0x01F74951;
 public static final int EDE_S_PROG_HELP_F1 = 0x01F74952;
 public static final int EDE_S_PROG_HELP_F1A = 0x01F74953;
 public static final int EDE_S_PROG_HELP_F2 = 0x01F74954;
 public static final int EDE_S_PROG_HELP_F3 = 0x01F74955;
 public static final int EDE_S_PROG_HELP_F4 = 0x01F74956;
 public static final int EDE_S_PROG_HELP_END = 0x01F74957;
 public static final int EDE_S_STEP_HELP_START = 0x01F74958;
 public static final int EDE_S_STEP_HELP_F1 = 0x01F74959;
 public static final int EDE_S_STEP_HELP_F2 = 0x01F7495A;
 public static final int EDE_S_STEP_HELP_F3 = 0x01F7495B;
 public static final int EDE_S_STEP_HELP_F3A = 0x01F7495C;
 public static final int EDE_S_STEP_HELP_F4 = 0x01F7495D;
 public static final int EDE_S_STEP_HELP_F4A = 0x01F7495E;
 public static final int EDE_S_STEP_HELP_F5 = 0x01F7495F;
 public static final int EDE_S_STEP_HELP_F5A = 0x01F74960;
 public static final int EDE_S_STEP_HELP_END = 0x01F74961;
 public static final int EDE_S_SETUP_HELP_START = 0x01F74962;
 public static final int EDE_S_SETUP_HELP_F1 = 0x01F74963;
 public static final int EDE_S_SETUP_HELP_F1A = 0x01F74964;
 public static final int EDE_S_SETUP_HELP_F2 = 0x01F74965;
 public static final int EDE_S_SETUP_HELP_F3 = 0x01F74966;
 public static final int EDE_S_SETUP_HELP_F4 = 0x01F74967;
 /**
  * This field closes the last help range. Together, the help ranges cover 0x01F74904 through
  * 0x01F74968 without a break, and EDE_S_RUN_PROG takes the next value, 0x01F74969.
  */
 public static final int EDE_S_SETUP_HELP_END = 0x01F74968;
 public static final int EDE_S_RUN_PROG = 0x01F74969;
 public static final int EDE_S_EXAMINE_VAR_PROMPT = 0x01F7496A;
 public static final int EDE_S_PURGE_BRK_PROMPT = 0x01F7496B;
 public static final int EDE_S_VIEW_BRK_PROMPT = 0x01F7496C;
 /**
  * The six fields from EDE_S_STEP_STMT to EDE_S_STEP_CONT fill 0x01F7496D to 0x01F74972. They do
  * not overlap the EDE_S_STEP_HELP_* range (0x01F74958 to 0x01F74961), so a range test on one
  * family never picks up the other.
  */
 public static final int EDE_S_STEP_STMT = 0x01F7496D;
 public static final int EDE_S_STEP_ROUT = 0x01F7496E;
 public static final int EDE_S_STEP_CYCLE = 0x01F7496F;
 public static final int EDE_S_STEP_MOVE = 0x01F74970;
 public static final int EDE_S_STEP_FLY = 0x01F74971;
 public static final int EDE_S_STEP_CONT = 0x01F74972;
 public static final int EDE_S_RESTART_PROMPT = 0x01F74973;
 public static final int EDE_S_VIEW_SETUP = 0x01F74974;
 public static final int EDE_S_VIEW_SYNC = 0x01F74975;
 public static final int EDE_S_STMT_SETUP = 0x01F74976;
 public static final int EDE_S_SYNC_SETUP = 0x01F74977;
 public static final int EDE_S_NAME_PROMPT = 0x01F74978;
 public static final int EDE_S_MODIFY = 0x01F74979;
 public static final int EDE_S_MODIFY_ARM = 0x01F7497A;
 public static final int EDE_S_MODIFY_PROMPT = 0x01F7497B;
 public static final int EDE_S_IMPORT = 0x01F7497C;
 public static final int EDE_S_VIEW_PROG = 0x01F7497D;
 public static final int EDE_S_EXECUTION_PROMPT = 0x01F7497E;
 public static final int EDE_S_CONTINUE_DATA_MODE_PROMPT = 0x01F7497F;
 public static final int EDE_S_SAVE_VARS_PROMPT = 0x01F74980;
 public static final int EDE_S_PQUIT = 0x01F74981;
 public static final int EDE_S_VAR_MODIFIED = 0x01F74982;
 public static final int EDE_NUSEDC4G_S_PLCCYC = 0x01F74983;
 public static final int EDE_S_LOAD_VAR_PROMPT = 0x01F74984;
 public static final int EDE_S_CONVERT_ERRORS = 0x01F74985;
 public static final int EDE_S_SUCCESSFUL_LOAD = 0x01F74986;
 public static final int EDE_S_ADV_MOTN = 0x01F74987;
 public static final int EDE_S_REPEAT_INPUT = 0x01F74988;
 public static final int EDE_S_JOINT_TRAJ = 0x01F74989;
 public static final int EDE_S_LINEAR_TRAJ = 0x01F7498A;
 public static final int EDE_S_CIRCULAR_TRAJ = 0x01F7498B;
 public static final int EDE_S_JNT_COARSE = 0x01F7498C;
 public static final int EDE_S_JNT_FINE = 0x01F7498D;
 public static final int EDE_S_ONE = 0x01F7498E;
 public static final int EDE_S_TIMER = 0x01F7498F;
 /**
  * EDE_S_ON and EDE_S_OFF are 0x01F74990 and 0x01F74991, not 1 and 0. Both are non-zero, so a zero
  * test cannot tell them apart. OFF is the larger value only because of the listing order.
  */
 public static final int EDE_S_ON = 0x01F74990;
 public static final int EDE_S_OFF = 0x01F74991;
 public static final int EDE_S_AIN = 0x01F74992;
 public static final int EDE_S_AOUT = 0x01F74993;
 public static final int EDE_S_DIN = 0x01F74994;
 public static final int EDE_S_DOUT = 0x01F74995;
 public static final int EDE_S_ARM_OVR = 0x01F74996;
 public static final int EDE_S_BASE = 0x01F74997;
 public static final int EDE_S_LIN_SPD = 0x01F74998;
 public static final int EDE_S_JNT_OVR = 0x01F74999;
 public static final int EDE_S_ROT_SPD = 0x01F7499A;
 /**
  * FINE and COARSE do not come in the same order across families. Here FINE is 0x01F7499B and
  * COARSE is 0x01F7499C. EDE_S_JNT_COARSE (0x01F7498C) comes before EDE_S_JNT_FINE (0x01F7498D),
  * and EDE_S_COARSE (0x01F749B1) before EDE_S_FINE (0x01F749B2). Comparing values with < says
  * nothing about fine versus coarse.
  */
 public static final int EDE_S_TOL_FINE = 0x01F7499B;
 public static final int EDE_S_TOL_COARSE = 0x01F7499C;
 public static final int EDE_S_TOOL = 0x01F7499D;
 public static final int EDE_S_MOVE_TYPE = 0x01F7499E;
 public static final int EDE_S_ORNT_TYPE = 0x01F7499F;
 public static final int EDE_S_SPD_OPT = 0x01F749A0;
 public static final int EDE_S_PROG_ACC_OVR = 0x01F749A1;
 public static final int EDE_S_PROG_DEC_OVR = 0x01F749A2;
 public static final int EDE_S_PROG_SPD_OVR = 0x01F749A3;
 public static final int EDE_S_TERM_TYPE = 0x01F749A4;
 public static final int EDE_S_EUL_WORLD = 0x01F749A5;
 public static final int EDE_S_RS_TRAJ = 0x01F749A6;
 public static final int EDE_S_RS_WORLD = 0x01F749A7;
 public static final int EDE_S_WRIST_JNT = 0x01F749A8;
 /**
  * The eight fields from EDE_S_SPD_JNT to EDE_S_SPD_ROLL run 0x01F749A9 to 0x01F749B0.
  * EDE_S_SPD_OPT shares the prefix but lies outside that run, at 0x01F749A0.
  */
 public static final int EDE_S_SPD_JNT = 0x01F749A9;
 public static final int EDE_S_SPD_CONST = 0x01F749AA;
 public static final int EDE_S_SPD_LIN = 0x01F749AB;
 public static final int EDE_S_SPD_ROT = 0x01F749AC;
 public static final int EDE_S_SPD_SPN = 0x01F749AD;
 public static final int EDE_S_SPD_AZI = 0x01F749AE;
 public static final int EDE_S_SPD_ELV = 0x01F749AF;
 public static final int EDE_S_SPD_ROLL = 0x01F749B0;
 public static final int EDE_S_COARSE = 0x01F749B1;
 public static final int EDE_S_FINE = 0x01F749B2;
 public static final int EDE_S_NOSETTLE = 0x01F749B3;
 /**
  * The fields from EDE_S_DEST_PROMPT to EDE_S_WRITE_PROMPT fill 0x01F749B4 to 0x01F749CE, and
  * every one of them ends in _PROMPT. Other *_PROMPT fields lie elsewhere, such as
  * EDE_S_QUIT_PROMPT (0x01F748EE) and EDE_S_RESTART_PROMPT (0x01F74973). The suffix therefore does
  * not mark one numeric range.
  */
 public static final int EDE_S_DEST_PROMPT = 0x01F749B4;
 public static final int EDE_S_HAND_PROMPT = 0x01F749B5;
 public static final int EDE_S_IF_PROMPT = 0x01F749B6;
 public static final int EDE_S_LCV_PROMPT = 0x01F749B7;
 public static final int EDE_S_START_PROMPT = 0x01F749B8;
 public static final int EDE_S_STOP_PROMPT = 0x01F749B9;
 public static final int EDE_S_LABEL_PROMPT = 0x01F749BA;
 public static final int EDE_S_TIME_PROMPT = 0x01F749BB;
 public static final int EDE_S_VAR_PROMPT = 0x01F749BC;
 public static final int EDE_S_LOOP_PROMPT = 0x01F749BD;
 public static final int EDE_S_PROG_PROMPT = 0x01F749BE;
 public static final int EDE_S_RETURN_PROMPT = 0x01F749BF;
 public static final int EDE_S_SEM_PROMPT = 0x01F749C0;
 public static final int EDE_S_OVERRIDE_PROMPT = 0x01F749C1;
 public static final int EDE_S_POSITION_PROMPT = 0x01F749C2;
 public static final int EDE_S_AXIS_PROMPT = 0x01F749C3;
 public static final int EDE_S_LINS_PROMPT = 0x01F749C4;
 public static final int EDE_S_ROTS_PROMPT = 0x01F749C5;
 public static final int EDE_S_TOL_PROMPT = 0x01F749C6;
 public static final int EDE_S_AIN_PROMPT = 0x01F749C7;
 public static final int EDE_S_TEST_PROMPT = 0x01F749C8;
 public static final int EDE_S_AOUT_PROMPT = 0x01F749C9;
 public static final int EDE_S_SET_PROMPT = 0x01F749CA;
 public static final int EDE_S_DIN_PROMPT = 0x01F749CB;
 public static final int EDE_S_DOUT_PROMPT = 0x01F749CC;
 public static final int EDE_S_TIMER_PROMPT = 0x01F749CD;
 public static final int EDE_S_WRITE_PROMPT = 0x01F749CE;
 public static final int EDE_S_STMT = 0x01F749CF;
 public static final int EDE_NUSEDC4G_S_SYS_GET = 0x01F749D0;
 public static final int EDE_NUSEDC4G_S_SYS_SET = 0x01F749D1;
 public static final int EDE_S_NEW_PROG = 0x01F749D2;
 public static final int EDE_S_NEW_FILE = 0x01F749D3;
 public static final int EDE_S_NEW_PPROMPT = 0x01F749D4;
 public static final int EDE_S_NEW_FPROMPT = 0x01F749D5;
 public static final int EDE_NUSEDC4G_S_BAD_DEV_SPEC = 0x01F749D6;
 public static final int EDE_S_REMOVE_VAR_PROMPT = 0x01F749D7;
 public static final int EDE_S_MULT_STMT_EXEC = 0x01F749D8;
 public static final int EDE_S_MDM = 0x01F749D9;
 public static final int EDE_S_MDM_ACT = 0x01F749DA;
 public static final int EDE_S_EXIT_MDM_ACT_PROMPT = 0x01F749DB;
 public static final int EDE_S_RUN_APPL = 0x01F749DC;
 public static final int EDE_S_SETPC = 0x01F749DD;
 public static final int EDE_S_FOLLOW = 0x01F749DE;
 public static final int EDE_S_FOLLOW_ON = 0x01F749DF;
 public static final int EDE_S_FOLLOW_OFF = 0x01F749E0;
 public static final int EDE_S_EXEC_STMT = 0x01F749E1;
 public static final int EDE_S_CONTEXT_PROMPT = 0x01F749E2;
 public static final int EDE_S_TYPES = 0x01F749E3;
 public static final int EDE_S_VARS = 0x01F749E4;
 public static final int EDE_S_ROUTS = 0x01F749E5;
 public static final int EDE_S_MOVEFLY_STMT = 0x01F749E6;
 public static final int EDE_S_MOVE_STMT = 0x01F749E7;
 public static final int EDE_S_SYNC_STMT = 0x01F749E8;
 public static final int EDE_S_SYNCFLY_STMT = 0x01F749E9;
 /**
  * Up and down variants have no fixed spacing. EDE_S_SEARCH_UP is 0x01F749EA and EDE_S_SEARCH_DOWN
  * is 0x01F749EF, while the error search pair is 0x01F749EC and 0x01F749F0. EDE_S_NO_LABEL_DOWN
  * comes before EDE_S_NO_LABEL_UP, and the statement search pair is adjacent at 0x01F749F5 and
  * 0x01F749F6. One direction cannot be worked out from the other by arithmetic.
  */
 public static final int EDE_S_SEARCH_UP = 0x01F749EA;
 public static final int EDE_S_NAME_CHNG = 0x01F749EB;
 public static final int EDE_S_ERROR_SEARCH_UP = 0x01F749EC;
 public static final int EDE_S_REP_ERROR_PROMPT = 0x01F749ED;
 public static final int EDE_S_HELP_NOT_AVAILABLE = 0x01F749EE;
 public static final int EDE_S_SEARCH_DOWN = 0x01F749EF;
 public static final int EDE_S_ERROR_SEARCH_DOWN = 0x01F749F0;
 public static final int EDE_S_PROG_DEACT = 0x01F749F1;
 public static final int EDE_S_NO_LABEL_DOWN = 0x01F749F2;
 public static final int EDE_S_NO_LABEL_UP = 0x01F749F3;
 public static final int EDE_S_UNUSED_VARS_NOT_FOUND = 0x01F749F4;
 public static final int EDE_S_STMT_SEARCH_UP = 0x01F749F5;
 public static final int EDE_S_STMT_SEARCH_DOWN = 0x01F749F6;
 public static final int EDE_S_RETRANS_DONE = 0x01F749F7;
 public static final int EDE_S_EDITOR_ERROR = 0x01F749F8;
 public static final int EDE_S_VAR_UNUSED = 0x01F749F9;
 public static final int EDE_S_LOCAL_VAR_UNUSED = 0x01F749FA;
 /**
  * The five EDE_S_MOD_* fields take the last consecutive values, 0x01F749FB through 0x01F749FF.
  */
 public static final int EDE_S_MOD_TO_PROMPT = 0x01F749FB;
 public static final int EDE_S_MOD_VIA_PROMPT = 0x01F749FC;
 public static final int EDE_S_MOD_NOT_ACTIVE = 0x01F749FD;
 public static final int EDE_S_MOD_NO_MOTIONS = 0x01F749FE;
 /**
  * This is the highest value, 0x01F749FF, which is 32983040 + 511 = 32983551 in decimal. With the
  * first value, 32983041, it bounds every field except FACIL_EDE. One more step in the same
  * pattern gives 0x01F74A00, so a field appended that way would no longer share the 0x01F749
  * prefix of this last stretch.
  */
 public static final int EDE_S_MOD_MOT_NO_ACT = 0x01F749FF;
};
