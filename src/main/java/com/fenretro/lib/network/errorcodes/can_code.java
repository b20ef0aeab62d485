/*
 * Names int status codes for the CAN facility, whose number FACIL_CAN is 69, as compile-time
 * constants with no methods or state; the ten codes run consecutively from 32999936 to CAN_LASTEXT
 * at 32999945.
 */
package com.fenretro.lib.network.errorcodes;

public final class can_code {


	public static final int					       			FACIL_CAN                          			=69;
	
	public static final int							    CAN_ERR_ADDRESS     						=32999936;
	public static final int							    CAN_ERR_WAITRESET     						=32999937;
	public static final int							    CAN_ERR_WAITOPERATE     					=32999938;
	public static final int							    CAN_ERR_SETBAUDRATE     					=32999939;
	
	public static final int							    CAN_ERR_TX     								=32999940;
	public static final int							    CAN_ERR_RX     								=32999941;
	public static final int							    CAN_ERR_RXERR     							=32999942;
	
	public static final int							    CAN_ERR_CALLBACKINSTALL 					=32999943;
	public static final int							    CAN_ERR_EXTENDEDFRAME						=32999944;
	
	/**
	 * CAN_LASTEXT is one above CAN_ERR_EXTENDEDFRAME, the highest error code here.
	 */
	public static final int									CAN_LASTEXT							     =32999945;
}
