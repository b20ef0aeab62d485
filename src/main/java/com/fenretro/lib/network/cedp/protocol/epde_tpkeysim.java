/*
 * Defines integer codes for simulated TP keys, grouped as additional keys, function keys, keypad
 * keys and further editing and motion keys. The value and name tables list every constant in
 * declaration order, and enum2Text and text2Enum hand both tables to the inherited EDPEnum helpers
 * to translate between a code and its constant name. These are plain codes, not bit flags, and
 * some values are shared by two names.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/** TPKEYSIM.H - SIMULATION OF TP KEYS (aka TP SPECIAL) */
public class epde_tpkeysim extends EDPEnum {
	// TP additional keys
	public static final int EPB_CDP_VHSE_TP_KEY_DRIVE_ON			=1;
	/**
	 * The additional keys are numbered 1 to 8 consecutively. DEADMAN jumps to 11, skipping 9 and
	 * 10, which TAB and DOWN use below.
	 */
	public static final int EPB_CDP_VHSE_TP_KEY_DRIVE_OFF			=2;
	public static final int EPB_CDP_VHSE_TP_KEY_START				=3;
	public static final int EPB_CDP_VHSE_TP_KEY_HOLD				=4;
	public static final int EPB_CDP_VHSE_TP_KEY_U1				=5;
	public static final int EPB_CDP_VHSE_TP_KEY_U2				=6;
	public static final int EPB_CDP_VHSE_TP_KEY_U3				=7;
	public static final int EPB_CDP_VHSE_TP_KEY_U4				=8;
	/**
	 * DEADMAN has the same value 11 as TP_UP, so a code of 11 alone cannot tell the two apart.
	 * Only text2Enum, which starts from a name, separates them.
	 */
	public static final int EPB_CDP_VHSE_TP_KEY_DEADMAN			=11;
	
	// TP function keys
	public static final int EPB_CDP_VHSE_TP_F1	 			=32;
	/**
	 * F1 to F8 run consecutively from 32, so function key n has code 31 + n; for example, F5 is
	 * 36.
	 */
	public static final int EPB_CDP_VHSE_TP_F2 				=33;
	public static final int EPB_CDP_VHSE_TP_F3 				=34;
	public static final int EPB_CDP_VHSE_TP_F4 				=35;
	public static final int EPB_CDP_VHSE_TP_F5 				=36;
	public static final int EPB_CDP_VHSE_TP_F6 				=37;
	public static final int EPB_CDP_VHSE_TP_F7 				=38;
	public static final int EPB_CDP_VHSE_TP_F8 				=39;
	/**
	 * RUN (102) is declared before T1 (97), so declaration order is not numeric order. The lookup
	 * tables follow declaration order.
	 */
	public static final int EPB_CDP_VHSE_TP_RUN 				=102;
	public static final int EPB_CDP_VHSE_TP_T1 				=97;
	public static final int EPB_CDP_VHSE_TP_T2 				=98;
	public static final int EPB_CDP_VHSE_TP_RECORD 			=99;
	public static final int EPB_CDP_VHSE_TP_MODIFY 			=100;
	public static final int EPB_CDP_VHSE_TP_ENTER				=108;
	public static final int EPB_CDP_VHSE_TP_ESCAPE				=109;
	
	// TP keypad keys
	public static final int EPB_CDP_VHSE_TP_UP						=11;
	/**
	 * Each shifted arrow is its plain arrow plus 32: UP 11 becomes 43, DOWN 10 becomes 42, LEFT 8
	 * becomes 40, and RIGHT 12 becomes 44.
	 */
	public static final int EPB_CDP_VHSE_TP_SH_UP				=43;
	public static final int EPB_CDP_VHSE_TP_DOWN					=10;
	public static final int EPB_CDP_VHSE_TP_SH_DOWN				=42;
	public static final int EPB_CDP_VHSE_TP_LEFT		 			=8;
	public static final int EPB_CDP_VHSE_TP_SH_LEFT			=40;
	public static final int EPB_CDP_VHSE_TP_RIGHT 					=12;
	public static final int EPB_CDP_VHSE_TP_SH_RIGHT			=44;
	
	public static final int EPB_CDP_VHSE_TP_CHAR					=61;
	/**
	 * CNTRL_C (41) falls inside the 40 to 44 run of shifted arrows, between SH_LEFT and SH_DOWN.
	 * Treating that whole range as arrows would therefore catch this key too.
	 */
	public static final int EPB_CDP_VHSE_TP_CNTRL_C				=41;
	public static final int EPB_CDP_VHSE_TP_SEL					=124;
	
	public static final int EPB_CDP_VHSE_TP_SCRL					=60;	
	public static final int EPB_CDP_VHSE_TP_CUT 						=119;
	public static final int EPB_CDP_VHSE_TP_COPY			 		=120;
	public static final int EPB_CDP_VHSE_TP_OPTION 				=121;
	public static final int EPB_CDP_VHSE_TP_S_NXT 					=116;
	public static final int EPB_CDP_VHSE_TP_SRCH 					=117;
	public static final int EPB_CDP_VHSE_TP_PASTE 					=118;
	public static final int EPB_CDP_VHSE_TP_TOP 					=123;
	
	
	public static final int EPB_CDP_VHSE_TP_EZ 					=47;
	public static final int EPB_CDP_VHSE_TP_MODE 					=113;
	/**
	 * PGUP (275) and PGDN (276) are the only codes above 127, so code that stores these keys in a
	 * single byte would lose them.
	 */
	public static final int EPB_CDP_VHSE_TP_PGUP 					=275;
	public static final int EPB_CDP_VHSE_TP_PGDN 					=276;
	public static final int EPB_CDP_VHSE_TP_DEL_CHAR 				=127;
	public static final int EPB_CDP_VHSE_TP_TAB 					=9;
	public static final int EPB_CDP_VHSE_TP_REFRESEH 				=31;
	public static final int EPB_CDP_VHSE_TP_UNDEL 					=114;
	public static final int EPB_CDP_VHSE_TP_ALARM 					=122;
	public static final int EPB_CDP_VHSE_TP_SCRN 			=58;
	public static final int EPB_CDP_VHSE_TP_MARK 					=126;
	public static final int EPB_CDP_VHSE_TP_DEL 					=115;
	public static final int EPB_CDP_VHSE_TP_BACK 					=101;
	public static final int EPB_CDP_VHSE_TP_POS 					=78;
	public static final int EPB_CDP_VHSE_TP_JNTP 					=79;
	public static final int EPB_CDP_VHSE_TP_XTND 					=90;
	public static final int EPB_CDP_VHSE_TP_JNT 					=91;
	public static final int EPB_CDP_VHSE_TP_LIN 					=92;
	public static final int EPB_CDP_VHSE_TP_CIRC 					=93;
	public static final int EPB_CDP_VHSE_TP_STEP_DISB 				=94;
	public static final int EPB_CDP_VHSE_TP_FLY 					=95;
	public static final int EPB_CDP_VHSE_TP_TYP 					=64;
	/**
	 * The +32 shift offset of the arrows does not hold here. SH_TYP 74 is TYP 64 plus 10, and
	 * SH_ARM 75 is ARM 80 minus 5, so shifted codes must be taken from the constants, not
	 * computed.
	 */
	public static final int EPB_CDP_VHSE_TP_SH_TYP 			=74;
	public static final int EPB_CDP_VHSE_TP_ARM 					=80;
	public static final int EPB_CDP_VHSE_TP_SH_ARM 			=75;
	public static final int	EPB_CDP_VHSE_TP_A1					=103;	
	public static final int	EPB_CDP_VHSE_TP_A2					=104;
	public static final int EPB_CDP_VHSE_TP_EXCL 					=96;
	/**
	 * BS_CLR has the same value 127 as DEL_CHAR, so a code of 127 maps to two names in the tables.
	 */
	public static final int EPB_CDP_VHSE_TP_BS_CLR					=127;
	public static final int EPB_CDP_VHSE_TP_HELP					=125;
	
	
	/**
	 * Converts a key code to its constant name by handing the code with both tables to EDPEnum.
	 * For the shared codes 11 and 127, the name returned depends on how that helper searches.
	 */
	public static String enum2Text(int z_enum) {
		return enum2Text(z_enum, value, name);
	}
	/**
	 * Converts a constant name back to its code through EDPEnum with the same two tables. Each
	 * name here is distinct, even where two names share a code.
	 */
	public static int text2Enum(String enum_name) {
		return text2Enum(enum_name, value, name);
	}
	/**
	 * Entries follow the declaration groups. A key added above must be added here and to the name
	 * table at the same position, or the two tables fall out of step.
	 */
	public static int[] value = {
		EPB_CDP_VHSE_TP_KEY_DRIVE_ON,
		EPB_CDP_VHSE_TP_KEY_DRIVE_OFF,
		EPB_CDP_VHSE_TP_KEY_START,
		EPB_CDP_VHSE_TP_KEY_HOLD,
		EPB_CDP_VHSE_TP_KEY_U1,
		EPB_CDP_VHSE_TP_KEY_U2,
		EPB_CDP_VHSE_TP_KEY_U3,
		EPB_CDP_VHSE_TP_KEY_U4,
		EPB_CDP_VHSE_TP_KEY_DEADMAN,
		
		EPB_CDP_VHSE_TP_F1,
		EPB_CDP_VHSE_TP_F2,
		EPB_CDP_VHSE_TP_F3,
		EPB_CDP_VHSE_TP_F4,
		EPB_CDP_VHSE_TP_F5,
		EPB_CDP_VHSE_TP_F6,
		EPB_CDP_VHSE_TP_F7,
		EPB_CDP_VHSE_TP_F8,
		EPB_CDP_VHSE_TP_RUN,
		EPB_CDP_VHSE_TP_T1,
		EPB_CDP_VHSE_TP_T2,
		EPB_CDP_VHSE_TP_RECORD,
		EPB_CDP_VHSE_TP_MODIFY,
		EPB_CDP_VHSE_TP_ENTER,
		EPB_CDP_VHSE_TP_ESCAPE,
		
		EPB_CDP_VHSE_TP_UP,
		EPB_CDP_VHSE_TP_SH_UP,
		EPB_CDP_VHSE_TP_DOWN,
		EPB_CDP_VHSE_TP_SH_DOWN,
		EPB_CDP_VHSE_TP_LEFT,
		EPB_CDP_VHSE_TP_SH_LEFT,
		EPB_CDP_VHSE_TP_RIGHT,
		EPB_CDP_VHSE_TP_SH_RIGHT,
		
		EPB_CDP_VHSE_TP_CHAR,
		EPB_CDP_VHSE_TP_CNTRL_C,
		EPB_CDP_VHSE_TP_SEL,
		
		EPB_CDP_VHSE_TP_SCRL,
		EPB_CDP_VHSE_TP_CUT,
		EPB_CDP_VHSE_TP_COPY,
		EPB_CDP_VHSE_TP_OPTION,
		EPB_CDP_VHSE_TP_S_NXT,
		EPB_CDP_VHSE_TP_SRCH,
		EPB_CDP_VHSE_TP_PASTE,
		EPB_CDP_VHSE_TP_TOP,
		
		EPB_CDP_VHSE_TP_EZ,
		EPB_CDP_VHSE_TP_MODE,
		EPB_CDP_VHSE_TP_PGUP,
		EPB_CDP_VHSE_TP_PGDN,
		EPB_CDP_VHSE_TP_DEL_CHAR,
		EPB_CDP_VHSE_TP_TAB,
		EPB_CDP_VHSE_TP_REFRESEH,
		EPB_CDP_VHSE_TP_UNDEL,
		EPB_CDP_VHSE_TP_ALARM,
		EPB_CDP_VHSE_TP_SCRN,
		EPB_CDP_VHSE_TP_MARK,
		EPB_CDP_VHSE_TP_DEL,
		EPB_CDP_VHSE_TP_BACK,
		EPB_CDP_VHSE_TP_POS,
		EPB_CDP_VHSE_TP_JNTP,
		EPB_CDP_VHSE_TP_XTND,
		EPB_CDP_VHSE_TP_JNT,
		EPB_CDP_VHSE_TP_LIN,
		EPB_CDP_VHSE_TP_CIRC,
		EPB_CDP_VHSE_TP_STEP_DISB,
		EPB_CDP_VHSE_TP_FLY,
		EPB_CDP_VHSE_TP_TYP,
		EPB_CDP_VHSE_TP_SH_TYP,
		EPB_CDP_VHSE_TP_ARM,
		EPB_CDP_VHSE_TP_SH_ARM,
		EPB_CDP_VHSE_TP_A1,
		EPB_CDP_VHSE_TP_A2,
		EPB_CDP_VHSE_TP_EXCL,
		EPB_CDP_VHSE_TP_BS_CLR,
		EPB_CDP_VHSE_TP_HELP
	};
		
	/**
	 * Each string is spelled exactly as its constant, so text2Enum accepts the same identifiers
	 * that appear in the code.
	 */
	public static String[] name = {
		"EPB_CDP_VHSE_TP_KEY_DRIVE_ON",
		"EPB_CDP_VHSE_TP_KEY_DRIVE_OFF",
		"EPB_CDP_VHSE_TP_KEY_START",
		"EPB_CDP_VHSE_TP_KEY_HOLD",
		"EPB_CDP_VHSE_TP_KEY_U1",
		"EPB_CDP_VHSE_TP_KEY_U2",
		"EPB_CDP_VHSE_TP_KEY_U3",
		"EPB_CDP_VHSE_TP_KEY_U4",
		"EPB_CDP_VHSE_TP_KEY_DEADMAN",
		
		"EPB_CDP_VHSE_TP_F1",
		"EPB_CDP_VHSE_TP_F2",
		"EPB_CDP_VHSE_TP_F3",
		"EPB_CDP_VHSE_TP_F4",
		"EPB_CDP_VHSE_TP_F5",
		"EPB_CDP_VHSE_TP_F6",
		"EPB_CDP_VHSE_TP_F7",
		"EPB_CDP_VHSE_TP_F8",
		"EPB_CDP_VHSE_TP_RUN",
		"EPB_CDP_VHSE_TP_T1",
		"EPB_CDP_VHSE_TP_T2",
		"EPB_CDP_VHSE_TP_RECORD",
		"EPB_CDP_VHSE_TP_MODIFY",
		"EPB_CDP_VHSE_TP_ENTER",
		"EPB_CDP_VHSE_TP_ESCAPE",
		
		"EPB_CDP_VHSE_TP_UP",
		"EPB_CDP_VHSE_TP_SH_UP",
		"EPB_CDP_VHSE_TP_DOWN",
		"EPB_CDP_VHSE_TP_SH_DOWN",
		"EPB_CDP_VHSE_TP_LEFT",
		"EPB_CDP_VHSE_TP_SH_LEFT",
		"EPB_CDP_VHSE_TP_RIGHT",
		"EPB_CDP_VHSE_TP_SH_RIGHT",
		
		"EPB_CDP_VHSE_TP_CHAR",
		"EPB_CDP_VHSE_TP_CNTRL_C",
		"EPB_CDP_VHSE_TP_SEL",
		
		"EPB_CDP_VHSE_TP_SCRL",
		"EPB_CDP_VHSE_TP_CUT",
		"EPB_CDP_VHSE_TP_COPY",
		"EPB_CDP_VHSE_TP_OPTION",
		"EPB_CDP_VHSE_TP_S_NXT",
		"EPB_CDP_VHSE_TP_SRCH",
		"EPB_CDP_VHSE_TP_PASTE",
		"EPB_CDP_VHSE_TP_TOP",
		
		"EPB_CDP_VHSE_TP_EZ",
		"EPB_CDP_VHSE_TP_MODE",
		"EPB_CDP_VHSE_TP_PGUP",
		"EPB_CDP_VHSE_TP_PGDN",
		"EPB_CDP_VHSE_TP_DEL_CHAR",
		"EPB_CDP_VHSE_TP_TAB",
		"EPB_CDP_VHSE_TP_REFRESEH",
		"EPB_CDP_VHSE_TP_UNDEL",
		"EPB_CDP_VHSE_TP_ALARM",
		"EPB_CDP_VHSE_TP_SCRN",
		"EPB_CDP_VHSE_TP_MARK",
		"EPB_CDP_VHSE_TP_DEL",
		"EPB_CDP_VHSE_TP_BACK",
		"EPB_CDP_VHSE_TP_POS",
		"EPB_CDP_VHSE_TP_JNTP",
		"EPB_CDP_VHSE_TP_XTND",
		"EPB_CDP_VHSE_TP_JNT",
		"EPB_CDP_VHSE_TP_LIN",
		"EPB_CDP_VHSE_TP_CIRC",
		"EPB_CDP_VHSE_TP_STEP_DISB",
		"EPB_CDP_VHSE_TP_FLY",
		"EPB_CDP_VHSE_TP_TYP",
		"EPB_CDP_VHSE_TP_SH_TYP",
		"EPB_CDP_VHSE_TP_ARM",
		"EPB_CDP_VHSE_TP_SH_ARM",
		"EPB_CDP_VHSE_TP_A1",
		"EPB_CDP_VHSE_TP_A2",
		"EPB_CDP_VHSE_TP_EXCL",
		"EPB_CDP_VHSE_TP_BS_CLR",
		"EPB_CDP_VHSE_TP_HELP"
	};
}
