package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Grammar constants for the protocol. Each one is mirrored by name in the value and name tables
 * below, so enum2Text and text2Enum can translate between number and name.
 */
public class epde_grammar extends EDPEnum {
	/**
	 * Route argument slots are 0 and 1. EPK_CDP_TRM_ROUTARG_IDX (2) is the number of slots, not a
	 * third slot.
	 */
	public static final int EPK_CDP_TRL_ROUTARG_IDX_RULE = 0;
	public static final int EPK_CDP_TRL_ROUTARG_IDX_FLAG = 1;
	public static final int EPK_CDP_TRM_ROUTARG_IDX = 2;
	/**
	  * These values get passed in "flags" field
	  */
	public static final int EPK_CDP_TRL_GET_GRAM_STATIC = 0x0001; 	/* Runs with grammar get it's parent */
	/**
	 * STATIC, DYNAMIC and DETACH are separate bits (1, 2, 4), so they can be combined; for example
	 * STATIC | DETACH gives 5.
	 */
	public static final int EPK_CDP_TRL_GET_GRAM_DYNAMIC = 0x0002; 	/* Runs with grammar get it's parent*/
	public static final int EPK_CDP_TRL_GET_GRAM_DETACH = 0x0004; 	/* Runs with grammar get it's parent*/
	 /*
	  * Rule types
	  */
	public static final int EPK_CDP_TRL_RULE_DISCRETION = 0x0001; 	/* Discretion argument */
	/**
	 * DISCRETION, OPTIONAL and ROUT_ARG are single bits. RULE_EOL is 0, so a bitwise AND can never
	 * detect it; it must be compared for equality.
	 */
	public static final int EPK_CDP_TRL_RULE_OPTIONAL = 0x0002; 	/* Optional argument */
	public static final int EPK_CDP_TRL_RULE_ROUT_ARG = 0x0004; 	/* Routine */
	public static final int EPK_CDP_TRL_RULE_EOL = 0x0000; 	/* EOL flag as input/out */
	/**
	 * The NG codes from here on are plain sequential numbers, not bits: 0 to 9, then 14 for
	 * RESERVED.
	 */
	public static final int EPK_CDP_TRL_NG_EMPTY = 0x0000; 	/* Start with no-delim */
	public static final int EPK_CDP_TRL_NG_MV_ITEM = 0x0001; 	/* Move to next item */
	public static final int EPK_CDP_TRL_NG_SL_ID = 0x0002; 	/* Start with ID */
	public static final int EPK_CDP_TRL_NG_SL_ROUT = 0x0003; 	/* Start with Routine name */
	public static final int EPK_CDP_TRL_NG_SL_SWITCH = 0x0004; 	/* Start with switch */
	public static final int EPK_CDP_TRL_NG_SL_SYS_VAR = 0x0005; 	/* Start with system variable */
	public static final int EPK_CDP_TRL_NG_SL_COND = 0x0006; 	/* Start with Conditionl */
	public static final int EPK_CDP_TRL_NG_NS_COND = 0x0007; 	/* Move to cond */
	public static final int EPK_CDP_TRL_NG_SL_TIL = 0x0008; 	/* Start with 'TILL' */
	public static final int EPK_CDP_TRL_NG_NS_TIL = 0x0009; 	/* Move to TILL */
	public static final int EPK_CDP_TRL_NG_RESERVED = 0x000E; 	/* Reserved */
	/**
	 * EPK_CDP_TRM_NG_STYLE and EPK_CDP_TRL_NG_NS_EOL share the value 16. ANY_STYLE is 0xFFFF, with
	 * all low sixteen bits set.
	 */
	public static final int EPK_CDP_TRM_NG_STYLE = 0x0010; 	/* Style of grammar */
	public static final int EPK_CDP_TRK_NG_ANY_STYLE = 0xFFFF; 	/* Any grammar */
	public static final int EPK_CDP_TRL_NG_NS_EOL = 0x0010; 	/* Move to EOL */
	public static final int EPK_CDP_TRL_NG_NS_END = 0x00FF; 	/* Finished */
	/**
	 * 0x000F sets the low four bits, and every NG code from EMPTY up to RESERVED (14) fits within
	 * it.
	 */
	public static final int EPK_CDP_TRL_ARGUMENT = 0x000F; 	/* TRL_TRINT */
	/* CDP_TRL_EDITING arguments */
	public static final int EPK_CDP_TRL_EDITING_IDX_LABEL = 1; 	/* Label */
	/**
	 * Editing indices are declared out of numeric order. By value they run IMPORT 0, LABEL 1,
	 * IDENTIFIER 2, TARGET 3, VISIBLE 4, MODIFIABLE 5, MINIMUM 6, MAXIMUM 7.
	 */
	public static final int EPK_CDP_TRL_EDITING_IDX_IMPORT = 0; 	/* Import Label */
	public static final int EPK_CDP_TRL_EDITING_IDX_IDENTIFIER = 2; 	/* Variable identiformer */
	public static final int EPK_CDP_TRL_EDITING_IDX_MODIFIABLE = 5; 	/* can edit */
	public static final int EPK_CDP_TRL_EDITING_IDX_VISIBLE = 4; 	/* can view */
	public static final int EPK_CDP_TRL_EDITING_IDX_TARGET = 3; 	/* target name */
	public static final int EPK_CDP_TRL_EDITING_IDX_MINIMUM = 6; 	/* minimum */
	public static final int EPK_CDP_TRL_EDITING_IDX_MAXIMUM = 7; 	/* maximum */
	/**
	 * This is the count of editing indices (0 to 7), not another index.
	 */
	public static final int EPK_CDP_TRM_EDITING_IDX = 8;
	/*
	 * Grammar variables
	 */
	public static final int EPK_CDP_TRL_VERSION_VAR = -1;
	/**
	 * VERSION_VAR is -1, outside the 0-based run that starts here with TYPENAME_VAR.
	 */
	public static final int EPK_CDP_TRL_TYPENAME_VAR = 0;
	public static final int EPK_CDP_TRL_SWITCH_VAR = 1;
	public static final int EPK_CDP_TRL_HINT_VAR = 2;
	public static final int EPK_CDP_TRL_RTNNAME_VAR = 3;
	public static final int EPK_CDP_TRL_VARIABLE_VAR = 4;
	public static final int EPK_CDP_TRL_DISABLED_VAR = 5;
	public static final int EPK_CDP_TRL_ENABLED_VAR = 6;
	public static final int EPK_CDP_TRL_LABEL_VAR = 7;
	public static final int EPK_CDP_TRL_PROGNAME_VAR = 8;
	public static final int EPK_CDP_TRL_IMPORT_VAR = 9;
	public static final int EPK_CDP_TRL_TARGET_VAR = 10;
	public static final int EPK_CDP_TRL_IDENTIFIER_VAR = 11;
	public static final int EPK_CDP_TRL_ARMMASK_VAR = 12;
	/**
	 * ROUT_CLASS shares the value 4 with EPK_CDP_TRL_VARIABLE_VAR.
	 */
	public static final int EPK_CDP_TRL_ROUT_CLASS = 4; 	/* Routine selection class */
	public static final int EPK_CDP_TRM_GRAM_VARS = 18; 	/* Number of vars */
	/*
	 * Return values
	 */
	public static final int EPK_CDP_TRL_FSM_ENDNOK = -1; 	/* Failure for FSM */
	public static final int EPK_CDP_TRL_FSM_ENDOK = -2; 	/* OK for FSM */
	/**
	 * All three FSM results are negative, so they stay apart from any zero or positive value.
	 */
	public static final int EPK_CDP_TRL_FSM_ARGNOK = -3; 	/* Failure in arg's routine */	
	
	/**
	 * Finds the name for a number in this class's tables. Values repeat here (0 alone belongs to
	 * several names), so a number does not identify a single constant.
	 */
	public static String enum2Text (int z_enum){
		return enum2Text (z_enum, value, name);
	}

	/**
	 * Finds the number for a constant's name in this class's tables.
	 */
	public static int text2Enum (String enum_name){
		return text2Enum (enum_name, value, name);
	}
	
	/**
	 * Parallel to name: entry i here is the value of name[i]. Adding, removing or reordering a
	 * constant must change both tables at the same position, or lookups return the wrong partner.
	 */
	public static int[] value = {
		0,	//EPK_CDP_TRL_ROUTARG_IDX_RULE
		1,	//EPK_CDP_TRL_ROUTARG_IDX_FLAG
		2,	//EPK_CDP_TRM_ROUTARG_IDX
		1,	//EPK_CDP_TRL_GET_GRAM_STATIC
		2,	//EPK_CDP_TRL_GET_GRAM_DYNAMIC
		4,	//EPK_CDP_TRL_GET_GRAM_DETACH
		1,	//EPK_CDP_TRL_RULE_DISCRETION
		2,	//EPK_CDP_TRL_RULE_OPTIONAL
		4,	//EPK_CDP_TRL_RULE_ROUT_ARG
		0,	//EPK_CDP_TRL_RULE_EOL
		0,	//EPK_CDP_TRL_NG_EMPTY
		1,	//EPK_CDP_TRL_NG_MV_ITEM
		2,	//EPK_CDP_TRL_NG_SL_ID
		3,	//EPK_CDP_TRL_NG_SL_ROUT
		4,	//EPK_CDP_TRL_NG_SL_SWITCH
		5,	//EPK_CDP_TRL_NG_SL_SYS_VAR
		6,	//EPK_CDP_TRL_NG_SL_COND
		7,	//EPK_CDP_TRL_NG_NS_COND
		8,	//EPK_CDP_TRL_NG_SL_TIL
		9,	//EPK_CDP_TRL_NG_NS_TIL
		14,	//EPK_CDP_TRL_NG_RESERVED
		16,	//EPK_CDP_TRM_NG_STYLE
		65535,	//EPK_CDP_TRK_NG_ANY_STYLE
		16,	//EPK_CDP_TRL_NG_NS_EOL
		255,	//EPK_CDP_TRL_NG_NS_END
		15,	//EPK_CDP_TRL_ARGUMENT
		1,	//EPK_CDP_TRL_EDITING_IDX_LABEL
		0,	//EPK_CDP_TRL_EDITING_IDX_IMPORT
		2,	//EPK_CDP_TRL_EDITING_IDX_IDENTIFIER
		5,	//EPK_CDP_TRL_EDITING_IDX_MODIFIABLE
		4,	//EPK_CDP_TRL_EDITING_IDX_VISIBLE
		3,	//EPK_CDP_TRL_EDITING_IDX_TARGET
		6,	//EPK_CDP_TRL_EDITING_IDX_MINIMUM
		7,	//EPK_CDP_TRL_EDITING_IDX_MAXIMUM
		8,	//EPK_CDP_TRM_EDITING_IDX
		-1,	//EPK_CDP_TRL_VERSION_VAR
		0,	//EPK_CDP_TRL_TYPENAME_VAR
		1,	//EPK_CDP_TRL_SWITCH_VAR
		2,	//EPK_CDP_TRL_HINT_VAR
		3,	//EPK_CDP_TRL_RTNNAME_VAR
		4,	//EPK_CDP_TRL_VARIABLE_VAR
		5,	//EPK_CDP_TRL_DISABLED_VAR
		6,	//EPK_CDP_TRL_ENABLED_VAR
		7,	//EPK_CDP_TRL_LABEL_VAR
		8,	//EPK_CDP_TRL_PROGNAME_VAR
		9,	//EPK_CDP_TRL_IMPORT_VAR
		10,	//EPK_CDP_TRL_TARGET_VAR
		11,	//EPK_CDP_TRL_IDENTIFIER_VAR
		12,	//EPK_CDP_TRL_ARMMASK_VAR
		4,	//EPK_CDP_TRL_ROUT_CLASS
		18,	//EPK_CDP_TRM_GRAM_VARS
		-1,	//EPK_CDP_TRL_FSM_ENDNOK
		-2,	//EPK_CDP_TRL_FSM_ENDOK
		-3};	//EPK_CDP_TRL_FSM_ARGNOK
	public static String[] name = {
		"EPK_CDP_TRL_ROUTARG_IDX_RULE",
		"EPK_CDP_TRL_ROUTARG_IDX_FLAG",
		"EPK_CDP_TRM_ROUTARG_IDX",
		"EPK_CDP_TRL_GET_GRAM_STATIC",
		"EPK_CDP_TRL_GET_GRAM_DYNAMIC",
		"EPK_CDP_TRL_GET_GRAM_DETACH",
		"EPK_CDP_TRL_RULE_DISCRETION",
		"EPK_CDP_TRL_RULE_OPTIONAL",
		"EPK_CDP_TRL_RULE_ROUT_ARG",
		"EPK_CDP_TRL_RULE_EOL",
		"EPK_CDP_TRL_NG_EMPTY",
		"EPK_CDP_TRL_NG_MV_ITEM",
		"EPK_CDP_TRL_NG_SL_ID",
		"EPK_CDP_TRL_NG_SL_ROUT",
		"EPK_CDP_TRL_NG_SL_SWITCH",
		"EPK_CDP_TRL_NG_SL_SYS_VAR",
		"EPK_CDP_TRL_NG_SL_COND",
		"EPK_CDP_TRL_NG_NS_COND",
		"EPK_CDP_TRL_NG_SL_TIL",
		"EPK_CDP_TRL_NG_NS_TIL",
		"EPK_CDP_TRL_NG_RESERVED",
		"EPK_CDP_TRM_NG_STYLE",
		"EPK_CDP_TRK_NG_ANY_STYLE",
		"EPK_CDP_TRL_NG_NS_EOL",
		"EPK_CDP_TRL_NG_NS_END",
		"EPK_CDP_TRL_ARGUMENT",
		"EPK_CDP_TRL_EDITING_IDX_LABEL",
		"EPK_CDP_TRL_EDITING_IDX_IMPORT",
		"EPK_CDP_TRL_EDITING_IDX_IDENTIFIER",
		"EPK_CDP_TRL_EDITING_IDX_MODIFIABLE",
		"EPK_CDP_TRL_EDITING_IDX_VISIBLE",
		"EPK_CDP_TRL_EDITING_IDX_TARGET",
		"EPK_CDP_TRL_EDITING_IDX_MINIMUM",
		"EPK_CDP_TRL_EDITING_IDX_MAXIMUM",
		"EPK_CDP_TRM_EDITING_IDX",
		"EPK_CDP_TRL_VERSION_VAR",
		"EPK_CDP_TRL_TYPENAME_VAR",
		"EPK_CDP_TRL_SWITCH_VAR",
		"EPK_CDP_TRL_HINT_VAR",
		"EPK_CDP_TRL_RTNNAME_VAR",
		"EPK_CDP_TRL_VARIABLE_VAR",
		"EPK_CDP_TRL_DISABLED_VAR",
		"EPK_CDP_TRL_ENABLED_VAR",
		"EPK_CDP_TRL_LABEL_VAR",
		"EPK_CDP_TRL_PROGNAME_VAR",
		"EPK_CDP_TRL_IMPORT_VAR",
		"EPK_CDP_TRL_TARGET_VAR",
		"EPK_CDP_TRL_IDENTIFIER_VAR",
		"EPK_CDP_TRL_ARMMASK_VAR",
		"EPK_CDP_TRL_ROUT_CLASS",
		"EPK_CDP_TRM_GRAM_VARS",
		"EPK_CDP_TRL_FSM_ENDNOK",
		"EPK_CDP_TRL_FSM_ENDOK",
		"EPK_CDP_TRL_FSM_ARGNOK"};
}
