/*
 * Defines the error codes of facility 0x42 as int constants. These static final fields have
 * constant initializers, so they are compile-time constants: other classes build the values in and
 * must be recompiled when a value changes. Each code is 0x1F70000 + 0x42 × 512 plus an offset
 * below 512, which places the block from 0x1F78400 to 0x1F785FF. A low run rises from offset 0 to
 * LIE_LASTEXT, and a high run covers 0x197 to 0x1FF, leaving offsets 0x12 to 0x196 unused.
 */
package com.fenretro.lib.network.errorcodes;

public final class lie_code {

    /**
     * Any code below yields this value as (code − 0x1F70000) >> 9; for LIE_NO_ES_PKTS, 0x1F785A2 −
     * 0x1F70000 = 0x85A2, and 0x85A2 >> 9 = 0x42.
     */
    public static final int FACIL_LIE = 0x42; // 0x42 (66)

    //Codifica facility LIE
    public static final int LIE_NOSYSV = 0x1F78400;
    public static final int LIE_ISRINPE = 0x1F78401;
    public static final int LIE_NOIMIQ = 0x1F78402;
    public static final int LIE_PRGHLD = 0x1F78403;
    public static final int LIE_CYCTIM = 0x1F78404;
    public static final int LIE_CYCRAT = 0x1F78405;
    public static final int LIE_NOPRG = 0x1F78406;
    public static final int LIE_NOPRG1 = 0x1F78407;
    public static final int LIE_NOPRG2 = 0x1F78408;
    public static final int LIE_NOPRG3 = 0x1F78409;
    public static final int LIE_IMEDEA = 0x1F7840a;
    public static final int LIE_EDMDEA = 0x1F7840b;
    public static final int LIE_MDMXIT = 0x1F7840c;
    public static final int LIE_ALLDEAC = 0x1F7840d;
    public static final int LIE_NALLDEA = 0x1F7840e;
    /**
     * Offset 0xF; the low run ends two entries later, holding 17 codes at offsets 0x00 to 0x10.
     */
    public static final int LIE_SCRNNOSPC = 0x1F7840f;
    public static final int LIE_EZRUN = 0x1F78410;
    /**
     * Offset 0x11, one past LIE_EZRUN, which matches the 17 low codes.
     */
    public static final int LIE_LASTEXT = 0x1F78411;
    /**
     * Offset 0x197 (407) starts the high run, which holds 105 codes up to 0x1FF with no gaps.
     */
    public static final int LIE_BAD_OPT_ROUT = 0x1F78597;
    public static final int LIE_NUSEDC4G_BAD_OPT_ISR = 0x1F78598;
    public static final int LIE_BAD_ARGUMENTS = 0x1F78599;
    public static final int LIE_BAD_CALLS = 0x1F7859a;
    public static final int LIE_INV_NODE_DATA = 0x1F7859b;
    public static final int LIE_INV_NODE_START = 0x1F7859c;
    public static final int LIE_NOT_LINKED = 0x1F7859d;
    public static final int LIE_VP2CMD = 0x1F7859e;
    public static final int LIE_ESACTPID = 0x1F7859f;
    public static final int LIE_ESARMDIF = 0x1F785a0;
    public static final int LIE_ESCMD = 0x1F785a1;
    /**
     * Offset 0x1A2 (418); each entry in the high run is exactly one above the entry before it, so
     * its offset is 0x197 plus its position in the run counted from zero, which is position 11
     * here.
     */
    public static final int LIE_NO_ES_PKTS = 0x1F785a2;
    public static final int LIE_VERSN = 0x1F785a3;
    public static final int LIE_EXIT = 0x1F785a4;
    public static final int LIE_NOED = 0x1F785a5;
    public static final int LIE_NOIME = 0x1F785a6;
    public static final int LIE_IMESPND = 0x1F785a7;
    public static final int LIE_NUSEDC4G_EDACT = 0x1F785a8;
    public static final int LIE_NUSEDC4G_IMEACT = 0x1F785a9;
    public static final int LIE_NACTEDM = 0x1F785aa;
    public static final int LIE_STIFIR = 0x1F785ab;
    public static final int LIE_QPOST = 0x1F785ac;
    public static final int LIE_NUSEDC4G_BADPID = 0x1F785ad;
    public static final int LIE_PRGOPER = 0x1F785ae;
    public static final int LIE_ERRERR = 0x1F785af;
    public static final int LIE_STMTPS = 0x1F785b0;
    public static final int LIE_FREEDM = 0x1F785b1;
    public static final int LIE_UKNDPM = 0x1F785b2;
    public static final int LIE_SHRMEM = 0x1F785b3;
    public static final int LIE_NORDREQ = 0x1F785b4;
    public static final int LIE_BADASFS = 0x1F785b5;
    public static final int LIE_BADREQS = 0x1F785b6;
    public static final int LIE_BADTOUT = 0x1F785b7;
    public static final int LIE_IOXRST = 0x1F785b8;
    public static final int LIE_NOCHID = 0x1F785b9;
    public static final int LIE_CANTOUT = 0x1F785ba;
    public static final int LIE_NUSEDC4G_CANREQ = 0x1F785bb;
    public static final int LIE_RDMSG = 0x1F785bc;
    public static final int LIE_NOREQS = 0x1F785bd;
    public static final int LIE_UNDLY = 0x1F785be;
    public static final int LIE_CPCMD = 0x1F785bf;
    public static final int LIE_MSGPCK = 0x1F785c0;
    public static final int LIE_CLCMD = 0x1F785c1;
    public static final int LIE_EDITCMD = 0x1F785c2;
    public static final int LIE_SYSCMD = 0x1F785c3;
    public static final int LIE_CHCMD = 0x1F785c4;
    public static final int LIE_MCECMD = 0x1F785c5;
    public static final int LIE_ASCMD = 0x1F785c6;
    public static final int LIE_MSGABT = 0x1F785c7;
    public static final int LIE_LOWPRI = 0x1F785c8;
    /**
     * Offset 0x1C9 (457), position 50 of the high run.
     */
    public static final int LIE_RSEPRI = 0x1F785c9;
    public static final int LIE_TMRLOW = 0x1F785ca;
    public static final int LIE_TMRALT = 0x1F785cb;
    public static final int LIE_OUTIME = 0x1F785cc;
    public static final int LIE_OUTED = 0x1F785cd;
    public static final int LIE_NUSEDC4G_LOSTMB = 0x1F785ce;
    public static final int LIE_RESERR = 0x1F785cf;
    public static final int LIE_WINDEV = 0x1F785d0;
    public static final int LIE_NUSEDC4G_WINNOF = 0x1F785d1;
    public static final int LIE_EDSPND = 0x1F785d2;
    public static final int LIE_MDMNACT = 0x1F785d3;
    public static final int LIE_TOP_SPC = 0x1F785d4;
    public static final int LIE_BADSCOM = 0x1F785d5;
    public static final int LIE_NUSEDC4G_ARTYPE = 0x1F785d6;
    public static final int LIE_ATTMEM = 0x1F785d7;
    public static final int LIE_NOWRREQ = 0x1F785d8;
    public static final int LIE_BADWRST = 0x1F785d9;
    public static final int LIE_FWRREQ = 0x1F785da;
    public static final int LIE_BADWRTM = 0x1F785db;
    public static final int LIE_NUSEDC4G_MVEMSK = 0x1F785dc;
    public static final int LIE_PTHFLD = 0x1F785dd;
    public static final int LIE_PTHTYP = 0x1F785de;
    public static final int LIE_NUSEDC4G_MAINPOS = 0x1F785df;
    public static final int LIE_PTHBLT = 0x1F785e0;
    public static final int LIE_DMODSTA = 0x1F785e1;
    public static final int LIE_MBNOLST = 0x1F785e2;
    public static final int LIE_MBNOMBWL = 0x1F785e3;
    public static final int LIE_MBANYPID = 0x1F785e4;
    public static final int LIE_MPCBWAIT = 0x1F785e5;
    public static final int LIE_PTHWATL = 0x1F785e6;
    public static final int LIE_NUSEDC4G_MBDTYPE = 0x1F785e7;
    public static final int LIE_NUSEDC4G_PTHFNYI = 0x1F785e8;
    public static final int LIE_PTHACTV = 0x1F785e9;
    public static final int LIE_NUSEDC4G_PTHDIF = 0x1F785ea;
    public static final int LIE_PTHNOAC = 0x1F785eb;
    public static final int LIE_PTHREL = 0x1F785ec;
    public static final int LIE_PTHSAS = 0x1F785ed;
    public static final int LIE_PTHSAR = 0x1F785ee;
    public static final int LIE_PTHSAD = 0x1F785ef;
    public static final int LIE_PTHSAG = 0x1F785f0;
    public static final int LIE_PTHSAE = 0x1F785f1;
    public static final int LIE_PTHSAC = 0x1F785f2;
    /**
     * Offset 0x1F3 (499); twelve codes follow it, reaching 0x1FF.
     */
    public static final int LIE_MBDEAC = 0x1F785f3;
    public static final int LIE_MTNPID = 0x1F785f4;
    public static final int LIE_PTHCTBL = 0x1F785f5;
    public static final int LIE_EZNSUSP = 0x1F785f6;
    public static final int LIE_BADMP = 0x1F785f7;
    public static final int LIE_NOTINLST = 0x1F785f8;
    public static final int LIE_NOTFSTINLST = 0x1F785f9;
    public static final int LIE_PRGOPER2 = 0x1F785fa;
    public static final int LIE_NUSEDC4F_UDF1709S = 0x1F785fb;
    public static final int LIE_NUSEDC4G_UDF1709R = 0x1F785fc;
    public static final int LIE_BADBITASGNCODE = 0x1F785fd;
    public static final int LIE_NUSEDC4G_IBSSL_NOMEM = 0x1F785fe;
    /**
     * The last offset, 0x1FF (511); a further value, 0x1F78600, would by the same formula belong
     * to facility 0x43 rather than this one.
     */
    public static final int LIE_TE_MISMATCH = 0x1F785ff;
}
