package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Step Level possible values not usr prg (EPD_CDP_RQ_STEP) or JT_EXTR (CD_STEP_MOD)
 *
 */
public class epde_step_mod extends EDPEnum {
	
    public static final int EPK_CDP_CLK_STEP_STMT   =1;              /* EPD_CDP_RQ_STEP, Statement	*/
    public static final int EPK_CDP_CLK_STEP_ROUT   =2;              /* EPD_CDP_RQ_STEP, Routine	*/
    public static final int EPK_CDP_CLK_STEP_CYC    =4;              /* EPD_CDP_RQ_STEP, Cycle		*/
    public static final int EPK_CDP_CLK_STEP_MVE    =8;              /* EPD_CDP_RQ_STEP, Single Move Step	*/
    public static final int EPK_CDP_CLK_STEP_MVEF   =16;             /* EPD_CDP_RQ_STEP, Continuous Move Step*/ 
    public static final int EPK_CDP_CLK_STEP_EXTN  =32;              /* CD_STEP_MOD, Step Externzl	*/
    public static final int EPK_CDP_CLK_STEP_EZMVE  =64;             /* CD_STEP_MOD, Easy WARE step 	*/
    /**
     * EXTR = 32|2 = 34, which is the EXTN bit plus the ROUT bit. A mask test for ROUT or EXTN
     * therefore also matches EXTR, so compare with == to tell it apart.
     */
    public static final int EPK_CDP_CLK_STEP_EXTR   =(32|2);             /* EPD_CDP_RQ_STEP, Extern		*/
                                   
    /**
     * ALL_STEP = 1|2|4|8|16|32 = 63 and leaves out EZMVE (64).
     */
    public static final int EPK_CDP_CLK_ALL_STEP    =( 1 | 2 | 4 | 8 | 16 | 32 ); /* EPD_CDP_RQ_STEP, All	*/
    /**
     * NO_STEP is 0 and has no bits, so it can only be matched by equality.
     */
    public static final int EPK_CDP_CLK_NO_STEP     =0x00;           /* There is not Step		*/


    public static String enum2Text(int z_enum) {
      return enum2Text(z_enum, value, name);
    }
    public static int text2Enum(String enum_name) {
      return text2Enum(enum_name, value, name);
    }
    /**
     * This array is paired by index with name; keep both in the same order.
     */
    public static int[] value = {
      EPK_CDP_CLK_STEP_STMT,
      EPK_CDP_CLK_STEP_ROUT,
      EPK_CDP_CLK_STEP_CYC,
      EPK_CDP_CLK_STEP_MVE,
      EPK_CDP_CLK_STEP_MVEF,
      EPK_CDP_CLK_STEP_EXTN,
      EPK_CDP_CLK_STEP_EZMVE,
      EPK_CDP_CLK_STEP_EXTR,
      EPK_CDP_CLK_ALL_STEP,
      EPK_CDP_CLK_NO_STEP
    };
    public static String[] name = {
      "EPK_CDP_CLK_STEP_STMT",
      "EPK_CDP_CLK_STEP_ROUT",
      "EPK_CDP_CLK_STEP_CYC",
      "EPK_CDP_CLK_STEP_MVE",
      "EPK_CDP_CLK_STEP_MVEF",
      "EPK_CDP_CLK_STEP_EXTN",
      "EPK_CDP_CLK_STEP_EZMVE",
      "EPK_CDP_CLK_STEP_EXTR",
      "EPK_CDP_CLK_ALL_STEP",
      "EPK_CDP_CLK_NO_STEP",
      
    };
}
