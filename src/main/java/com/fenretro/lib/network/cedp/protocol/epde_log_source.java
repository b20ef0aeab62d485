/*
 * Defines log-source flags plus three 64-bit flags, and converts the log-source values to and from
 * their names. The int flags are bits 0 to 9 (values 1 through 512) and are held in value and
 * name. The long flags need bits above 31, so they are held in the separate value_64 and name_64
 * arrays, which the two methods here do not pass to the inherited EDPEnum helpers.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_log_source extends EDPEnum
{

	 public final static int EPB_CDP_PFK_LS_SYSERR = 1    ;
	 public final static int EPB_CDP_PFK_LS_INTERR = 2    ;
	 public final static int EPB_CDP_PFK_LS_PRGERR = 4    ;
	 public final static int EPB_CDP_PFK_LS_PROCERR = 8   ;
	 public final static int	EPB_CDP_PFK_LS_APPLERR = 16;
	 public final static int EPB_CDP_PFK_LS_ERRPOST = 32  ;
	 public final static int EPB_CDP_PFK_LS_ACTPOST = 64	;
	 public final static int EPB_CDP_PFK_LS_USRACT = 128   ;
	 public final static int EPB_CDP_PFK_LS_USRNOTE = 256   ;
	 public final static int EPB_CDP_PFK_LS_ANNOTAT = 512   ;

	 
 /**
  * 0X100000000L is 1L << 32, and the next two constants are bits 33 and 34. None of the three fits
  * in an int, which is why they are long literals with the L suffix.
  */
 public final static  long    EPK_CDP_VHSK_LN_MSG_ADD = 0X100000000L   ;
 public final static  long    EPK_CDP_VHSK_LN_FL_DEL = 0X200000000L   ;
 public final static  long    EPK_CDP_VHSK_LN_FL_NEW = 0X400000000L   ;

    public static int[] value = {EPB_CDP_PFK_LS_SYSERR, EPB_CDP_PFK_LS_INTERR, EPB_CDP_PFK_LS_PRGERR, EPB_CDP_PFK_LS_PROCERR, EPB_CDP_PFK_LS_APPLERR, EPB_CDP_PFK_LS_ERRPOST, EPB_CDP_PFK_LS_ACTPOST, EPB_CDP_PFK_LS_USRACT, EPB_CDP_PFK_LS_USRNOTE, EPB_CDP_PFK_LS_ANNOTAT};
    public static long[] value_64 = {EPK_CDP_VHSK_LN_MSG_ADD, EPK_CDP_VHSK_LN_FL_DEL, EPK_CDP_VHSK_LN_FL_NEW};
    public static String[] name = { "EPB_CDP_PFK_LS_SYSERR", "EPB_CDP_PFK_LS_INTERR", "EPB_CDP_PFK_LS_PRGERR", "EPB_CDP_PFK_LS_PROCERR", "EPB_CDP_PFK_LS_APPLERR", "EPB_CDP_PFK_LS_ERRPOST", "EPB_CDP_PFK_LS_ACTPOST", "EPB_CDP_PFK_LS_USRACT", "EPB_CDP_PFK_LS_USRNOTE", "EPB_CDP_PFK_LS_ANNOTAT" };
    public static String[] name_64 = { "EPK_CDP_VHSK_LN_MSG_ADD", "EPK_CDP_VHSK_LN_FL_DEL", "EPK_CDP_VHSK_LN_FL_NEW" };

    public static String enum2Text(int z_enum)
    {
        return enum2Text(z_enum, value, name);
    }


    public static int text2Enum(String enum_name)
    {
        return text2Enum(enum_name, value, name);
    }
}
