package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Program control block info constants, mirrored in the value and name tables for enum2Text and
 * text2Enum.
 */
public class epde_ipcb_info extends EDPEnum {
	/* Bit mask  */
	public static final int EPK_CDP_LIK_CDP_IPCB_INFO_DFT = 0x0000; 	/* no break point */
	/**
	 * LIK entries are single bits that can be combined. DFT (0) means none are set, so a bitwise
	 * AND cannot detect it.
	 */
	public static final int EPK_CDP_LIK_CDP_IPCB_INFO_CENBL = 0x0001; 	/* current enabled */
	public static final int EPK_CDP_LIK_CDP_IPCB_INFO_CDEFN = 0x0002; 	/* current defined */
	public static final int EPK_CDP_LIK_CDP_IPCB_INFO_TRAP = 0x0004; 	/* break point hit */
	public static final int EPK_CDP_LIK_CDP_IPCB_INFO_CALL = 0x0008; 	/* call stack dump break point hit */
	/* IPCB info valid in CUP  */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_STK_USED = 0x0000; 	/* number of stack buffers used */
	/**
	 * LIL entries, starting at STK_USED 0, are sequential item numbers 0 to 15, not bits. They
	 * reuse the numbers of the LIK masks, so the context decides which set a value belongs to.
	 */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_STK_SIZE = 0x0001; 	/* total number of stack buffers */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_STK_MAX = 0x0002; 	/* usage peak */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_EXEC_LINE = 0x0003; 	/* current line pointer */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_EXEC_PROG = 0x0004; 	/* top level routine name */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_MTN_LINE = 0x0005; 	/* current line */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_MTN_PROG = 0x0006; 	/* current routine */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_STRT_TIME = 0x0007; 	/* mtn plan sch start time stamp */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_RUN_TIME = 0x0008; 	/* mtn plan sch total run time time stamp */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_PROG_STS = 0x0009; 	/* Main code compiled prog status */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_PRIORITY = 0x000a; 	/* priority */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_STEP_MODE = 0x000b; 	/* Break point step mode */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_CYCLE = 0x000c; 	/* clock cycle */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_ERROR = 0x000d; 	/* last program's error */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_TRAP_CNT = 0x000e; 	/* break point hit count */
	public static final int EPK_CDP_LIL_CDP_IPCB_INFO_CALL_CNT = 0x000f; 	/* call stack dump break point hit count */
	
	/**
	 * Finds the name for a number. The values 0, 1, 2, 4 and 8 appear in both sets, so a number
	 * alone does not pick one name.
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
	 * Parallel to name: a change to one table must be matched in the other at the same position.
	 */
	public static int[] value = {
		0x0000,	//EPK_CDP_LIK_CDP_IPCB_INFO_DFT
		0x0001,	//EPK_CDP_LIK_CDP_IPCB_INFO_CENBL
		0x0002,	//EPK_CDP_LIK_CDP_IPCB_INFO_CDEFN
		0x0004,	//EPK_CDP_LIK_CDP_IPCB_INFO_TRAP
		0x0008,	//EPK_CDP_LIK_CDP_IPCB_INFO_CALL
		0x0000,	//EPK_CDP_LIL_CDP_IPCB_INFO_STK_USED
		0x0001,	//EPK_CDP_LIL_CDP_IPCB_INFO_STK_SIZE
		0x0002,	//EPK_CDP_LIL_CDP_IPCB_INFO_STK_MAX
		0x0003,	//EPK_CDP_LIL_CDP_IPCB_INFO_EXEC_LINE
		0x0004,	//EPK_CDP_LIL_CDP_IPCB_INFO_EXEC_PROG
		0x0005,	//EPK_CDP_LIL_CDP_IPCB_INFO_MTN_LINE
		0x0006,	//EPK_CDP_LIL_CDP_IPCB_INFO_MTN_PROG
		0x0007,	//EPK_CDP_LIL_CDP_IPCB_INFO_STRT_TIME
		0x0008,	//EPK_CDP_LIL_CDP_IPCB_INFO_RUN_TIME
		0x0009,	//EPK_CDP_LIL_CDP_IPCB_INFO_PROG_STS
		0x000a,	//EPK_CDP_LIL_CDP_IPCB_INFO_PRIORITY
		0x000b,	//EPK_CDP_LIL_CDP_IPCB_INFO_STEP_MODE
		0x000c,	//EPK_CDP_LIL_CDP_IPCB_INFO_CYCLE
		0x000d,	//EPK_CDP_LIL_CDP_IPCB_INFO_ERROR
		0x000e,	//EPK_CDP_LIL_CDP_IPCB_INFO_TRAP_CNT
		0x000f};	//EPK_CDP_LIL_CDP_IPCB_INFO_CALL_CNT
	public static String[] name = {
		"EPK_CDP_LIK_CDP_IPCB_INFO_DFT",
		"EPK_CDP_LIK_CDP_IPCB_INFO_CENBL",
		"EPK_CDP_LIK_CDP_IPCB_INFO_CDEFN",
		"EPK_CDP_LIK_CDP_IPCB_INFO_TRAP",
		"EPK_CDP_LIK_CDP_IPCB_INFO_CALL",
		"EPK_CDP_LIL_CDP_IPCB_INFO_STK_USED",
		"EPK_CDP_LIL_CDP_IPCB_INFO_STK_SIZE",
		"EPK_CDP_LIL_CDP_IPCB_INFO_STK_MAX",
		"EPK_CDP_LIL_CDP_IPCB_INFO_EXEC_LINE",
		"EPK_CDP_LIL_CDP_IPCB_INFO_EXEC_PROG",
		"EPK_CDP_LIL_CDP_IPCB_INFO_MTN_LINE",
		"EPK_CDP_LIL_CDP_IPCB_INFO_MTN_PROG",
		"EPK_CDP_LIL_CDP_IPCB_INFO_STRT_TIME",
		"EPK_CDP_LIL_CDP_IPCB_INFO_RUN_TIME",
		"EPK_CDP_LIL_CDP_IPCB_INFO_PROG_STS",
		"EPK_CDP_LIL_CDP_IPCB_INFO_PRIORITY",
		"EPK_CDP_LIL_CDP_IPCB_INFO_STEP_MODE",
		"EPK_CDP_LIL_CDP_IPCB_INFO_CYCLE",
		"EPK_CDP_LIL_CDP_IPCB_INFO_ERROR",
		"EPK_CDP_LIL_CDP_IPCB_INFO_TRAP_CNT",
		"EPK_CDP_LIL_CDP_IPCB_INFO_CALL_CNT"};
}
