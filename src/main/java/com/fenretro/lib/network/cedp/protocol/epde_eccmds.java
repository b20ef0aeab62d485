/*
 * Defines the command codes 1 to 93 used by this protocol, a long bit mask for each of the codes 1
 * to 64, and two parallel lookup arrays. The int constants and the value array hold the same
 * numbers. At each matching index, the name array holds the identifier text of that constant, so
 * enum2Text and text2Enum can hand both arrays to the three-argument helpers inherited from
 * EDPEnum. Each mask follows mask = 1L << (code - 1), which lets several commands be held in one
 * long as a set of disjoint bits.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Every member is static, so callers reach the constants and lookups through the class name.
 * Extending EDPEnum is what lets the three-argument enum2Text and text2Enum overloads be called
 * here without a class prefix.
 */
public class epde_eccmds extends EDPEnum{

/***************************************************************************/
/************************* Costant Definition ******************************/
/***************************************************************************/
	public static final int	 EPL_CDP_ECL_I_REC_CHECK	= 93 	;
	/**
	 * The codes fall by one on each line, from 93 at the top to 1 at the bottom, with no gaps and
	 * no repeats, so each number names exactly one constant. A new code needs an unused number and
	 * an entry at the same index in both value and name.
	 */
	public static final int	 EPL_CDP_ECL_I_MOD_CHECK 	= 92 	;
	public static final int	 EPL_CDP_ECL_I_SET_UML		= 91	;
	public static final int	 EPL_CDP_ECL_I_SET_UVL		= 90	;
	/**
	 * DETACH_ARM (89) lies above 64 and so has no mask, while ATTACH_ARM (4) has one at 0x8. A
	 * mask set built from the EPK constants can carry ATTACH_ARM but has no bit for this code.
	 */
	public static final int	 EPL_CDP_ECL_I_DETACH_ARM 	= 89 	;
	public static final int	 EPL_CDP_ECL_I_DMOD_ABORTED = 88 	;
	public static final int	 EPL_CDP_ECL_I_DMOD_FAILED 	= 87 	;
	public static final int	 EPL_CDP_ECL_I_DMOD_DONE 	= 86 	;
	public static final int	 EPL_CDP_ECL_I_DMOD_DENY 	= 85 	;
	public static final int	 EPL_CDP_ECL_I_DMOD_ALLOW 	= 84 	;
	public static final int	 EPL_CDP_ECL_I_DEACT_OPEN 	= 83 	;
	public static final int	 EPL_CDP_ECL_I_SUB_ANSWER 	= 82 	;
	public static final int	 EPL_CDP_ECL_I_DETACH_QC 	= 81 	;
	public static final int	 EPL_CDP_ECL_I_DETACH_INQ 	= 80 	;
	public static final int	 EPL_CDP_ECL_I_RESTART 		= 79 	;
	public static final int	 EPL_CDP_ECL_I_WHAT_IS 		= 78 	;
	public static final int	 EPL_CDP_ECL_I_IS_DECLARED 	= 77 	;
	public static final int	 EPL_CDP_ECL_I_GOTO_LABEL 	= 76 	;
	public static final int	 EPL_CDP_ECL_I_GOTO_MAIN 	= 75 	;
	public static final int	 EPL_CDP_ECL_I_GOTO_END 	= 74 	;
	public static final int	 EPL_CDP_ECL_I_GOTO_BEGIN 	= 73 	;
	public static final int	 EPL_CDP_ECL_I_GOTO_BOTTOM 	= 72 	;
	public static final int	 EPL_CDP_ECL_I_GOTO_TOP 	= 71 	;
	public static final int	 EPL_CDP_ECL_I_TOGGLE_BRK 	= 70 	;
	public static final int	 EPL_CDP_ECL_I_PURGE_BRK 	= 69 	;
	public static final int	 EPL_CDP_ECL_I_INS_BRK 		= 68 	;
	public static final int	 EPL_CDP_ECL_I_ABORT_MOD 	= 67 	;
	public static final int	 EPL_CDP_ECL_I_APPLY_MOD 	= 66 	;
	/**
	 * MOD (65) is the lowest code without an EPK partner. The mask for code n sits at bit n - 1,
	 * and a long only has bits 0 to 63, so no code from 65 to 93 can appear in a mask set built
	 * from these constants.
	 */
	public static final int	 EPL_CDP_ECL_I_MOD 			= 65 	;
	/**
	 * REC (64) is the highest code that has a mask. Its EPK partner is bit 63, the sign bit of a
	 * long.
	 */
	public static final int	 EPL_CDP_ECL_I_REC 			= 64 	;
	public static final int	 EPL_CDP_ECL_I_BYPASS 		= 63 	;
	public static final int	 EPL_CDP_ECL_I_CTRLC 		= 62 	;
	public static final int	 EPL_CDP_ECL_I_SET_STEP 		= 61 	;
	/**
	 * Worked example of the mask rule: SET_PC is 60, so its mask is 1L << 59, which is the
	 * 0x0800000000000000L entry further down.
	 */
	public static final int	 EPL_CDP_ECL_I_SET_PC 		= 60 	;
	public static final int	 EPL_CDP_ECL_I_IMPORT 		= 59 	;
	public static final int	 EPL_CDP_ECL_I_RENAME 		= 58 	;
	/**
	 * REMOVE_UNUSED is 57, so its mask is 1L << 56, which is 0x0100000000000000L.
	 */
	public static final int	 EPL_CDP_ECL_I_REMOVE_UNUSED = 57 	;
	public static final int	 EPL_CDP_ECL_I_DECLARE 		= 56 	;
	public static final int	 EPL_CDP_ECL_I_REPLACE_LINE 	= 55 	;
	public static final int	 EPL_CDP_ECL_I_UNDEL_LINE 	= 54 	;
	public static final int	 EPL_CDP_ECL_I_DEL_LINE 		= 53 	;
	public static final int	 EPL_CDP_ECL_I_INS_LINE 		= 52 	;
	public static final int	 EPL_CDP_ECL_I_RETRANSLATE 	= 51 	;
	public static final int	 EPL_CDP_ECL_I_PAGE_DOWN 	= 50 	;
	public static final int	 EPL_CDP_ECL_I_PAGE_UP 		= 49 	;
	public static final int	 EPL_CDP_ECL_I_FIND_STRING 	= 48 	;
	public static final int	 EPL_CDP_ECL_I_FIND_STMT 	= 47 	;
	public static final int	 EPL_CDP_ECL_I_CRSR_DOWN 	= 46 	;
	public static final int	 EPL_CDP_ECL_I_CRSR_UP 		= 45 	;
	/**
	 * IFIR_STEP is 44, so its mask is 1L << 43, which is the 0x0000080000000000L entry.
	 */
	public static final int	 EPL_CDP_ECL_I_IFIR_STEP 	= 44 	;
	public static final int	 EPL_CDP_ECL_I_DEACT_PASS 	= 43 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_ISR_ACTIVE 	= 42 	;
	public static final int	 EPL_CDP_ECL_I_INIT_NOT_ACT 	= 41 	;
	/**
	 * GOTO_PC is 40, so its mask is 1L << 39, which is 0x0000008000000000L.
	 */
	public static final int	 EPL_CDP_ECL_I_GOTO_PC 		= 40 	;
	public static final int	 EPL_CDP_ECL_I_PASTE 		= 39 	;
	public static final int	 EPL_CDP_ECL_I_CUT 			= 38 	;
	public static final int	 EPL_CDP_ECL_I_GOTO_LINE 	= 37 	;
	public static final int	 EPL_CDP_ECL_I_COPY 			= 36 	;
	public static final int	 EPL_CDP_ECL_I_MARK 			= 35 	;
	public static final int	 EPL_CDP_ECL_I_DEACTIVATE 	= 34 	;
	/**
	 * ACTIVATE (33) is the lowest code whose mask, 1L << 32, lies above the 32 bits of an int, so
	 * only a long can hold it.
	 */
	public static final int	 EPL_CDP_ECL_I_ACTIVATE 		= 33 	;
	public static final int	 EPL_CDP_ECL_I_INIT_NON_EZ 	= 32 	;
	public static final int	 EPL_CDP_ECL_I_INIT_EZ_SUSP 	= 31 	;
	public static final int	 EPL_CDP_ECL_I_INIT_EZ_RUN 		= 30 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_ADV_SME 		= 29 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_ADV_EXE 		= 28 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_ADV_MID 	= 27 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_ADV_TOP 			= 26 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_STOP_SME 		= 25 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_STOP_EXE 		= 24 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_STOP_MID 		= 23 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_STOP_TOP 		= 22 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_CLEAR 			= 21 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_WARN 			= 20 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_ERROR 			= 19 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_DEACT 			= 18 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_NON_EZ 			= 17 	;
	public static final int	 EPL_CDP_ECL_I_IFIR_EZ_ACT 			= 16 	;
	/**
	 * RUN is 15, so its mask is 1L << 14, which is 0x4000.
	 */
	public static final int	 EPL_CDP_ECL_I_RUN 				= 15 	;
	public static final int	 EPL_CDP_ECL_I_TO_T2 			= 14 	;
	public static final int	 EPL_CDP_ECL_I_GET_VARS 		= 13 	;
	public static final int	 EPL_CDP_ECL_I_BACK_RELEASE 		= 12 	;
	/**
	 * START_RELEASE (11) and BACK_RELEASE (12) map to 0x400 and 0x800, while START (1) and BACK
	 * (10) map to 0x1 and 0x200.
	 */
	public static final int	 EPL_CDP_ECL_I_START_RELEASE 		= 11 	;
	public static final int	 EPL_CDP_ECL_I_BACK 				= 10 	;
	public static final int	 EPL_CDP_ECL_I_RESET_ALARM 		= 9 	;
	public static final int	 EPL_CDP_ECL_I_HOLD 				= 8 	;
	public static final int	 EPL_CDP_ECL_I_TO_REMOTE 		= 7 	;
	public static final int	 EPL_CDP_ECL_I_TO_AUTO 				= 6 	;
	public static final int	 EPL_CDP_ECL_I_TO_T1 			= 5 	;
	public static final int	 EPL_CDP_ECL_I_ATTACH_ARM 		= 4 	;
	public static final int	 EPL_CDP_ECL_I_CHK_PC_KO 		= 3 	;
	public static final int	 EPL_CDP_ECL_I_CHK_PC_OK 		= 2 	;
	/**
	 * START (1) is the lowest code; no constant here uses 0. Its mask is bit 0.
	 */
	public static final int	 EPL_CDP_ECL_I_START 			= 1 	;

	/**
	 * Each EPK constant has exactly one bit set and pairs with the EPL constant of the same suffix
	 * by mask = 1L << (code - 1). The block runs from bit 63 down to bit 0, one bit per line, so
	 * no two masks overlap and any OR of them can be split back into its commands by testing each
	 * bit. This first mask is the sign bit, so its value is negative. A test such as (set &
	 * EPK_CDP_ECK_I_REC) != 0 finds it, while a comparison with > 0 does not.
	 */
	public static final long EPK_CDP_ECK_I_REC 				= 0x8000000000000000L ;	
	public static final long EPK_CDP_ECK_I_BYPASS 			= 0x4000000000000000L ;	
	public static final long EPK_CDP_ECK_I_CTRLC 			= 0x2000000000000000L ;	
	public static final long EPK_CDP_ECK_I_SET_STEP 		= 0x1000000000000000L ;	
	public static final long EPK_CDP_ECK_I_SET_PC 			= 0x0800000000000000L ;	
	public static final long EPK_CDP_ECK_I_IMPORT 			= 0x0400000000000000L ;	
	public static final long EPK_CDP_ECK_I_RENAME 			= 0x0200000000000000L ;	
	public static final long EPK_CDP_ECK_I_REMOVE_UNUSED 	= 0x0100000000000000L ;	
	public static final long EPK_CDP_ECK_I_DECLARE 			= 0x0080000000000000L ;	
	public static final long EPK_CDP_ECK_I_REPLACE_LINE 	= 0x0040000000000000L ;	
	public static final long EPK_CDP_ECK_I_UNDEL_LINE 		= 0x0020000000000000L ;	
	public static final long EPK_CDP_ECK_I_DEL_LINE 		= 0x0010000000000000L ;	
	public static final long EPK_CDP_ECK_I_INS_LINE 		= 0x0008000000000000L ;	
	public static final long EPK_CDP_ECK_I_RETRANSLATE 		= 0x0004000000000000L ;	
	public static final long EPK_CDP_ECK_I_PAGE_DOWN 		= 0x0002000000000000L ;	
	public static final long EPK_CDP_ECK_I_PAGE_UP 			= 0x0001000000000000L ;	
	public static final long EPK_CDP_ECK_I_FIND_STRING 		= 0x0000800000000000L ;	
	public static final long EPK_CDP_ECK_I_FIND_STMT 		= 0x0000400000000000L ;	
	public static final long EPK_CDP_ECK_I_CRSR_DOWN 		= 0x0000200000000000L ;	
	public static final long EPK_CDP_ECK_I_CRSR_UP 			= 0x0000100000000000L ;	
	public static final long EPK_CDP_ECK_I_IFIR_STEP 		= 0x0000080000000000L ;	
	public static final long EPK_CDP_ECK_I_DEACT_PASS 		= 0x0000040000000000L ;	
	public static final long EPK_CDP_ECK_I_IFIR_ISR_ACTIVE 	= 0x0000020000000000L ;	
	public static final long EPK_CDP_ECK_I_INIT_NOT_ACT 	= 0x0000010000000000L ;	
	public static final long EPK_CDP_ECK_I_GOTO_PC 			= 0x0000008000000000L ;	
	public static final long EPK_CDP_ECK_I_PASTE 			= 0x0000004000000000L ;	
	/**
	 * CUT is 38, so its mask is 1L << 37, which is 0x0000002000000000L.
	 */
	public static final long EPK_CDP_ECK_I_CUT 				= 0x0000002000000000L ;		
	public static final long EPK_CDP_ECK_I_GOTO_LINE 		= 0x0000001000000000L ;	
	public static final long EPK_CDP_ECK_I_COPY 			= 0x0000000800000000L ;		
	public static final long EPK_CDP_ECK_I_MARK 			= 0x0000000400000000L ;	
	public static final long EPK_CDP_ECK_I_DEACTIVATE 		= 0x0000000200000000L ;	
	public static final long EPK_CDP_ECK_I_ACTIVATE 		= 0x0000000100000000L ;	
	/**
	 * This is bit 31. The L suffix makes the literal a long, so its value is positive 2147483648;
	 * as an int literal the same hex digits would be negative.
	 */
	public static final long EPK_CDP_ECK_I_INIT_NON_EZ 		= 0x0000000080000000L ;	
	public static final long EPK_CDP_ECK_I_INIT_EZ_SUSP 	= 0x0000000040000000L ;		
	public static final long EPK_CDP_ECK_I_INIT_EZ_RUN 		= 0x0000000020000000L ;	
	public static final long EPK_CDP_ECK_I_IFIR_ADV_SME 	= 0x0000000010000000L ;	
	public static final long EPK_CDP_ECK_I_IFIR_ADV_EXE 	= 0x0000000008000000L ;	
	public static final long EPK_CDP_ECK_I_IFIR_ADV_MID 	= 0x0000000004000000L ;	
	public static final long EPK_CDP_ECK_I_IFIR_ADV_TOP 	= 0x0000000002000000L ;	
	public static final long EPK_CDP_ECK_I_IFIR_STOP_SME	= 0x0000000001000000L ;	
	public static final long EPK_CDP_ECK_I_IFIR_STOP_EXE	= 0x0000000000800000L ;	
	public static final long EPK_CDP_ECK_I_IFIR_STOP_MID    = 0x0000000000400000L ;	
	public static final long EPK_CDP_ECK_I_IFIR_STOP_TOP 	= 0x0000000000200000L	;	
	public static final long EPK_CDP_ECK_I_IFIR_CLEAR		= 0x0000000000100000L	;	
	public static final long EPK_CDP_ECK_I_IFIR_WARN		= 0x0000000000080000L	;	
	public static final long EPK_CDP_ECK_I_IFIR_ERROR		= 0x0000000000040000L	;	
	public static final long EPK_CDP_ECK_I_IFIR_DEACT		= 0x0000000000020000L	;	
	public static final long EPK_CDP_ECK_I_IFIR_NON_EZ		= 0x0000000000010000L	;	
	public static final long EPK_CDP_ECK_I_IFIR_EZ_ACT		= 0x0000000000008000L	;	
	/**
	 * Worked example of a set: RUN | START gives 0x4001L. Testing each bit of that value recovers
	 * codes 15 and 1 and no others.
	 */
	public static final long EPK_CDP_ECK_I_RUN 				= 0x0000000000004000L	;	
	public static final long EPK_CDP_ECK_I_TO_T2 			= 0x0000000000002000L	;	
	public static final long EPK_CDP_ECK_I_GET_VARS 		= 0x0000000000001000L	;	
	public static final long EPK_CDP_ECK_I_BACK_RELEASE 	= 0x0000000000000800L	;	
	public static final long EPK_CDP_ECK_I_START_RELEASE 	= 0x0000000000000400L	;	
	public static final long EPK_CDP_ECK_I_BACK 			= 0x0000000000000200L	;	
	public static final long EPK_CDP_ECK_I_RESET_ALARM 		= 0x0000000000000100L	;	
	public static final long EPK_CDP_ECK_I_HOLD 			= 0x0000000000000080L	;	
	public static final long EPK_CDP_ECK_I_TO_REMOTE 		= 0x0000000000000040L	;	
	public static final long EPK_CDP_ECK_I_TO_AUTO 			= 0x0000000000000020L	;	
	public static final long EPK_CDP_ECK_I_TO_T1 			= 0x0000000000000010L	;	
	public static final long EPK_CDP_ECK_I_ATTACH_ARM 		= 0x0000000000000008L	;	
	public static final long EPK_CDP_ECK_I_CHK_PC_KO 		= 0x0000000000000004L	;	
	public static final long EPK_CDP_ECK_I_CHK_PC_OK 		= 0x0000000000000002L	;	
	/**
	 * START is bit 0, the lowest mask. With REC at bit 63, the block covers all 64 bits of a long
	 * exactly once.
	 */
	public static final long EPK_CDP_ECK_I_START 			= 0x0000000000000001L	;	

/***************************************************************************/
/************************** Class Definition *******************************/
/***************************************************************************/

	public static String enum2Text(int z_enum)
	{
		// Passes this class's own value and name arrays to the inherited helper. The name returned
		// for a code depends on the two arrays staying aligned index by index: value lists 93 down
		// to 1 in declaration order.
		return enum2Text( z_enum, value, name );
	}
	/**
	 * Reverse lookup over the same pair of arrays. The text stored for code 15 is
	 * "EPL_CDP_ECL_I_RUN", the constant's identifier spelled exactly as in the source.
	 */
	public static int text2Enum( String enum_name )
	{
		// The argument order is (text, value, name), mirroring enum2Text's (code, value, name).
		// Both pass the same two arrays, so the two lookups stay consistent with each other.
		return text2Enum( enum_name, value, name );
	}
	
	// Enum values
	public static 	int[] value = {
									 EPL_CDP_ECL_I_REC_CHECK	 	 , 
									 EPL_CDP_ECL_I_MOD_CHECK 	 , 
									 EPL_CDP_ECL_I_SET_UML		 , 
									 EPL_CDP_ECL_I_SET_UVL		 , 
									 EPL_CDP_ECL_I_DETACH_ARM 	 , 
									 EPL_CDP_ECL_I_DMOD_ABORTED 	 , 
									 EPL_CDP_ECL_I_DMOD_FAILED 	 , 
									 EPL_CDP_ECL_I_DMOD_DONE 	 , 
									 EPL_CDP_ECL_I_DMOD_DENY 	 , 
									 EPL_CDP_ECL_I_DMOD_ALLOW 	 , 
									 EPL_CDP_ECL_I_DEACT_OPEN 	 , 
									 EPL_CDP_ECL_I_SUB_ANSWER 	 , 
									 EPL_CDP_ECL_I_DETACH_QC 	 , 
									 EPL_CDP_ECL_I_DETACH_INQ 	 , 
									 EPL_CDP_ECL_I_RESTART 		 , 
									 EPL_CDP_ECL_I_WHAT_IS 		 , 
									 EPL_CDP_ECL_I_IS_DECLARED 	 , 
									 EPL_CDP_ECL_I_GOTO_LABEL 	 , 
									 EPL_CDP_ECL_I_GOTO_MAIN 	 , 
									 EPL_CDP_ECL_I_GOTO_END 	 , 
									 EPL_CDP_ECL_I_GOTO_BEGIN 	 , 
									 EPL_CDP_ECL_I_GOTO_BOTTOM 	 , 
									 EPL_CDP_ECL_I_GOTO_TOP 	 , 
									 EPL_CDP_ECL_I_TOGGLE_BRK 	 , 
									 EPL_CDP_ECL_I_PURGE_BRK 	 , 
									 EPL_CDP_ECL_I_INS_BRK 		 , 
									 EPL_CDP_ECL_I_ABORT_MOD 	 , 
									 EPL_CDP_ECL_I_APPLY_MOD 	 , 
									 EPL_CDP_ECL_I_MOD 			 , 
									 EPL_CDP_ECL_I_REC 			 , 
									 EPL_CDP_ECL_I_BYPASS 		 , 
									 EPL_CDP_ECL_I_CTRLC 		 , 
									 EPL_CDP_ECL_I_SET_STEP 		 , 
									 EPL_CDP_ECL_I_SET_PC 		 , 
									 EPL_CDP_ECL_I_IMPORT 		 , 
									 EPL_CDP_ECL_I_RENAME 		 , 
									 EPL_CDP_ECL_I_REMOVE_UNUSED 	 , 
									 EPL_CDP_ECL_I_DECLARE 		 , 
									 EPL_CDP_ECL_I_REPLACE_LINE 	 , 
									 EPL_CDP_ECL_I_UNDEL_LINE 	 , 
									 EPL_CDP_ECL_I_DEL_LINE 		 , 
									 EPL_CDP_ECL_I_INS_LINE 		 , 
									 EPL_CDP_ECL_I_RETRANSLATE 	 , 
									 EPL_CDP_ECL_I_PAGE_DOWN 	 , 
									 EPL_CDP_ECL_I_PAGE_UP 		 , 
									 EPL_CDP_ECL_I_FIND_STRING 	 , 
									 EPL_CDP_ECL_I_FIND_STMT 	 , 
									 EPL_CDP_ECL_I_CRSR_DOWN 	 , 
									 EPL_CDP_ECL_I_CRSR_UP 		 , 
									 EPL_CDP_ECL_I_IFIR_STEP 	 , 
									 EPL_CDP_ECL_I_DEACT_PASS 	 , 
									 EPL_CDP_ECL_I_IFIR_ISR_ACTIVE 	 , 
									 EPL_CDP_ECL_I_INIT_NOT_ACT 	 , 
									 EPL_CDP_ECL_I_GOTO_PC 		 , 
									 EPL_CDP_ECL_I_PASTE 		 , 
									 EPL_CDP_ECL_I_CUT 			 , 
									 EPL_CDP_ECL_I_GOTO_LINE 	 , 
									 EPL_CDP_ECL_I_COPY 			 , 
									 EPL_CDP_ECL_I_MARK 			 , 
									 EPL_CDP_ECL_I_DEACTIVATE 	 , 
									 EPL_CDP_ECL_I_ACTIVATE 		 , 
									 EPL_CDP_ECL_I_INIT_NON_EZ 	 , 
									 EPL_CDP_ECL_I_INIT_EZ_SUSP 	 , 
									 EPL_CDP_ECL_I_INIT_EZ_RUN 		 , 
									 EPL_CDP_ECL_I_IFIR_ADV_SME 		 , 
									 EPL_CDP_ECL_I_IFIR_ADV_EXE 		 , 
									 EPL_CDP_ECL_I_IFIR_ADV_MID 	 , 
									 EPL_CDP_ECL_I_IFIR_ADV_TOP 			 , 
									 EPL_CDP_ECL_I_IFIR_STOP_SME 		 , 
									 EPL_CDP_ECL_I_IFIR_STOP_EXE 		 , 
									 EPL_CDP_ECL_I_IFIR_STOP_MID 		 , 
									 EPL_CDP_ECL_I_IFIR_STOP_TOP 		 , 
									 EPL_CDP_ECL_I_IFIR_CLEAR 			 , 
									 EPL_CDP_ECL_I_IFIR_WARN 			 , 
									 EPL_CDP_ECL_I_IFIR_ERROR 			 , 
									 EPL_CDP_ECL_I_IFIR_DEACT 			 , 
									 EPL_CDP_ECL_I_IFIR_NON_EZ 			 , 
									 EPL_CDP_ECL_I_IFIR_EZ_ACT 			 , 
									 EPL_CDP_ECL_I_RUN 				 , 
									 EPL_CDP_ECL_I_TO_T2 			 , 
									 EPL_CDP_ECL_I_GET_VARS 		 , 
									 EPL_CDP_ECL_I_BACK_RELEASE 		 , 
									 EPL_CDP_ECL_I_START_RELEASE 		 , 
									 EPL_CDP_ECL_I_BACK 				 , 
									 EPL_CDP_ECL_I_RESET_ALARM 		 , 
									 EPL_CDP_ECL_I_HOLD 				 , 
									 EPL_CDP_ECL_I_TO_REMOTE 		 , 
									 EPL_CDP_ECL_I_TO_AUTO 				 , 
									 EPL_CDP_ECL_I_TO_T1 			 , 
									 EPL_CDP_ECL_I_ATTACH_ARM 		 , 
									 EPL_CDP_ECL_I_CHK_PC_KO 		 , 
									 EPL_CDP_ECL_I_CHK_PC_OK 		 , 
									 EPL_CDP_ECL_I_START 			
      } ;

	/**
	 * Holds 93 strings, one for each entry of value at the same index. Index 0 pairs 93 with
	 * "EPL_CDP_ECL_I_REC_CHECK" and index 92 pairs 1 with "EPL_CDP_ECL_I_START". Both arrays are
	 * public, static and not final, so a write to either changes what both lookups return for
	 * every caller.
	 */
	public static 	String[] name  = {
									"EPL_CDP_ECL_I_REC_CHECK", 
									"EPL_CDP_ECL_I_MOD_CHECK", 
									"EPL_CDP_ECL_I_SET_UML", 
									"EPL_CDP_ECL_I_SET_UVL", 
									"EPL_CDP_ECL_I_DETACH_ARM", 
									"EPL_CDP_ECL_I_DMOD_ABORTED", 
									"EPL_CDP_ECL_I_DMOD_FAILED", 
									"EPL_CDP_ECL_I_DMOD_DONE", 
									"EPL_CDP_ECL_I_DMOD_DENY", 
									"EPL_CDP_ECL_I_DMOD_ALLOW", 
									"EPL_CDP_ECL_I_DEACT_OPEN", 
									"EPL_CDP_ECL_I_SUB_ANSWER", 
									"EPL_CDP_ECL_I_DETACH_QC", 
									"EPL_CDP_ECL_I_DETACH_INQ", 
									"EPL_CDP_ECL_I_RESTART", 
									"EPL_CDP_ECL_I_WHAT_IS", 
									"EPL_CDP_ECL_I_IS_DECLARED", 
									"EPL_CDP_ECL_I_GOTO_LABEL", 
									"EPL_CDP_ECL_I_GOTO_MAIN", 
									"EPL_CDP_ECL_I_GOTO_END", 
									"EPL_CDP_ECL_I_GOTO_BEGIN", 
									"EPL_CDP_ECL_I_GOTO_BOTTOM", 
									"EPL_CDP_ECL_I_GOTO_TOP", 
									"EPL_CDP_ECL_I_TOGGLE_BRK", 
									"EPL_CDP_ECL_I_PURGE_BRK", 
									"EPL_CDP_ECL_I_INS_BRK", 
									"EPL_CDP_ECL_I_ABORT_MOD", 
									"EPL_CDP_ECL_I_APPLY_MOD", 
									"EPL_CDP_ECL_I_MOD", 
									"EPL_CDP_ECL_I_REC", 
									"EPL_CDP_ECL_I_BYPASS", 
									"EPL_CDP_ECL_I_CTRLC", 
									"EPL_CDP_ECL_I_SET_STEP", 
									"EPL_CDP_ECL_I_SET_PC", 
									"EPL_CDP_ECL_I_IMPORT", 
									"EPL_CDP_ECL_I_RENAME", 
									"EPL_CDP_ECL_I_REMOVE_UNUSED", 
									"EPL_CDP_ECL_I_DECLARE", 
									"EPL_CDP_ECL_I_REPLACE_LINE", 
									"EPL_CDP_ECL_I_UNDEL_LINE", 
									"EPL_CDP_ECL_I_DEL_LINE", 
									"EPL_CDP_ECL_I_INS_LINE", 
									"EPL_CDP_ECL_I_RETRANSLATE", 
									"EPL_CDP_ECL_I_PAGE_DOWN", 
									"EPL_CDP_ECL_I_PAGE_UP", 
									"EPL_CDP_ECL_I_FIND_STRING", 
									"EPL_CDP_ECL_I_FIND_STMT", 
									"EPL_CDP_ECL_I_CRSR_DOWN", 
									"EPL_CDP_ECL_I_CRSR_UP", 
									"EPL_CDP_ECL_I_IFIR_STEP", 
									"EPL_CDP_ECL_I_DEACT_PASS", 
									"EPL_CDP_ECL_I_IFIR_ISR_ACTIVE", 
									"EPL_CDP_ECL_I_INIT_NOT_ACT", 
									"EPL_CDP_ECL_I_GOTO_PC", 
									"EPL_CDP_ECL_I_PASTE", 
									"EPL_CDP_ECL_I_CUT", 
									"EPL_CDP_ECL_I_GOTO_LINE", 
									"EPL_CDP_ECL_I_COPY", 
									"EPL_CDP_ECL_I_MARK", 
									"EPL_CDP_ECL_I_DEACTIVATE", 
									"EPL_CDP_ECL_I_ACTIVATE", 
									"EPL_CDP_ECL_I_INIT_NON_EZ", 
									"EPL_CDP_ECL_I_INIT_EZ_SUSP", 
									"EPL_CDP_ECL_I_INIT_EZ_RUN", 
									"EPL_CDP_ECL_I_IFIR_ADV_SME", 
									"EPL_CDP_ECL_I_IFIR_ADV_EXE", 
									"EPL_CDP_ECL_I_IFIR_ADV_MID", 
									"EPL_CDP_ECL_I_IFIR_ADV_TOP", 
									"EPL_CDP_ECL_I_IFIR_STOP_SME", 
									"EPL_CDP_ECL_I_IFIR_STOP_EXE", 
									"EPL_CDP_ECL_I_IFIR_STOP_MID", 
									"EPL_CDP_ECL_I_IFIR_STOP_TOP", 
									"EPL_CDP_ECL_I_IFIR_CLEAR", 
									"EPL_CDP_ECL_I_IFIR_WARN", 
									"EPL_CDP_ECL_I_IFIR_ERROR", 
									"EPL_CDP_ECL_I_IFIR_DEACT", 
									"EPL_CDP_ECL_I_IFIR_NON_EZ", 
									"EPL_CDP_ECL_I_IFIR_EZ_ACT", 
									"EPL_CDP_ECL_I_RUN", 
									"EPL_CDP_ECL_I_TO_T2", 
									"EPL_CDP_ECL_I_GET_VARS", 
									"EPL_CDP_ECL_I_BACK_RELEASE", 
									"EPL_CDP_ECL_I_START_RELEASE", 
									"EPL_CDP_ECL_I_BACK", 
									"EPL_CDP_ECL_I_RESET_ALARM", 
									"EPL_CDP_ECL_I_HOLD", 
									"EPL_CDP_ECL_I_TO_REMOTE", 
									"EPL_CDP_ECL_I_TO_AUTO", 
									"EPL_CDP_ECL_I_TO_T1", 
									"EPL_CDP_ECL_I_ATTACH_ARM", 
									"EPL_CDP_ECL_I_CHK_PC_KO", 
									"EPL_CDP_ECL_I_CHK_PC_OK", 
									"EPL_CDP_ECL_I_START" 
      };

}
