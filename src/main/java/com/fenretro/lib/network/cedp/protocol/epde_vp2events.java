/*
 * Converts each of 28 event bit flags to its constant name and back. The flags are declared as
 * named constants and repeated in two parallel arrays, value and name, whose entries pair up index
 * by index. enum2Text and text2Enum pass both arrays to the shared EDPEnum lookup, so the
 * conversion depends on the two arrays keeping the same length and order. The arrays are the only
 * state, and the two methods can be called in any order.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_vp2events extends EDPEnum{

	/**
	 * Each flag is a distinct single bit, and together they fill bits 0 through 27 with no gaps.
	 * Any set of them can therefore be ORed into one int mask and tested with AND without two
	 * flags colliding.
	 */
	public static final int EPK_CDP_EPK_VP2_ON_ERROR 					= 0x00000001;
	public static final int EPK_CDP_EPK_VP2_ACTION_PERFORMED  			= 0x00000002;
	public static final int EPK_CDP_EPK_VP2_FOCUS_GAINED 				= 0x00000004;
	public static final int EPK_CDP_EPK_VP2_FOCUS_LOST 					= 0x00000008;
	public static final int EPK_CDP_EPK_VP2_CHOOSER_GAINED 				= 0x00000010;
	public static final int EPK_CDP_EPK_VP2_CHOOSER_LOST 				= 0x00000020;
	public static final int EPK_CDP_EPK_VP2_ON_VISIBLE 					= 0x00000040;
	public static final int EPK_CDP_EPK_VP2_ON_HIDDEN 					= 0x00000080;
	public static final int EPK_CDP_EPK_VP2_ON_PRESSED 					= 0x00000100;
	/**
	 * These are declared out of bit order: ON_LONG_PRESSED (bit 16) and ON_LONG_RELEASED (bit 17)
	 * follow ON_PRESSED (bit 8), and ON_KEYPRESSED (bit 18) follows ON_RELEASED_DI. The value and
	 * name arrays use this declaration order, not bit order.
	 */
	public static final int EPK_CDP_EPK_VP2_ON_LONG_PRESSED 			= 0x00010000;
	public static final int EPK_CDP_EPK_VP2_ON_LONG_RELEASED			= 0x00020000;
	public static final int EPK_CDP_EPK_VP2_ON_RELEASED 				= 0x00000200;
	public static final int EPK_CDP_EPK_VP2_ON_PRESSED_DI 				= 0x00000400;
	public static final int EPK_CDP_EPK_VP2_ON_RELEASED_DI 				= 0x00000800;
	public static final int EPK_CDP_EPK_VP2_ON_KEYPRESSED 				= 0x00040000;
	public static final int EPK_CDP_EPK_VP2_ON_RESIZE 					= 0x00001000;
	public static final int EPK_CDP_EPK_VP2_ON_TEXTCHANGE 				= 0x00002000;
	public static final int EPK_CDP_EPK_VP2_ON_OPEN 					= 0x00004000;
	public static final int EPK_CDP_EPK_VP2_ON_CLOSE 					= 0x00008000;
	public static final int EPK_CDP_EPK_VP2_MOUSE_PRESS 				= 0x00080000;
	public static final int EPK_CDP_EPK_VP2_MOUSE_RELEASE 				= 0x00100000;
	public static final int EPK_CDP_EPK_VP2_MOUSE_MOTION 				= 0x00200000;
	public static final int EPK_CDP_EPK_VP2_ON_WIN_CLOSE 				= 0x00400000;
	public static final int EPK_CDP_EPK_VP2_ON_CELL_EVENT 				= 0x00800000;
	public static final int EPK_CDP_EPK_VP2_COMPONENT_MODIFIED_EVENT 	= 0x01000000;
	public static final int EPK_CDP_EPK_VP2_USER_EVENT 					= 0x02000000;
	public static final int EPK_CDP_EPK_VP2_INVOKE_EVENT				= 0x04000000;
	public static final int EPK_CDP_EPK_VP2_UPDATE_DONE					= 0x08000000;
	
	/**
	 * Kept in step with name, so value[i] and name[i] describe one flag; for example, index 9
	 * holds 0x00010000 and name[9] is EPK_CDP_EPK_VP2_ON_LONG_PRESSED. A new flag must go in at
	 * the same index in both arrays. The array is public and not final, so a caller can change an
	 * entry and alter every later lookup.
	 */
	public static int value[] = { 	
	    	  0x00000001,
	    	  0x00000002,
	    	  0x00000004,
	    	  0x00000008,
	    	  0x00000010,
	    	  0x00000020,
	    	  0x00000040,
	    	  0x00000080,
	    	  0x00000100,
	    	  0x00010000,
	    	  0x00020000,
	    	  0x00000200,
	    	  0x00000400,
	    	  0x00000800,
	    	  0x00040000,
	    	  0x00001000,
	    	  0x00002000,
	    	  0x00004000,
	    	  0x00008000,
	    	  0x00080000,
	    	  0x00100000,
	    	  0x00200000,
	    	  0x00400000,
	    	  0x00800000,
	    	  0x01000000,
	    	  0x02000000,
	    	  0x04000000,
	    	  0x08000000,
	    	};
	    
	/**
	 * Holds the texts that enum2Text and text2Enum exchange for the value entry at the same index.
	 */
	public static String name[] = { 
		    	  "EPK_CDP_EPK_VP2_ON_ERROR",
		    	  "EPK_CDP_EPK_VP2_ACTION_PERFORMED",
		    	  "EPK_CDP_EPK_VP2_FOCUS_GAINED",
		    	  "EPK_CDP_EPK_VP2_FOCUS_LOST",
		    	  "EPK_CDP_EPK_VP2_CHOOSER_GAINED",
		    	  "EPK_CDP_EPK_VP2_CHOOSER_LOST",
		    	  "EPK_CDP_EPK_VP2_ON_VISIBLE",
		    	  "EPK_CDP_EPK_VP2_ON_HIDDEN",
		    	  "EPK_CDP_EPK_VP2_ON_PRESSED",
		    	  "EPK_CDP_EPK_VP2_ON_LONG_PRESSED",
		    	  "EPK_CDP_EPK_VP2_ON_LONG_RELEASED",
		    	  "EPK_CDP_EPK_VP2_ON_RELEASED",
		    	  "EPK_CDP_EPK_VP2_ON_PRESSED_DI",
		    	  "EPK_CDP_EPK_VP2_ON_RELEASED_DI",
		    	  "EPK_CDP_EPK_VP2_ON_KEYPRESSED",
		    	  "EPK_CDP_EPK_VP2_ON_RESIZE",
		    	  "EPK_CDP_EPK_VP2_ON_TEXTCHANGE",
		    	  "EPK_CDP_EPK_VP2_ON_OPEN",
		    	  "EPK_CDP_EPK_VP2_ON_CLOSE",
		    	  "EPK_CDP_EPK_VP2_MOUSE_PRESS",
		    	  "EPK_CDP_EPK_VP2_MOUSE_RELEASE",
		    	  "EPK_CDP_EPK_VP2_MOUSE_MOTION",
		    	  "EPK_CDP_EPK_VP2_ON_WIN_CLOSE",
		    	  "EPK_CDP_EPK_VP2_ON_CELL_EVENT",
		    	  "EPK_CDP_EPK_VP2_COMPONENT_MODIFIED_EVENT",
		    	  "EPK_CDP_EPK_VP2_USER_EVENT",
		    	  "EPK_CDP_EPK_VP2_INVOKE_EVENT",
		    	  "EPK_CDP_EPK_VP2_UPDATE_DONE"
		    };
	/**
	 * Looks up a flag's name by handing the value and both arrays to EDPEnum.enum2Text. That
	 * method decides the result for a value missing from the table or for several bits ORed
	 * together.
	 */
	public static String enum2Text(int z_enum)
    {
        return (EDPEnum.enum2Text(z_enum, value, name));
    }

    /**
     * Reverse lookup from a name to its flag, delegated to EDPEnum with the same pair of arrays.
     */
    public static int text2Enum(String enum_name)
    {
        return (EDPEnum.text2Enum(enum_name, value, name));
    }
}
