package com.fenretro.lib.network.errorcodes;

/***************************************************
 ***** FACILITY DCE * (DEVICE CONTROL EXEC) *****
 ***************************************************/
public final class dce_code
{
    /**
     * 30 * 0x200 = 0x3C00. The first block runs from index 0x000 (0x01f73c00) up to DCE_LASTEXT at
     * 0x079. The second block starts at DCE_LUN_READ_CANCELLED, index 0x1c6, and ends at
     * DCE_BAD_SRVR_REQ, index 0x1ff.
     */
    public static final int  FACIL_DCE = 30;

    public static final int  DCE_NUSED_DDMOUNT = 0x01f73c00; 	/* ddapi mount failed */
    public static final int  DCE_NUSED_DDSTART = 0x01f73c01; 	/* ddapi start failed */
    /**
     * Index 0x002 (0x01f73c02) has no name in this class; DCE_RESOURC is index 0x003.
     */
    public static final int  DCE_RESOURC = 0x01f73c03; 	     /* error acquiring resource */
    public static final int  DCE_NUSED_DDDISM = 0x01f73c04; 	/* ddapi dismount failed */
    public static final int  DCE_NUSED_HALTED = 0x01f73c05; 	/* device halted by host */
    public static final int  DCE_NUSED_DMAINT = 0x01f73c06; 	/* device in maintenance state */
    public static final int  DCE_NUSED_RESTART = 0x01f73c07; 	/* device needs restart */
    public static final int  DCE_TRUNC = 0x01f73c08; 		/* truncated data string */
    public static final int  DCE_TOOLONG = 0x01f73c09; 		/* data string too long */
    public static final int  DCE_NUSED_STATE = 0x01f73c0a; 	/* illegal request at current state */
    public static final int  DCE_INVOP = 0x01f73c0b; 		/* invalid device operation code */
    public static final int  DCE_NUSED_NOLOAD = 0x01f73c0c; 	/* s02 load failed */
    public static final int  DCE_NUSED_BCC = 0x01f73c0d; 	     /* bcc error */
    public static final int  DCE_NUSED_RDERR = 0x01f73c0e; 	     /* error receiving s02 image */
    public static final int  DCE_NUSED_SLMOUNT = 0x01f73c0f; 	/* dslm mnt failed */
    public static final int  DCE_NUSED_SLDISM = 0x01f73c10; 	/* dslm dismount failed */
    public static final int  DCE_NUSED_BOARD = 0x01f73c11; 	/* can't find board */
    public static final int  DCE_NUSED_BRESOURC = 0x01f73c12; 	/* error acquiring board resource */
    public static final int  DCE_TCMOUNT = 0x01f73c13;           /* tcp/ip daemon mount failed */
    public static final int  DCE_TCDISM = 0x01f73c14;           /* tcp/ip daemon dismount failed */
    public static final int  DCE_NOCONN = 0x01f73c15;           /* device not connected */
    public static final int  DCE_NUSED_DISC = 0x01f73c16;          /* disconnecting */
    public static final int  DCE_NUSED_STOPPED = 0x01f73c17;       /* device halted */
    public static final int  DCE_NUSED_ACSERR = 0x01f73c18; 	/* device acs srv stopped */
    public static final int  DCE_SRVMNT = 0x01f73c19; 		     /* device services mount failed */
    public static final int  DCE_SRVDSM = 0x01f73c1a; 		     /* device services dismount failed */
    public static final int  DCE_NUSED_MSGDECODE = 0x01f73c1b; 	/* diag task msg decode error */
    public static final int  DCE_REQNOTSUP = 0x01f73c1c; 		/* requested service is not supported */
    public static final int  DCE_NUSED_PROTOCOL = 0x01f73c1d; 	/* protocol error */
    public static final int  DCE_NUSED_INPROG = 0x01f73c1e; 	/* another request in progress */
    public static final int  DCE_NUSED_ENCODE = 0x01f73c1f; 	/* encode error */
    public static final int  DCE_VERSION = 0x01f73c20; 		/* version number mismatch */
    public static final int  DCE_INVRQST = 0x01f73c21; 		/* invalid request */
    public static final int  DCE_NUSED_APSTART = 0x01f73c22; 	/* cannot start device application */
    public static final int  DCE_NUSED_CPSYNC = 0x01f73c23; 	/* coordinated protocol synch error */
    public static final int  DCE_NUSED_CPENDSYNC = 0x01f73c24; 	/* end of coordinated protocol */
    public static final int  DCE_NUSED_NOAPPREL = 0x01f73c25; 	/* no application relay */
    public static final int  DCE_NUSED_NOSERVREF = 0x01f73c26; 	/* no dce service reference */
    public static final int  DCE_NUSED_SINEC = 0x01f73c27; 	     /* handle request to sinec */
    public static final int  DCE_NUSED_APSTOP = 0x01f73c28; 	/* device application stopping */
    public static final int  DCE_NUSED_DUPOBJ = 0x01f73c29; 	/* duplicate object id */
    public static final int  DCE_NUSED_NOOBJ = 0x01f73c2a; 	/* no such object */
    public static final int  DCE_NUSED_OBJUSE = 0x01f73c2b; 	/* object inuse */
    public static final int  DCE_NUSED_RSREMBUF = 0x01f73c2c; 	/* responding sinec/remote buffer not used */
    public static final int  DCE_NUSED_RSRECNAK = 0x01f73c2d; 	/* responding sinec/nak received */
    public static final int  DCE_NUSED_RSRECREP = 0x01f73c2e; 	/* responding sinec/rep received */
    public static final int  DCE_NUSED_RSRECSTRT = 0x01f73c2f; 	/* responding sinec/start received */
    public static final int  DCE_NUSED_RSLOCBUF = 0x01f73c30; 	/* responding sinec/local buffer not used */
    public static final int  DCE_NUSED_RSSNDNAK = 0x01f73c31; 	/* responding sinec/nak sent */
    public static final int  DCE_NUSED_RSSNDREP = 0x01f73c32; 	/* responding sinec/rep sent */
    public static final int  DCE_NUSED_CLNTFAIL = 0x01f73c33; 	/* device client required by server
				       is not available */
    public static final int  DCE_SRVFATAL = 0x01f73c34; 		/* device server fatal error */
    public static final int  DCE_NUSED_BRDFAIL = 0x01f73c35; 	/* device must be reloaded */
    public static final int  DCE_3964RMOUNT = 0x01f73c36; 	/* 3964r mount failed */
    public static final int  DCE_DGDISM = 0x01f73c37; 		/* datagram dismount failed */
    public static final int  DCE_DGTIMEOUT = 0x01f73c38; 		/* datagram timeout error */
    public static final int  DCE_DGTOOLONG = 0x01f73c39; 		/* datagram packet exceeds max allowable size */
/*  General host codes returned by device server on a behalf of the
    external program */
    public static final int  DCE_NUSED_WAIT_TOUT = 0x01f73c3a; 	     /* timeout waiting for protocol */
                                           /* application response */
    public static final int  DCE_NUSED_NO_FREESRVR = 0x01f73c3b; 	/* no free server to be allocated for a device */
    public static final int  DCE_NUSED_NO_ACCESS = 0x01f73c3c; 		/* file access is not allowed */
    public static final int  DCE_NUSED_BUF_INUSE = 0x01f73c3d; 		/* buffer already in use */
    public static final int  DCE_NUSED_OPER_ERROR = 0x01f73c3e; 		/* error is propagated to the host
				       application window on the robot controller */
    public static final int  DCE_NUSED_BAD_NETL = 0x01f73c3f; 	/* bad network list table format */
    public static final int  DCE_NUSED_BAD_NETB = 0x01f73c40; 	/* bad network block table format */
    public static final int  DCE_LOGIN_FAIL = 0x01f73c41; 	/* login/password failure at
				       host's startup */

    public static final int  DCE_NUSED_BOOT_CNFG = 0x01f73c42; /* board bootfail,
                                               bad configuration */
    public static final int  DCE_FTP_ERROR = 0x01f73c43; 	/* ftp general error */
    public static final int  DCE_NUSED_TASK_DIE = 0x01f73c44;	/* ftp task die */
    public static final int  DCE_NUSED_BOARD_RST = 0x01f73c45;	/* ftp: board reset */
    public static final int  DCE_NO_HUP = 0x01f73c46;		    /* no tcpip hangup signal */
    public static final int  DCE_CONN_FAIL = 0x01f73c47; 		/* connection failed */
    public static final int  DCE_BAD_IPADDR = 0x01f73c48; 	/* invalid or unknown internet
				       server address */
    public static final int  DCE_NUSED_CLNT_ABORT = 0x01f73c49	/* accept socket connection failed
				       or client aborted  conn */
            ;
    public static final int  DCE_NUSED_FTPDISM = 0x01f73c4a; 	/* ftp server  dismount failed */
                                      /*  interruption codes */
    public static final int  DCE_NUSED_EIMVRSN = 0x01f73c4b; 	/* major EIM version mismatch */
    public static final int  DCE_NUSED_FTP_SRV_FATAL = 0x01f73c4c;/* fatal ftp server error */
    public static final int  DCE_NUSED_FTPMOUNT = 0x01f73c4d; 	/* ftp server mount failed */
    public static final int  DCE_NUSED_WATCH_DOG = 0x01f73c4e; 	/* watchdog has been fired */
    public static final int  DCE_EIMPFR = 0x01f73c4f;		    /* EIM initialization failure */
    public static final int  DCE_NUSED_RBCNEWER = 0x01f73c50; 	/* RBC ftp client is created after the tcp/ip daemon */
    public static final int  DCE_NUSED_NOGWSUPRT = 0x01f73c51; 	/* c-language does not support writing gateway table */
    /**
     * Successful uploads and downloads get codes from this sequence too, so a value from this
     * class does not by itself mean that something failed.
     */
    public static final int  DCE_UPLOADOK = 0x01f73c52; 		/* upload performed successfully */
    public static final int  DCE_UPLOADFL = 0x01f73c53; 		/* upload can't be performed */
    public static final int  DCE_HOST_ADD = 0x01f73c54; 		/* unable to add the host to host table */
    public static final int  DCE_GATEWAY_ADD = 0x01f73c55; 	/* unable to add the host to gateway table */
    public static final int  DCE_CONNACCEPT = 0x01f73c56; 	/* connection already accepted */
    public static final int  DCE_NUSED_DETACHED = 0x01f73c57; 	/* tcp/ip daemon detached */
    public static final int  DCE_NUSED_ATTACHED = 0x01f73c58; 	/* tcp/ip daemon attached */
    public static final int  DCE_LOSTCONN = 0x01f73c59; 		/* connection with client is lost */
    public static final int  DCE_EXITING = 0x01f73c5a; 		/* ftp connection is exiting */
    public static final int  DCE_NUSED_SENTEXCEPT = 0x01f73c5b;	/* SEND MSG_OOB to FTP server failed */
    public static final int  DCE_NUSED_SENTNAK = 0x01f73c5c;	/* SEND file ACK */
    public static final int  DCE_NUSED_SNDFILNAM = 0x01f73c5d;	/* SEND file CHAN connection is busy */
    public static final int  DCE_NUSED_SNDDIRNAM = 0x01f73c5e;	/* SEND directory CHAN connection is busy */
    public static final int  DCE_NUSED_SNDFIL = 0x01f73c5f;	    /* SEND file CHAN connection with client */
    public static final int  DCE_NUSED_SNDABORT = 0x01f73c60;	/* SEND file ABORT connection is exiting */
    public static final int  DCE_NUSED_HOSTSNDABORT = 0x01f73c61;/* SEND file ABORT FTP connection */
    public static final int  DCE_NUSED_RCVFIL = 0x01f73c62;		/* RECEIVE file CHAN connection with client */
    public static final int  DCE_NUSED_RCVFILDONE = 0x01f73c63;	/* fill_todev file fails */
    public static final int  DCE_NUSED_DELFILEDONE = 0x01f73c64;/* DELETE file fails */
    public static final int  DCE_NUSED_RENFILEDONE = 0x01f73c65;/* DELETE file fails */
    public static final int  DCE_DOWNLOADOK = 0x01f73c66; 	/* download performed successfully */
    public static final int  DCE_DOWNLOADFL = 0x01f73c67; 	/* download can't be performed */
    public static final int  DCE_CMD_STR_FORMAT = 0x01f73c68; 	/* bad ftp command string format */
    public static final int  DCE_HOST_EXISTS = 0x01f73c69; 	/* unable to add the host to host table,
				       already exists */
    public static final int  DCE_PING_TMO = 0x01f73c6a; 		/* ping connection timeout was expired */
    /**
     * DCE_NOTCONN, DCE_ADDRINUSE, DCE_CONNREFUSED, DCE_INVAL, DCE_PIPE, DCE_CONNRESET and
     * DCE_TIMEDOUT each have an E-prefixed twin in the second block with a different value. For
     * example, "address in use" is 0x01f73c6e here and 0x01f73dcb as DCE_EADDRINUSE. A test
     * against one of the pair never matches the other.
     */
    public static final int  DCE_NOTCONN = 0x01f73c6b;		    /* s required for this operation */
    public static final int  DCE_DISCONNSOCK = 0x01f73c6c; 	/* already disconnected socket */
    public static final int  DCE_WRONGCONN = 0x01f73c6d; 		/* wrong connection role */
    public static final int  DCE_ADDRINUSE = 0x01f73c6e;		/* address already in internet use */
    public static final int  DCE_CONNREFUSED = 0x01f73c6f;	    /* connection refused */
    public static final int  DCE_INVAL = 0x01f73c70;		    /* invalid or unknown error code */
    public static final int  DCE_PIPE = 0x01f73c71;		        /* broken pipe */
    public static final int  DCE_CONNRESET = 0x01f73c72;		/* connection reset by peer */
    public static final int  DCE_TIMEDOUT = 0x01f73c73;		/* connection timed out */
    public static final int  DCE_DESTADDRREQ = 0x01f73c74; 	/* operation requires connection,
				      client destination address */
    public static final int  DCE_MODEM_MOUNT = 0x01f73c75; 	/* modem daemon mount failed */
    public static final int  DCE_NUSED_PPP_MOUNT = 0x01f73c76; 	/* PPP daemon mount failed */
    public static final int  DCE_BADLUN = 0x01f73c77; 		/* virtual terminal device invalid Lun */
    public static final int  DCE_NETUNREACH = 0x01f73c78; 	/* network unreachable */
    /**
     * This is one above DCE_NETUNREACH (index 0x078), the highest code in the first block. The
     * next block starts at index 0x1c6, so the indexes from 0x07a to 0x1c5 carry no name in this
     * class.
     */
    public static final int  DCE_LASTEXT = 0x01f73c79; 	    /* last device facility (error) number */

    /**
     * This block fills indexes 0x1c6 to 0x1ff without a gap, 58 codes in all. 0x3C00 + 0x200 =
     * 0x3E00 is where facility 31 begins, so there is no free index above this block. A new code
     * fits only among the unnamed indexes below 0x1c6.
     */
    public static final int  DCE_LUN_READ_CANCELLED = 0x01f73dc6;/* LUN read cancelled */
    public static final int  DCE_LUN_READ_IN_PROG = 0x01f73dc7;	 /* LUN read in progress */
    public static final int  DCE_LUN_POOL = 0x01f73dc8;	    	 /* LUN poolo */
    public static final int  DCE_ENOBUFS = 0x01f73dc9;	        /* ENOBUFS */
    public static final int  DCE_EINPROGRESS = 0x01f73dca;	 /* EINPROGRESS */
    public static final int  DCE_EADDRINUSE = 0x01f73dcb;    /* EADDRINUSE */
    public static final int  DCE_ECONNREFUSED = 0x01f73dcc;  /* ECONNREFUSED 	*/
    public static final int  DCE_NOSESSION = 0x01f73dcd;	     /* NOSESSION */
    public static final int  DCE_ENOTCONN = 0x01f73dce;		 /* ENOTCONN  */
    /**
     * The descriptions of the ping and pong codes include normal outcomes, such as a running timer
     * or a matching pong. These share the sequence with real failures, so a handler has to tell
     * them apart by value.
     */
    public static final int  DCE_PING_CONTINUE = 0x01f73dcf;	/* ping timer still running  */
    public static final int  DCE_PING_SLOW = 0x01f73dd0;		/* ping was slow or no ping was received  */
    public static final int  DCE_PONG_INSYNC = 0x01f73dd1;	    /* pong received, matches ping  */
    public static final int  DCE_PONG_OUTSYNC = 0x01f73dd2;	    /* pong does NOT match ping  */
    public static final int  DCE_CHILD_DEFAULT_CASE = 0x01f73dd3;	    /* default case on children switch  */
    public static final int  DCE_EINVAL = 0x01f73dd4;		/* invalid or unknown error code */
    public static final int  DCE_EPIPE = 0x01f73dd5;		    /* broken pipe */
    public static final int  DCE_ECONNRESET = 0x01f73dd6;	/* connection reset by peer */
    public static final int  DCE_ETIMEDOUT = 0x01f73dd7;		/* connection timed out */
    public static final int  DCE_MAGIC_ERROR = 0x01f73dd8;	/* magic number in received header is not correct */
    public static final int  DCE_HEADER_READ_ERROR = 0x01f73dd9;	/* error occured when reading header */
    public static final int  DCE_READ_LEN_ERROR = 0x01f73dda;	/* error occured when reading the length of data */
    public static final int  DCE_PING_CALLBACK = 0x01f73ddb;		/* callback has been called */
    public static final int  DCE_PING_ALRREG = 0x01f73ddc;		/* ping handler already registered */
    public static final int  DCE_PING_POOL = 0x01f73ddd;		/* ping handler not still registered */
    /**
     * DCE_PING, DCE_PONG, DCE_ONLINE and DCE_TMO_RESTART are described as messages rather than
     * errors, yet they take consecutive values from the same sequence (0x1de to 0x1e1).
     */
    public static final int  DCE_PING = 0x01f73dde;		            /* Ping request message */
    public static final int  DCE_PONG = 0x01f73ddf;		            /* Pong request message */
    public static final int  DCE_ONLINE = 0x01f73de0;		        /* DCEPT_ONLINE message */
    public static final int  DCE_TMO_RESTART = 0x01f73de1;		    /* DCEPT_RESTART message */
    public static final int  DCE_NOTAVAIL = 0x01f73de2;		        /* network interface not available */
    public static final int  DCE_INVBOOTDEV = 0x01f73de3;		    /* invalid boot device */
    public static final int  DCE_INVBPPROC = 0x01f73de4;		    /* invalid network processor unit */
    /**
     * From here through DCE_IDRAM the descriptions name steps in progress (initializing,
     * configuring, attaching, setting, reading, writing, switching). Only DCE_UNEXP among them is
     * described as a fault.
     */
    public static final int  DCE_INITBP = 0x01f73de5;		        /* initializing network processor */
    public static final int  DCE_CONFIGNETIF = 0x01f73de6;		    /* configuring the network interface */
    public static final int  DCE_ATTACHTCPIP = 0x01f73de7;		    /* attaching to tcp/ip protocol */
    public static final int  DCE_SETIPADDR = 0x01f73de8;		    /* setting local internet address */
    public static final int  DCE_SETREMUSER = 0x01f73de9;		    /* setting remoute user identifier */
    public static final int  DCE_DEVREAD = 0x01f73dea;		        /* reading from DEV device */
    public static final int  DCE_DEVWRITE = 0x01f73deb;		        /* writing to DEV device */
    public static final int  DCE_UNEXP = 0x01f73dec;		        /* unexpected server behavior */
    public static final int  DCE_IDRAM = 0x01f73ded;		        /* switching to sram image */
    public static final int  DCE_BUFFOVL = 0x01f73dee;		        /* buffer overflow */
    public static final int  DCE_ABORT_FAIL = 0x01f73def;		    /* ABORT command failed */
    public static final int  DCE_CLNT_STATE = 0x01f73df0;		    /* invalid client state for request */
    public static final int  DCE_ILL_BUF = 0x01f73df1;		        /* io buffer does not exist or
				       not an output buffer or
				       not a permanent buffer for
				       get_fultodev requests */
    public static final int  DCE_BAD_CMD = 0x01f73df2;		        /* invalid command */
    public static final int  DCE_NO_SUCHSRVR = 0x01f73df3;		    /* no such server */
    public static final int  DCE_INVALID = 0x01f73df4;		        /* invalid argument */
    public static final int  DCE_BAD_REQ = 0x01f73df5;		        /* client request is not valid for
				       this server */
    public static final int  DCE_CMND_OVFL = 0x01f73df6;		    /* offered command line overflow */
    public static final int  DCE_NO_PCKT = 0x01f73df7;		        /* no input FTP packet are received */
    public static final int  DCE_QUIT_TOUT = 0x01f73df8;		    /* client timeout during quit sequence */
    public static final int  DCE_UNKN_INTP = 0x01f73df9;		    /* unknown ftp TYPE */
    public static final int  DCE_BAD_VRSN = 0x01f73dfa;		        /* invalid ftp connection version */
    public static final int  DCE_BAD_ADDR = 0x01f73dfb;		        /* ftp connection address must be changed */
    public static final int  DCE_BAD_ARGS = 0x01f73dfc;		        /* criticla  FTP arguments are lost */
    public static final int  DCE_NO_FTP = 0x01f73dfd;		        /* FTP connection does not exist,
			    	                   but it is required for  this operation */
    public static final int  DCE_BAD_CLNT_REQ = 0x01f73dfe;		    /* client requests are forbidden */
    /**
     * This is the last slot of facility 30 (0x3C00 + 0x1ff = 0x3DFF). The next value, 0x01f73e00,
     * would be index 0 of facility 31.
     */
    public static final int  DCE_BAD_SRVR_REQ = 0x01f73dff;		    /* server requests are forbidden */
}
