package com.fenretro.lib.network.errorcodes;

/*************************************/
/***** FACILITY CPU_*(DEC AXP CPU) *****/
/*************************************/
public final class cpu_code
{
    /**
     * Every code in this class equals 0x01f70000 + FACIL_CPU * 0x200 + an index from 0x000 to
     * 0x1ff. For example, 24 * 0x200 = 0x3000, so index 1 gives CPU_BUS = 0x01f73001. A value
     * above 0x01f731ff would fall into the range of facility 25.
     */
    public static final int  FACIL_CPU = 24;

    public static final int  CPU_BUS = 0x01f73001;		    /* bus error */
    public static final int  CPU_ADDR = 0x01f73002;		    /* address error */
    public static final int  CPU_INSTR = 0x01f73003;		/* illegal instruction */
    public static final int  CPU_ZDIV = 0x01f73004;		    /* divide by zero */
    public static final int  CPU_NUSED_CHK = 0x01f73005;	/* CHK instruction */
    public static final int  CPU_NUSED_TRAPV = 0x01f73006;	/* TRAPV instruction */
    public static final int  CPU_NUSED_PRIV = 0x01f73007;	/* privileged instruction */
    public static final int  CPU_NUSED_EMUL = 0x01f73008;	/* emulator */
    public static final int  CPU_NUSED_COPR = 0x01f73009;	/* coprocessor protocol violation */
    public static final int  CPU_NUSED_SPUR = 0x01f7300a;	/* spurious interrupt */
    public static final int  CPU_NUSED_FPBR = 0x01f7300b;	/* branch/set on unordered FP cond */
    public static final int  CPU_NUSED_FPINEXACT = 0x01f7300c;/* inexact FP result */
    public static final int  CPU_NUSED_FPZDIV = 0x01f7300d;	/* FP divide by zero */
    public static final int  CPU_NUSED_FPUNDER = 0x01f7300e;/* FP underflow on current rounding */
    public static final int  CPU_NUSED_FPOPER = 0x01f7300f;	/* operand error on FP instruction */
    public static final int  CPU_FPOVER = 0x01f73010;		/* FP overflow on integer instruction,
				   or FP overflow on current rounding */
    public static final int  CPU_NUSED_FPNAN = 0x01f73011;	/* NaN or an uninitialized value used in
				   an FP arithmetic operation */
    public static final int  CPU_NUSED_TRACE = 0x01f73012;	/* trace mode - unused by DEC OSF/1 */
    public static final int  CPU_UNINIT = 0x01f73013;		/* uninitialized interrupt vector */
    public static final int  CPU_DEBUG = 0x01f73014;		/* debug exception */
    public static final int  CPU_NMI = 0x01f73015;			/* nonmaskable interrupt - unused by DEC OSF/1 */
    public static final int  CPU_BRKPT = 0x01f73016;		/* breakpoint trap */
    public static final int  CPU_OVER = 0x01f73017;			/* 80X87 numeric overflow */
    public static final int  CPU_BOUND = 0x01f73018;		/* 80X87 array bounds limits exception */
    public static final int  CPU_NODEV = 0x01f73019;		/* device not available fault */
    public static final int  CPU_DBLFAULT = 0x01f7301a;		/* double fault */
    public static final int  CPU_INVTSS = 0x01f7301b;		/* invalid TSS task fault */
    public static final int  CPU_NOSEG = 0x01f7301c;		/* segment not present fault */
    public static final int  CPU_STKFAULT = 0x01f7301d;		/* stack fault */
    public static final int  CPU_PROTFAULT = 0x01f7301e;	/* general protection fault */
    public static final int  CPU_PAGEFAULT = 0x01f7301f;	/* page fault */
    public static final int  CPU_FPERROR = 0x01f73020;		/* FPU (floating point unit) fault */
    public static final int  CPU_ALIGN = 0x01f73021;		/* alignment fault */
    /**
     * The index jumps here from 0x021 to 0x0ff, and the values in between have no name in this
     * class. The codes that follow still stay below index 0x200.
     */
    public static final int  CPU_BUSY = 0x01f730ff;			/* device busy */
    public static final int  CPU_SIMD = 0x01f73100;		/* SIMD fault */
    public static final int  CPU_CHECK = 0x01f73101;		/* machine check fault */
    /**
     * This is one above CPU_CHECK (index 0x101), the highest code in this class. A code appended
     * after CPU_CHECK would take this value.
     */
    public static final int  CPU_LASTEXT = 0x01f73102;		/* last extern code */
}
