package com.fenretro.lib.network.errorcodes;

public final class itr_code {
	/**
	 * 0x17 is facility 23. Its block runs from 32976384 to 32976895, that is 32964608 + 23 * 512
	 * plus an index. It begins right after the last HOS code, HOS_BAD_COMPOSE (32976383).
	 */
	public static final int FACIL_ITR = 0x17;
	/**
	 * This is index 0, the block base. No other facility here names index 0, and the codes below
	 * start at index 1.
	 */
	public static final int ITR_FIRST=32976384;
	public static final int ITR_ERR_SYSTEM=32976385;  //<! Error in system call
	public static final int ITR_NET_TIMEOUT=32976386;  //<! Timeout
	public static final int ITR_NOT_CONNECTED=32976387;  //<! Client disconnected
	public static final int ITR_POP_CONNECT_ERR=32976388;  //<! POP server failed login procedure
	/**
	 * This code reports a successful connection, yet it lies in the same numeric range as the
	 * failures around it. A range check alone cannot separate it from them.
	 */
	public static final int ITR_MAIL_CONNECT_OK=32976389;  //<! Connected to POP server
	public static final int ITR_MAIL_AUTH_FAIL=32976390;  //<! Failed authentication
	public static final int ITR_MAIL_AUTH_UNAV=32976391;  //<! Authentication Unavailable
	public static final int ITR_AUTH_NO_RESP=32976392;  //<! No Authentication response
	public static final int ITR_SMTPSERV_ERR=32976393; //<! SMTP Server Error
	public static final int ITR_NO_RECP=32976394; //<! No Recipients
	public static final int ITR_ENCDEC_ERR=32976395; //<! Encoding/ Decoding Error
	public static final int ITR_MAIL_MSG_UNAV=32976396; //<! Message Unavailable on Server
	public static final int ITR_MAIL_NO_BUF=32976397; //<! Insufficient Buffer
	public static final int ITR_MAILC_CNF=32976398; //<! Client UUI/CC not configured
	public static final int ITR_UU_MAILC_INV_CMD=32976399;
	public static final int ITR_MAILC_NO_CMD_IN_SUBJ=32976400;
	public static final int ITR_MAILC_RESTINPROGR=32976401;
	public static final int ITR_CMDABORT=32976402;
	public static final int ITR_MAIL_ID_ERR=32976403;	 //<! Id Verification Failed
	public static final int ITR_OPABORTED=32976404; //<! Operation Aborted
	public static final int ITR_MAIL_KEY_INVALID=32976405; //<! Key Invalid
	public static final int ITR_MAIL_NO_CRED=32976406; //<! No Credentials
	public static final int ITR_MAIL_ABS_MBOX=32976407; //<! Store Absent
	public static final int ITR_MBOXCREATE=32976408; //<! Error in Opening Mailbox
	public static final int ITR_INV_RESP_SYNTAX=32976409; //<! Invalid Server Reponse Syntax
	public static final int ITR_STATUS_MISMATCH=32976410; //<! Client and Server have different status
	public static final int ITR_EXT_NOT_AVAILABLE=32976411; //<! Service extension not available
	public static final int ITR_POP_CAPA_ERR=32976412;  //<! Could not retrieve POP server capabilities
	public static final int ITR_POP_CMD_ERR=32976413;  //<! Could not execute command to POP server
	public static final int ITR_INV_RESP_STATUS=32976414;  //<! POP server returned invalid status response
	public static final int ITR_EMAIL_CLIENT=32976415;  //<! Email client not configured
	public static final int ITR_SOCK_ERR=32976416;  //<! Socket error or timeout
	public static final int ITR_TERM_NOT_FOUND=32976417;
	public static final int ITR_C4GMAIL_SKIP=32976418;		// go to next message
	public static final int ITR_PFINPROGRESS=32976419;  //<! file operation already in progress
	public static final int ITR_MAILTOOLARGE=32976420;  //<! mail size too large
	public static final int ITR_INV_ADDR = 32976421;	//<! Invalid destination address in mail header
	public static final int ITR_AP_NOT_FOUND = 32976422;  //<! Authentication profile not found
	/**
	 * This is index 39, one above ITR_AP_NOT_FOUND, and it closes the lower run. Indices 40 to 449
	 * are unassigned.
	 */
	public static final int ITR_LASTEXT		= 32976423; //Not Used
//Wget errors.
	public static final int ITR_RETRYAGAIN=32976834; //!< RETRY error number
	public static final int ITR_WGET_INV_PAR=32976835;  //!< Invalid parameters
//CONERROR Error codes
	public static final int ITR_NOCONERROR=32976836; //!< No error occured
	public static final int ITR_HOSTERR=32976837; //!< Unable to resolve host address.
	public static final int ITR_CONSOCKERR=32976838; //!< Unable to select a socket
	public static final int ITR_CONERROR=32976839;//!< Connection error.
	public static final int ITR_CONSSLERR=32976840; //!< Could not establish sll connection.
	public static final int ITR_CONIMPOSSIBLE=32976841; //!< Impossible
	public static final int ITR_NEWLOCATION=32976842; //!< New location received for
	public static final int ITR_NOTENOUGHMEM=32976843; //!< Not enough memory.
	public static final int ITR_CONPORTERR=32976844; //!< port value is illegal.
	public static final int ITR_CONCLOSED=32976845; //!< connection is close
//FTPRETR Error codes
	public static final int ITR_FTPOK=32976846;  //!< ftp successful return code
	public static final int ITR_FTPLOGINC=32976847; //!< Incorrect login.
	public static final int ITR_FTPLOGREFUSED=32976848; //!< Login refused
	public static final int ITR_FTPPORTERR=32976849;  //!< ftp port value is illegal
	public static final int ITR_FTPSYSERR=32976850;
	public static final int ITR_FTPNSFOD=32976851; //!< No Such File or Directory.
	/**
	 * This is the retrieve success result, and it is distinct from ITR_FTPOK (32976846). A check
	 * for one does not accept the other.
	 */
	public static final int ITR_FTPRETROK=32976852; //!< retrieve successful return code
	public static final int ITR_FTPUNKNOWNTYPE=32976853;  //!< unknown server response received
	public static final int ITR_FTPRERR=32976854;  //!< server signaled transfer not accepted error
	public static final int ITR_FTPREXC=32976855; //!< ftp retrieve limit exceeded
	public static final int ITR_FTPSRVERR=32976856;
	public static final int ITR_FTPRETRINT=32976857;
	public static final int ITR_FTPRESTFAIL=32976858; //!< failed to send REST command
	public static final int ITR_URLERROR=32976859;
//Download errors.
	public static final int ITR_FOPENERR=32976860;  //!< Could not open local file.
	public static final int ITR_FOPEN_EXCL_ERR=32976861; //!< Could not open local file for writing in exclusive mode.
	public static final int ITR_FWRITEERR=32976862;  //!< Error in write with buf in fwrite
//HTTP erros.
	public static final int ITR_HOK=32976863;  //!< HTTP successful code
	public static final int ITR_HLEXC=32976864; //!< exceeded HTTP redirection limit
	public static final int ITR_HEOF=32976865; //!< premature end of file/connnection
	public static final int ITR_HERR=32976866; //!< failed to send GET request
	/**
	 * This is a generic success result, and it is distinct from ITR_FTPOK, ITR_FTPRETROK and
	 * ITR_HOK. Each success path has its own value.
	 */
	public static final int ITR_RETROK=32976867; //!< Successful return code.
	public static final int ITR_RECLEVELEXC=32976868; //!< Exceeded recursion depth.
	public static final int ITR_FTPACCDENIED=32976869;  //!< FTP acess denied.
	public static final int ITR_WRONGCODE=32976870;
	public static final int ITR_FTPINVPASV=32976871;  //!< Invalid response to PASV
	public static final int ITR_FTPNOPASV=32976872; //!< Cannot set PACV:
	public static final int ITR_CONTNOTSUPPORTED=32976873; //!< Cont option not supported
	public static final int ITR_RETRUNNEEDED=32976874; //!< retrieve issue but not needed
	public static final int ITR_RETRFINISHED=32976875; //!< retrive finish
	public static final int ITR_READERR=32976876;  //!< read error
	public static final int ITR_TRYLIMEXC=32976877;
	public static final int ITR_URLBADPATTERN=32976878; //!< bad pattern in URL
	public static final int ITR_FILEBADFILE=32976879;  //!< bad file in narrow
	public static final int ITR_RANGEERR=32976880; //!< wrong range passed
	public static final int ITR_RETRBADPATTERN=32976881; //!< bad pattern in retrieve option.
	public static final int ITR_RETNOTSUP=32976882;  //!< recursive retrieve not supported.
	/**
	 * This is a success result for the robots.txt lookup, placed right before ITR_NOROBOTS, which
	 * is a failure.
	 */
	public static final int ITR_ROBOTSOK=32976883; //!< robots.txt return code
	public static final int ITR_NOROBOTS=32976884; //!< robots.txt not found.
	public static final int ITR_PROXERR=32976885; //!< problem with connect_to_proxy.
	public static final int ITR_AUTHFAILED=32976886;  //!< authorisation failed or not supported.
	public static final int ITR_QUOTEXC=32976887;  //!< exceeded quota.
	public static final int ITR_WRITEFAILED=32976888; //!< Not all requested bytes were written.
	public static final int ITR_SSLINITFAILED=32976889;  //!< SSL cannot be initialised.
	public static final int ITR_MAIL_INIT=32976890;  //!< Failed to initialize
	
	public static final int ITR_CLIENT_ERROR=32976891;  //!< error in fenretroLib client application
	public static final int ITR_BUF_TOO_SMALL=32976892;  //!< buffer passed is not sufficient
	public static final int ITR_NO_AUTH=32976893;		//<! No Authentication
	public static final int ITR_INVALID_PAR=32976894;  //!< Invalid parameter
	/**
	 * This is index 511, the last slot of the ITR block. The next number, 32976896, would be the
	 * base of facility 24.
	 */
	public static final int ITR_LAST=32976895;
}//	end of the ITR package error codes.
