package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Record-setup constants of mixed kinds: field indices, delimiter and marker characters,
 * trajectory codes and counts. Character constants are held as int codes, e.g. 'E' = 69 and 'P' =
 * 80. TOKEN_DELIMITER 0x7c is '|' and FIELD_DELIMITER 0x2f is '/'. The first four sync indices sit
 * 7 above the plain ones: MOVE 0 maps to SYNC_ENABLE 7, and PREFIX 3 maps to SYNC_PREFIX 10.
 * Trajectory codes run from 1ST_TRAJ 10 to LAST_TRAJ 12 inclusive, with DEFAULT_TRAJ 9 just below
 * that range. A new trajectory code past 12 falls outside the range unless LAST_TRAJ moves with
 * it.
 */
public class epde_recsetup extends EDPEnum {


	/**
	 * Index for a movement command
	 */
	public static final int EPK_CDP_EDL_MOVE_INDEX = 0;

	/**
	 * Index for an arm change command
	 */
	public static final int EPK_CDP_EDL_TYPE_INDEX = 1;

	/**
	 * Index for the type of trajectory
	 */
	public static final int EPK_CDP_EDL_TRAJ_INDEX = 2;

	/**
	 * Index for the prefix
	 */
	public static final int EPK_CDP_EDL_PREFIX_INDEX = 3;

	/**
	 * Index for a movement command
	 */
	public static final int EPK_CDP_EDL_SYNC_ENABLE_INDEX = 7;

	/**
	 * Index for an arm change command
	 */
	public static final int EPK_CDP_EDL_SYNC_TYPE_INDEX = 8;

	/**
	 * Index for the type of trajectory
	 */
	public static final int EPK_CDP_EDL_SYNC_TRAJ_INDEX = 9;

	/**
	 * Index for the prefix
	 */
	public static final int EPK_CDP_EDL_SYNC_PREFIX_INDEX = 10;

	/**
	 * Index for the counter part of the sync. command (contains #cncr)
	 */
	public static final int EPK_CDP_EDL_SYNC_CNTR_INDEX = 14;

	/**
	 * Index for the multiline option
	 */
	public static final int EPK_CDP_EDL_MULTI_LINE_INDEX = 18;

	/**
	 * Index for the telaxis option
	 */
	public static final int EPK_CDP_EDL_TE_INDEX = 24;

	/**
	 * Index for the counter type of command
	 */
	public static final int EPK_CDP_EDL_VAR_CNTR_INDEX = 41;

	/**
	 * Index for informations about routines
	 */
	public static final int EPK_CDP_EDL_WITH_ROUT_INDEX = 49;

	/**
	 * Index for informations about routines referred to the sync commands
	 */
	public static final int EPK_CDP_EDL_SYNC_WITH_ROUT_INDEX = 109;

	/**
	 * The token delimiter
	 */
	public static final int EPK_CDP_EDC_TOKEN_DELIMITER = 0x7c;

	/**
	 * The field delimiter
	 */
	public static final int EPK_CDP_EDC_FIELD_DELIMITER = 0x2f;

	/**
	 * value for movments when enabled
	 */
	public static final int EPK_CDP_EDL_SYNC_ENABLED = 'E';

	/**
	 * value for sync. movements when disabled
	 */
	public static final int EPK_CDP_EDL_SYNC_DISABLED = 'D';

	/**
	 * value for multilines when enabled
	 */
	public static final int EPK_CDP_EDL_MULTI_ENABLED = 'E';

	/**
	 * value for sync. multilines when disabled
	 */
	public static final int EPK_CDP_EDL_MULTI_DISABLED = 'D';

	/**
	 * trajectory value for movments that don't have a symbolic type
	 */
	public static final int EPK_CDP_EDL_DEFAULT_TRAJ = 9;

	/**
	 * first trajectory value
	 */
	public static final int EPK_CDP_EDL_1ST_TRAJ = 10;

	/**
	 * joint trajectory value
	 */
	public static final int EPK_CDP_EDL_JOINT_TRAJ = 10;

	/**
	 * linear trajectory value
	 */
	public static final int EPK_CDP_EDL_LINEAR_TRAJ = 11;

	/**
	 * circular trajectory value
	 */
	public static final int EPK_CDP_EDL_CIRCULAR_TRAJ = 12;

	/**
	 * last trajectory value
	 */
	public static final int EPK_CDP_EDL_LAST_TRAJ = 12;

	/**
	 * Number of control characters used in the EDL commands
	 */
	public static final int EPK_CDP_EDL_NM_NUM_CONTROL_CHARS = 1;

	/**
	 * EDL Commands version
	 */
	public static final int EPK_CDP_EDL_NM_CC_VERS = 1;

	/**
	 * Trajectory control character
	 */
	public static final int EPK_CDP_EDL_NM_CC_TRAJ = 2;

	/**
	 * EDL RecSetup version
	 */
	public static final int EPK_CDP_EDL_NM_RS_VERSION = 1;

	/**
	 * Program Prefix
	 */
	public static final int EPK_CDP_EDC_NM_PREFIX = 'P';

	/**
	 * Program Postfix
	 */
	public static final int EPK_CDP_EDC_NM_POSTFIX = 'S';

	/**
	 * Program Digits
	 */
	public static final int EPK_CDP_EDC_NM_DIGITS = 'G';

	/**
	 * Variable Data Type
	 */
	public static final int EPK_CDP_EDC_NM_DATA_TYPE = 'D';

	/**
	 * Variable Type Name
	 */
	public static final int EPK_CDP_EDC_NM_TYPE_NAME = 'T';

	/**
	 * Variable Number
	 */
	public static final int EPK_CDP_EDC_NM_NUMBER = 'N';

	public static String enum2Text(int z_enum) {
		return enum2Text( z_enum, value, name);
	}
	public static int text2Enum(String enum_name) {
		return text2Enum( enum_name, value, name);
	}
	/**
	 * Values repeat. 10 serves SYNC_PREFIX_INDEX, 1ST_TRAJ and JOINT_TRAJ. 1 serves four names, 68
	 * serves three and 69 serves two. A value therefore identifies no single constant, while each
	 * name appears only once. value[i] pairs with name[i], so edit both arrays at the same
	 * position.
	 */
	public static int[] value = {
	    0,
	    1,
	    2,
	    3,
	    7,
	    8,
	    9,
	    10,
	    14,
	    18,
	    24,
	    41,
	    49,
	    109,
	    124,
	    47,
	    69,
	    68,
	    69,
	    68,
	    9,
	    10,
	    10,
	    11,
	    12,
	    12,
	    1,
	    1,
	    2,
	    1,
	    80,
	    83,
	    71,
	    68,
	    84,
	    78};
	public static String[] name  = {
	    "EPK_CDP_EDL_MOVE_INDEX",
	    "EPK_CDP_EDL_TYPE_INDEX",
	    "EPK_CDP_EDL_TRAJ_INDEX",
	    "EPK_CDP_EDL_PREFIX_INDEX",
	    "EPK_CDP_EDL_SYNC_ENABLE_INDEX",
	    "EPK_CDP_EDL_SYNC_TYPE_INDEX",
	    "EPK_CDP_EDL_SYNC_TRAJ_INDEX",
	    "EPK_CDP_EDL_SYNC_PREFIX_INDEX",
	    "EPK_CDP_EDL_SYNC_CNTR_INDEX",
	    "EPK_CDP_EDL_MULTI_LINE_INDEX",
	    "EPK_CDP_EDL_TE_INDEX",
	    "EPK_CDP_EDL_VAR_CNTR_INDEX",
	    "EPK_CDP_EDL_WITH_ROUT_INDEX",
	    "EPK_CDP_EDL_SYNC_WITH_ROUT_INDEX",
	    "EPK_CDP_EDC_TOKEN_DELIMITER",
	    "EPK_CDP_EDC_FIELD_DELIMITER",
	    "EPK_CDP_EDL_SYNC_ENABLED",
	    "EPK_CDP_EDL_SYNC_DISABLED",
	    "EPK_CDP_EDL_MULTI_ENABLED",
	    "EPK_CDP_EDL_MULTI_DISABLED",
	    "EPK_CDP_EDL_DEFAULT_TRAJ",
	    "EPK_CDP_EDL_1ST_TRAJ",
	    "EPK_CDP_EDL_JOINT_TRAJ",
	    "EPK_CDP_EDL_LINEAR_TRAJ",
	    "EPK_CDP_EDL_CIRCULAR_TRAJ",
	    "EPK_CDP_EDL_LAST_TRAJ",
	    "EPK_CDP_EDL_NM_NUM_CONTROL_CHARS",
	    "EPK_CDP_EDL_NM_CC_VERS",
	    "EPK_CDP_EDL_NM_CC_TRAJ",
	    "EPK_CDP_EDL_NM_RS_VERSION",
	    "EPK_CDP_EDC_NM_PREFIX",
	    "EPK_CDP_EDC_NM_POSTFIX",
	    "EPK_CDP_EDC_NM_DIGITS",
	    "EPK_CDP_EDC_NM_DATA_TYPE",
	    "EPK_CDP_EDC_NM_TYPE_NAME",
	    "EPK_CDP_EDC_NM_NUMBER"};
}
