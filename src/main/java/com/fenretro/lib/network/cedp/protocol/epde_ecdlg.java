/*
 * Defines five dialog codes, 1 to 5, a single-bit long mask for each, and the parallel value and
 * name arrays that enum2Text and text2Enum hand to the EDPEnum helpers.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_ecdlg extends EDPEnum{

/***************************************************************************/
/************************* Costant Definition ******************************/
/***************************************************************************/
	public static final int  EPL_CDP_ECL_D_CLEAR		= 5 ;		
	public static final int  EPL_CDP_ECL_D_ERROR		= 4 ;		
	public static final int  EPL_CDP_ECL_D_QUESTION		= 3 ;	
	public static final int  EPL_CDP_ECL_D_WARN			= 2 ;		
	public static final int  EPL_CDP_ECL_D_INFORM		= 1 ;	

	
	/**
	 * Same mask rule as the command codes, mask = 1 << (code - 1): CLEAR (5) gives 0x0010 and
	 * INFORM (1) gives 0x0001. The int literals widen to long.
	 */
	public static final long EPK_CDP_ECK_D_CLEAR 		= (0x0010) ;		
	public static final long EPK_CDP_ECK_D_ERROR		= (0x0008) ;		
	public static final long EPK_CDP_ECK_D_QUESTION 	= (0x0004) ;		
	public static final long EPK_CDP_ECK_D_WARN			= (0x0002) ;		
	public static final long EPK_CDP_ECK_D_INFORM		= (0x0001) ;	

/***************************************************************************/
/************************** Class Definition *******************************/
/***************************************************************************/

	public static String enum2Text(int z_enum)
	{
		// Same lookup as in the command class, but over these five-entry arrays.
		return enum2Text( z_enum, value, name );
	}
	public static int text2Enum( String enum_name )
	{
		return text2Enum( enum_name, value, name );
	}
	
	// Enum values
	public static 	int[] value = { 
									 EPL_CDP_ECL_D_CLEAR 		, 
									 EPL_CDP_ECL_D_ERROR 		,
									 EPL_CDP_ECL_D_QUESTION 		, 
									 EPL_CDP_ECL_D_WARN 			, 
									 EPL_CDP_ECL_D_INFORM 	
      } ;

	/**
	 * At each index, the name spells the identifier of the value at the same index: index 0 pairs
	 * 5 with "EPL_CDP_ECL_D_CLEAR" and index 4 pairs 1 with "EPL_CDP_ECL_D_INFORM".
	 */
	public static 	String[] name  = {
									"EPL_CDP_ECL_D_CLEAR", 
									"EPL_CDP_ECL_D_ERROR", 
									"EPL_CDP_ECL_D_QUESTION", 
									"EPL_CDP_ECL_D_WARN", 
									"EPL_CDP_ECL_D_INFORM"
      };


}
