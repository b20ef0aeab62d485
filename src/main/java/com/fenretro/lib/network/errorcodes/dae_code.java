package com.fenretro.lib.network.errorcodes;

/*************************************************
 ***** FACILITY DAE * (DATA EXCHANGE) *****
 *************************************************/
public final class dae_code
{
    /**
     * 32 * 0x200 = 0x4000, so the codes start at 0x01f74000. Index 0 (DAE_NUSED_MEM) is a real
     * code here.
     */
    public static final int  FACIL_DAE = 32;

    public static final int  DAE_NUSED_MEM = 0x01f74000;     /* memory */
    public static final int  DAE_NUSED_NYET = 0x01f74001;     /* not yet implemented */
    public static final int  DAE_NUSED_DTYPMIS = 0x01f74002;	/* data type mismatch */
    public static final int  DAE_NUSED_NALLWD = 0x01f74003;
    public static final int  DAE_NUSED_BOUNDS = 0x01f74004;	/* array bounds error */
    public static final int  DAE_NUSED_NOFLD = 0x01f74005;	/* no field */
    public static final int  DAE_DVTOUT = 0x01f74006;		    /* device timeout */
    public static final int  DAE_NUSED_DVLUN = 0x01f74007;	/* device logical unit number inval */
    public static final int  DAE_SRVRIDX = 0x01f74008;		/* idx for prop specified in out data mgr is too large */
    public static final int  DAE_NUSED_RECNEST = 0x01f74009;	/* recording nesting level exceeds limit */
    public static final int  DAE_NUSED_ROACCESS = 0x01f7400a;/* attempt to write a read-onlyvariable */
    public static final int  DAE_NUSED_NOPAR = 0x01f7400b;    /* no parameter passed */
    public static final int  DAE_NUSED_VARUNINIT = 0x01f7400c;/* variable used before init */
    public static final int  DAE_NUSED_NIO_NOT_INIT = 0x01f7400d;	/* task not initialized */
    public static final int  DAE_NUSED_NIO_BAD_INIT = 0x01f7400e;	/* task not busy */
    public static final int  DAE_SRVROPR = 0x01f7400f;		/* events properties effective */
    /**
     * The internal codes below take indexes 0x1f8 to 0x1ff, and 0x1ff is the last slot of this
     * facility. A further internal code cannot go above DAE_NUSED_NIO_SSTM_PFAIL (0x01f741ff)
     * without reaching 0x01f74200, which is index 0 of facility 33.
     */
    public static final int  DAE_LASTEXT = 0x01f74010;		/* last extern code */

/* internal codes */
    public static final int  DAE_NUSED_DVCCODE = 0x01f741f8,
            DAE_NUSED_DVCSTAGE = 0x01f741f9,
            DAE_NUSED_NESTLEV = 0x01f741fa,
            DAE_NUSED_PARAM = 0x01f741fb,
            DAE_NUSED_RQUNKNWN = 0x01f741fc,
            DAE_NUSED_DTYPUNK = 0x01f741fd,
            DAE_NUSED_NIO_UNID_SSTMQ = 0x01f741fe,
            DAE_NUSED_NIO_SSTM_PFAIL = 0x01f741ff;
}
