package com.fenretro.lib.network.errorcodes;

/********************************************/
/***** FACILITY DEV *(DEVICE INTERFACE) *****/
/********************************************/
public final class dev_code
{
    /**
     * 26 * 0x200 = 0x3400. The codes come in protocol blocks: CP from index 0x001, TP from 0x011
     * and PC from 0x029. Each block starts with PROT, BBUSY and BFULL in the same order, and
     * indexes 0x000, 0x00c to 0x010 and 0x023 to 0x028 have no name in this class.
     */
    public static final int  FACIL_DEV = 26;

    public static final int  DEV_CPPROT = 0x01f73401;		    /* invalid protocol */
    public static final int  DEV_NUSED_CPBBUSY = 0x01f73402;	/* board busy */
    public static final int  DEV_NUSED_CPBFULL = 0x01f73403;	/* board not enough memory */
    public static final int  DEV_NUSED_CPPARITY = 0x01f73404;	/* parity error */
    public static final int  DEV_NUSED_CPFRAME = 0x01f73405;	/* framing error */
    public static final int  DEV_NUSED_CPOVRUN = 0x01f73406;	/* overrun error */
    public static final int  DEV_NUSED_CPCHKSUM = 0x01f73407;	/* error in checksum */
    public static final int  DEV_NUSED_CPTIMOUT = 0x01f73408;	/* time out error */
    public static final int  DEV_NUSED_CPRESP = 0x01f73409;	    /* no response error */
    public static final int  DEV_NUSED_CPFAIL = 0x01f7340a;	    /* device failure */
    public static final int  DEV_CPCOMMOK = 0x01f7340b;		    /* ok */

    public static final int  DEV_TPPROT = 0x01f73411;		/* invalid protocol */
    public static final int  DEV_TPBBUSY = 0x01f73412;		/* board busy */
    public static final int  DEV_TPBFULL = 0x01f73413;		/* board not enough memory */
    public static final int  DEV_NUSED_TPPARITY = 0x01f73414;	/* parity error */
    public static final int  DEV_NUSED_TPFRAME = 0x01f73415;	/* framing error */
    public static final int  DEV_NUSED_TPOVRUN = 0x01f73416;	/* overrun error */
    public static final int  DEV_TPCHKSUM = 0x01f73417;		/* error in checksum */
    public static final int  DEV_TPTIMOUT = 0x01f73418;		/* time out error */
    public static final int  DEV_TPRESP = 0x01f73419;		    /* no response error */
    /**
     * Matching codes are not a fixed distance apart. CPRESP to TPRESP is +0x10 (0x409 to 0x419),
     * but TP adds this extra code, so CPFAIL to TPFAIL is +0x11 (0x40a to 0x41b).
     */
    public static final int  DEV_TPCHCHK = 0x01f7341a;		/* error in char */
    public static final int  DEV_TPFAIL = 0x01f7341b;		    /* device failure */
    public static final int  DEV_NUSED_TPCOMMOK = 0x01f7341c;	/* ok */
    /**
     * Index 0x01d has no name in this class. DEV_NUSED_TPCOMMOK is 0x01c and DEV_FLAG is 0x01e.
     */
    public static final int  DEV_FLAG = 0x01f7341e;		    /* error side effect eflag */
    public static final int  DEV_INDEX = 0x01f7341f;		    /* error side effect index */
    public static final int  DEV_NUSED_ACTFLAG = 0x01f73420;	/* duplicate / non existing action flag */
    public static final int  DEV_NOMAP = 0x01f73421;		    /* no mapping for block end */
    public static final int  DEV_NOACT = 0x01f73422;		    /* no action is duplicate */

    public static final int  DEV_PCPROT = 0x01f73429;		    /* invalid protocol */
    public static final int  DEV_PCBBUSY = 0x01f7342a;		/* board busy */
    public static final int  DEV_PCBFULL = 0x01f7342b;		/* board not enough memory */
    public static final int  DEV_NUSED_PCPARITY = 0x01f7342c;	/* parity error */
    public static final int  DEV_NUSED_PCFRAME = 0x01f7342d;	/* framing error */
    public static final int  DEV_NUSED_PCOVRUN = 0x01f7342e;	/* overrun error */
    public static final int  DEV_PCCHKSUM = 0x01f7342f;		/* error in checksum */
    public static final int  DEV_PCTIMOUT = 0x01f73430;		/* time out error */
    public static final int  DEV_PCRESP = 0x01f73431;		    /* no response error */
    public static final int  DEV_PCFAIL = 0x01f73432;		    /* device failure */
    public static final int  DEV_PCCOMMOK = 0x01f73433;		/* ok */

    /**
     * These TP, UDP and KeTP disconnect codes follow the PC block, at 0x034 to 0x037, and do not
     * sit in the TP block at 0x011 to 0x01c.
     */
    public static final int  DEV_TPDISC = 0x01f73434;		    /* device disconnected */
    public static final int  DEV_TPUDPDISC = 0x01f73435;		/* socket disconnected */
    public static final int  DEV_KETPDISC = 0x01f73436;		/* socket disconnected */
    public static final int  DEV_KETPPOLLTIME = 0x01f73437;	/* polling frequency should be higher */
    /**
     * DEV_TPNEWOK below takes index 0x1ff, the last slot of this facility, far above DEV_LASTEXT.
     */
    public static final int  DEV_LASTEXT = 0x01f73438;		/* last device facility (error) number */

/* internal codes */
    public static final int  DEV_TPNEWOK = 0x01f735ff;		/* TP ok but new protocol: KeTP */
}
