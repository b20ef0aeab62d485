/*
 * Declares int codes for facility 65. Each one equals 32964608 plus 65 times 512 plus an offset
 * from 0 to 511, so the block runs from 32997888 to 32998399. They are compile-time constants that
 * javac copies into any class that reads them, so a changed number only takes effect once those
 * classes are recompiled. Two runs use the block: offsets 0 to 12 at the bottom, ending with
 * PRE_LASTEXT, and grouped library codes from offset 443 up to the last slot, 511.
 */
package com.fenretro.lib.network.errorcodes;

public final class pre_code {

	  /**
	   * Times 512 this gives 33280, which is how far this block sits above the 32964608 base used
	   * by the other code classes here.
	   */
	  static final public int FACIL_PRE                          = 65;

	  /**
	   * Offset 0 is the lowest slot of the block. From here the offsets rise by one per constant
	   * up to PRE_FILE_IN_USE at 11.
	   */
	  static final public int PRE_POWER_FAILURE                  = 32997888;
	  static final public int PRE_IOLIB_NON_RETENTIVE_FILE       = 32997889;
	  static final public int PRE_STDIOLIB_NON_RETENTIVE_FILE    = 32997890;
	  /**
	   * Offsets 3 and 4. These two module codes sit in the low run, apart from the MODULELIB group
	   * at offsets 465 to 479.
	   */
	  static final public int PRE_MODULELIB_BAD_TEXT_SIZE        = 32997891;
	  static final public int PRE_MODULELIB_BAD_TEXT_CRC         = 32997892;
	  static final public int PRE_LAST_BOOTERR                   = 32997893;
	  static final public int PRE_BATTERY_FAIL                   = 32997894;
	  static final public int PRE_BATTERY                        = 32997895;
	  static final public int PRE_SHR_MEM                        = 32997896;
	  static final public int PRE_ROUTELIB_INVALID_DEST          = 32997897;
	  static final public int PRE_ROUTELIB_INVALID_GTWY          = 32997898;
	  static final public int PRE_FILE_IN_USE                    = 32997899;

	  /**
	   * Offset 12, one above PRE_FILE_IN_USE. Every constant declared above this line is smaller
	   * than PRE_LASTEXT, and every one declared after it is larger, starting at 32998331.
	   */
	  static final public int PRE_LASTEXT                        = 32997900;

	  /**
	   * Offset 443. From here to the end of the class each constant is exactly one more than the
	   * one before, so the 69 library codes fill offsets 443 to 511 with no gaps.
	   */
	  static final public int PRE_HOSTLIB_INVALID_PAR            = 32998331;
	  static final public int PRE_HOSTLIB_NO_INIT                = 32998332;
	  static final public int PRE_PF_IN_PROGRESS                 = 32998333;

	  static final public int PRE_ROUTELIB_ELEM_NOT_PRESENT      = 32998334;
	  static final public int PRE_ROUTELIB_ALLOC_ERROR           = 32998335;
	  static final public int PRE_ROUTELIB_INVALID_PAR           = 32998336;
	  static final public int PRE_ROUTELIB_NO_INIT               = 32998337;

	  /**
	   * The fifteen heap codes take offsets 450 to 464.
	   */
	  static final public int PRE_HEAPLIB_NO_INIT                = 32998338;
	  static final public int PRE_HEAPLIB_INVALID_CONTEXT        = 32998339;
	  static final public int PRE_HEAPLIB_BAD_FILE_ACCESS        = 32998340;
	  static final public int PRE_HEAPLIB_BAD_MEM_PART_CREATE    = 32998341;
	  static final public int PRE_HEAPLIB_BAD_PART_CRC           = 32998342;
	  static final public int PRE_HEAPLIB_BAD_HEAP_CRC           = 32998343;
	  static final public int PRE_HEAPLIB_BAD_FREE_BLOCK         = 32998344;
	  static final public int PRE_HEAPLIB_TOO_LONG_FILE_NAME     = 32998345;
	  static final public int PRE_HEAPLIB_SAVE_FILE_NAME_MISMATCH= 32998346;
	  static final public int PRE_HEAPLIB_PARTITION_CRC_MISMATCH = 32998347;
	  static final public int PRE_HEAPLIB_PARTITION_MISMATCH     = 32998348;
	  static final public int PRE_HEAPLIB_HEAP_AREA_CRC_MISMATCH = 32998349;
	  static final public int PRE_HEAPLIB_HEAP_AREA_SIZE_MISMATCH= 32998350;
	  static final public int PRE_HEAPLIB_BAD_PART_NUM           = 32998351;
	  static final public int PRE_HEAPLIB_BAD_PARAMETER          = 32998352;

	  /**
	   * The fifteen MODULELIB codes take offsets 465 to 479.
	   */
	  static final public int PRE_MODULELIB_NO_INIT              = 32998353;
	  static final public int PRE_MODULELIB_INVALID_CONTEXT      = 32998354;
	  static final public int PRE_MODULELIB_TEXT_OVF             = 32998355;
	  static final public int PRE_MODULELIB_DATA_OVF             = 32998356;
	  static final public int PRE_MODULELIB_BSS_OVF              = 32998357;
	  static final public int PRE_MODULELIB_BAD_FILE_ACCESS      = 32998358;
	  static final public int PRE_MODULELIB_TOO_LONG_FILE_NAME   = 32998359;
	  static final public int PRE_MODULELIB_TOO_MANY_MODULE      = 32998360;
	  static final public int PRE_MODULELIB_TEXT_ADD_MISMATCH    = 32998361;
	  static final public int PRE_MODULELIB_DATA_ADD_MISMATCH    = 32998362;
	  static final public int PRE_MODULELIB_BAD_DATA_CRC         = 32998363;
	  static final public int PRE_MODULELIB_BAD_DATA_SIZE        = 32998364;
	  static final public int PRE_MODULELIB_BSS_ADD_MISMATCH     = 32998365;
	  static final public int PRE_MODULELIB_BAD_BSS_CRC          = 32998366;
	  static final public int PRE_MODULELIB_BAD_BSS_SIZE         = 32998367;

	  /**
	   * The eight IOLIB codes take offsets 480 to 487; IOSLIB, STDIOLIB and DIRLIB follow with two
	   * codes each at 488 to 493.
	   */
	  static final public int PRE_IOLIB_NO_INIT_ERR              = 32998368;
	  static final public int PRE_IOLIB_INIT_ERR                 = 32998369;
	  static final public int PRE_IOLIB_INVALID_PFNODE           = 32998370;
	  static final public int PRE_IOLIB_PFRFDLIB_NOT_INITIALIZED = 32998371;
	  static final public int PRE_IOLIB_INVALID_PARAMETER        = 32998372;
	  static final public int PRE_IOLIB_INVALID_FD_INDEX         = 32998373;
	  static final public int PRE_IOLIB_INVALID_FD_USE_COUNTER   = 32998374;
	  static final public int PRE_IOLIB_WALK_ROUTINE_ERR         = 32998375;

	  static final public int PRE_IOSLIB_NO_INIT_ERR             = 32998376;
	  static final public int PRE_IOSLIB_INVALID_RETENTIVE_DEV   = 32998377;

	  static final public int PRE_STDIOLIB_NO_INIT_ERR           = 32998378;
	  static final public int PRE_STDIOLIB_BAD_PARAMETER_ERR     = 32998379;

	  static final public int PRE_DIRLIB_NO_INIT_ERR             = 32998380;
	  static final public int PRE_DIRLIB_INTERNAL_ERR            = 32998381;

	  static final public int PRE_PIPELIB_INVALID_NAME           = 32998382;

	  static final public int PRE_TASKLISTLIB_NO_INIT            = 32998383;
	  static final public int PRE_TASKLISTLIB_INVALID_CONTEXT    = 32998384;
	  static final public int PRE_TASKLISTLIB_CALLBACK_ERROR     = 32998385;
	  static final public int PRE_TASKLISTLIB_BAD_FLASH_ACCESS   = 32998386;

	  static final public int PRE_ZIPLIB_INVALID_CONTEXT         = 32998387;
	  static final public int PRE_ZIPLIB_BAD_DEFLATE_INIT        = 32998388;
	  static final public int PRE_ZIPLIB_BAD_DEFLATE             = 32998389;
	  static final public int PRE_ZIPLIB_BAD_DEFLATE_END         = 32998390;
	  static final public int PRE_ZIPLIB_BAD_INFLATE             = 32998391;

	  static final public int PRE_PIPELISTLIB_NO_INIT            = 32998392;
	  static final public int PRE_PIPELISTLIB_INVALID_CONTEXT    = 32998393;
	  static final public int PRE_PIPELISTLIB_PIPE_ALREADY_IN_QUEUE = 32998394;
	  static final public int PRE_PIPELISTLIB_PIPE_NOT_FOUND     = 32998395;

	  /**
	   * Offsets 508 to 511 fill the block. Another code for this facility would need offset 512,
	   * which is 32998400 and lies past the block's end.
	   */
	  static final public int PRE_FLASHLIB_NO_INIT               = 32998396;
	  static final public int PRE_FLASHLIB_READ_ERR              = 32998397;
	  static final public int PRE_FLASHLIB_WRITE_ERR             = 32998398;
	  static final public int PRE_FLASHLIB_DATA_NOT_VALID        = 32998399;
}
