package com.fenretro.lib.network.errorcodes;

/// \brief definitions for rsi error codes

public final class vhe_code {
    /// \defgroup stdrsi Standard error code
    /// \{
    /// predefined vhe base error codes
    public final static int FACIL_VHE        =     0x7E;		    ///< base module error code

    /**
     * Every code in this class is this base plus a fixed offset, e.g. VHE_ERR_SYSTEM = 1 +
     * 33029120 = 33029121. No constant uses offset 0, so no code here equals the base itself. The
     * base is written in decimal and is not computed from FACIL_VHE. Even the largest value,
     * 33029631, is far inside the int range. All of these are compile-time constants, which Java
     * copies into every class that refers to them. Changing a base or an offset therefore takes
     * effect elsewhere only after those classes are recompiled.
     */
    public final static int VHE_FIRST		=  33029120; ///< first error code
/// \}

    /// \defgroup    servosys libservosys
    /// \{
    public final static int VHE_ERR_SYSTEM	=			 	       (1+VHE_FIRST); ///< error in system call
    public final static int VHE_BAD_LANG	=				       (2+VHE_FIRST); ///< error in language codes
    public final static int VHE_LANG_NOT_LOADED	=		       (3+VHE_FIRST); ///< language not loaded
    /// \}


    /// \defgroup    elog     logger
    /// \{
    public final static int VHE_LGENOTOPEN       =	      		   (4+VHE_FIRST); ///< log file not open
    public final static int VHE_INVLOGTYPE 	=		 	   (5+VHE_FIRST); ///< invalid log type in logrec
    public final static int VHE_BAD_LOG_REC  =				   (6+VHE_FIRST); ///< bad record in log file

    public final static int VHE_ENOTDIR          =			   (7+VHE_FIRST); ///< directory does not exist
    public final static int VHE_NOFCB 		=			           (8+VHE_FIRST); ///< no fcb/lcb free
    public final static int VHE_BADBLK_START 	=			   (9+VHE_FIRST); ///< bad block at start of flash
    public final static int VHE_BADBLK_END 	=		           (10+VHE_FIRST); ///< bad block at end of flash
    public final static int VHE_BADBLK_ENDS 	=		           (11+VHE_FIRST); ///< one of these block are bad
    public final static int VHE_FLASHCHKSUM	=			   (12+VHE_FIRST); ///< flash chksum of flash params
    public final static int VHE_NVRAMCHKSUM	=			   (13+VHE_FIRST); ///< NVram checksum
    /**
     * Zip errors are spread over three runs: offsets 14 to 18 here, VHE_ZIP_INTERNAL at 39, and
     * 389 to 411 further down. A test for any zip failure by range needs all three.
     */
    public final static int VHE_ZIP_END_OF_LIST_OF_FILE    =	   (14+VHE_FIRST);
    public final static int VHE_ZIP_EOF         =			   (15+VHE_FIRST); ///< unexpected end of zip file
    public final static int VHE_ZIP_PARAMERROR  =		           (16+VHE_FIRST); ///< wrong parameters in a function
    public final static int VHE_BADZIPFILE      =			   (17+VHE_FIRST); ///< internal inconsintency in zip file
    public final static int VHE_ZIPCRCERROR     =			   (18+VHE_FIRST); ///< crc error in zip file
    public final static int VHE_INVLOGVRSN 	=		 	   (19+VHE_FIRST); ///< invalid version number in rec
    public final static int VHE_ACTLOGFAIL 	=		 	   (20+VHE_FIRST); ///< not enough mem for an active log
    /// \}

  /// \defgroup    usrdb    user db
  /// \{

    public final static int VHE_USRDB_NOTCHANGE	=		   (21+VHE_FIRST); ///< user db not change
    public final static int VHE_USRDB_FULL 	=		 	   (22+VHE_FIRST); ///< user db full
    public final static int VHE_USRDB_NOREC 	=			   (23+VHE_FIRST); ///< user rec not present
    public final static int VHE_USRDB_BADFILE	=			   (24+VHE_FIRST); ///< user file not valid
    public final static int VHE_USRDB_INEXIST	=			   (25+VHE_FIRST); ///< user db inexistent
    /**
     * Offset 125 is out of sequence here. It fills the hole between VHE_AP_NOT_SUPPORTED (124) and
     * VHE_NUSED_FAULT_AP_FW_UPGRADE (126) further down. Offsets do not follow source order, so
     * search the whole class before picking a number for a new code. Two constants with the same
     * offset cannot be told apart.
     */
    public final static int VHE_USRDB_EXIST	=			   (125+VHE_FIRST); ///< user db yet exis
    /**
     * Offset 136 likewise fills the hole between VHE_WAP_LOW_SIGNAL (135) and VHE_TP_UPDT (137)
     * further down.
     */
    public final static int VHE_USRDB_NOGROUP	=		 	   (136+VHE_FIRST); ///< user db no group
    /// \}

    /// \defgroup    lib_fileos    libfileos
    /// \{
    public final static int VHE_CREATFILE        =			   (26+VHE_FIRST); ///< error in allocating new file
    public final static int VHE_OPENFILE         =			   (27+VHE_FIRST); ///< error in opening file
    public final static int VHE_SEEKFILE         =			   (28+VHE_FIRST); ///< error in seeking file
    public final static int VHE_WRITEFILE        =			   (29+VHE_FIRST); ///< error in writing into
    public final static int VHE_CLOSEFILE        =			   (30+VHE_FIRST); ///< error in closing
    public final static int VHE_CLOSEDIR         =			   (31+VHE_FIRST); ///< error in closing dir
    public final static int VHE_DELFILE          =			   (32+VHE_FIRST); ///< error in deleting
    /// \}

    /// \defgroup    lib_fileos    libfileos
    /// \{
    public final static int VHE_USBSTART         =			   (33+VHE_FIRST); ///< error init usb
    public final static int VHE_NFSMOUNT         =			   (34+VHE_FIRST); ///< error start microcal nfs
    /// \}


    /// \defgroup    user_users    USER DISK
    /// \{
    public final static int VHE_USRDB_DFLT 	=		        (35+VHE_FIRST); ///< user db incorrect
    public final static int VHE_USRDB_DEL       =	            (36+VHE_FIRST); ///< user db delete
    /// \}


    /// \defgroup    lib_elogmgr  Library elogmgr
    /// \{
    public final static int  VHE_INT_LOG	=		         (37+VHE_FIRST); ///< internal error in log texts file
    public final static int  VHE_BLK_NOTOWNER	=        	 (38+VHE_FIRST); ///< Blocking not owned tsk.
    /// \}

    /// \defgroup    extzip_capflibrsi  ZIP error codes
    /// \{
    /// return error messages from zip and unzip functions
    public final static int VHE_ZIP_INTERNAL	=        	 (39+VHE_FIRST);
    /// \}

    /// \defgroup    xdrrpc_capflibrsi  RPC error codes
    /// \{
    public final static int VHE_RPC_ANTENCODEARGS = 40+VHE_FIRST; ///< RPC failure: error encoding args
    /**
     * Together with the entry above, the RPC failures fill offsets 40 to 54 with no gap, that is
     * 33029160 to 33029174.
     */
    public final static int VHE_RPC_CANTDECODERES = 41+VHE_FIRST; ///< RPC failure: error decoding res
    public final static int VHE_RPC_CANTSEND      = 42+VHE_FIRST; ///< RPC failure: error sending
    public final static int VHE_RPC_CANTRECV      = 43+VHE_FIRST; ///< RPC failure: error receving
    public final static int VHE_RPC_TIMEDOUT      = 44+VHE_FIRST; ///< RPC failure: rpc timed out
    public final static int VHE_RPC_VERSMISMATCH  = 45+VHE_FIRST; ///< RPC failure: versions mismatched
    public final static int VHE_RPC_AUTHERROR     = 46+VHE_FIRST; ///< RPC failure: authentication error
    public final static int VHE_RPC_PROGUNAVAIL   = 47+VHE_FIRST; ///< RPC failure: program unavailable
    public final static int VHE_RPC_PROGVERSMISMATCH = 48+VHE_FIRST; ///< RPC failure: program version mismatched
    public final static int VHE_RPC_PROCUNAVAIL   = 49+VHE_FIRST; ///< RPC failure: procedure unavailable
    public final static int VHE_RPC_CANTDECODEARGS = 50+VHE_FIRST; ///< RPC failure: remote can't decode arguments
    public final static int VHE_RPC_SYSTEMERROR   = 51+VHE_FIRST; ///< RPC failure: remote generic error
    public final static int VHE_RPC_UNKNOWNHOST   = 52+VHE_FIRST; ///< RPC failure: Unknown host
    public final static int VHE_RPC_PMAPFAILURE   = 53+VHE_FIRST; ///< RPC unable to circuit/datagram
    public final static int VHE_RPC_PROGNOTREGISTERED = 54+VHE_FIRST; ///< program not registered
    /// \}

    /// \defgroup    libdnds    DNS and multiple latch
    /// \{
    public final static int VHE_LATCH_NO_AVAIL      = 55+VHE_FIRST; ///< no latch available
    public final static int VHE_LATCH_NOT_FOUND     = 56+VHE_FIRST; ///< no such latch
    public final static int VHE_NEW_SOFTWARE        = 57+VHE_FIRST; ///< version update requested
    public final static int VHE_INV_IP_ADDR  		= 58+VHE_FIRST; ///< incorrect ip address format
    /// \}

    /// \defgroup    libdnds    FTP problems
    /// \{
    public final static int VHE_EACCES       	= 59+VHE_FIRST; ///< access denied when trying to connect with ftp
    /// \}

    public final static int VHE_DNS_FAIL 	    = 60+VHE_FIRST; ///< dns failure

    /// \defgroup    liblanslave
    /// \{
    public final static int VHE_HOST_ADD        = 61+VHE_FIRST; ///< error adding host
    public final static int VHE_HOSTGATEWAY_INIT= 62+VHE_FIRST; ///< error initializing host gateway
    /// \}

    /// \defgroup CDROM
    /// \{
    public final static int VHE_CD_NOTMOUNTED   = 63+VHE_FIRST; ///< cdrom drive not mounted
    public final static int VHE_NO_DISK         = 64+VHE_FIRST; ///< no disk for the drive selected
    public final static int VHE_CD_UNKNOWNFS    = 65+VHE_FIRST; ///< cdrom uknown fs
    public final static int VHE_DISK_WRITE_PROTECED = 66+VHE_FIRST; ///< disk mounted is write protect
    public final static int VHE_DISK_NOTFORMATTED= 67+VHE_FIRST; ///< disk mounted not formatted
    public final static int VHE_MODULE_INVALID_VERSION= 68+VHE_FIRST; ///< VxWorks module invalid version
    public final static int VHE_MODULE_READ_ERROR= 69+VHE_FIRST; ///< VxWorks module read error
    public final static int VHE_MODULE_CRC_ERROR= 70+VHE_FIRST; ///< VxWorks module CRC error
    public final static int VHE_NOT_A_CSW_FILE	= 71+VHE_FIRST; ///< RC system file error
    public final static int VHE_NEW_BL          = 72+VHE_FIRST; ///< BOOT code version update requested
    public final static int VHE_NEW_SW_BL       = 73+VHE_FIRST; ///< BOOT+System code version update requested
    public final static int VHE_LOG_SOURCE_TEXT = 74+VHE_FIRST; ///< log source with no text source
    public final static int VHE_NO_SUCH_ERROR   = 75+VHE_FIRST; ///< no such error code
    /// \}

    /// \defgroup SNTP
    /// \{
    public final static int VHE_SNTP_SET_TIME_ERR = 76+VHE_FIRST; ///< sntp error set time
    public final static int VHE_SNTP_GET_TIME_ERR = 77+VHE_FIRST; ///< sntp error get time
    public final static int VHE_SNTP_INVALID_PAR  = 78+VHE_FIRST; ///< sntp invalid parameter
    /**
     * VHE_SNTP_INV_IP_ADDR (79) is a separate value from VHE_INV_IP_ADDR (58).
     */
    public final static int VHE_SNTP_INV_IP_ADDR  = 79+VHE_FIRST; ///< sntp invalid IP addr.
    public final static int VHE_SNTP_INV_TIMEOUT  = 80+VHE_FIRST; ///< sntp invalid timeout
    public final static int VHE_SNTP_VERSION_UNSUPPORTED  = 81+VHE_FIRST; ///< sntp version unsupported
    public final static int VHE_SNTP_SERVER_UNSYNC= 82+VHE_FIRST; ///< sntp server unsynchronized
    /// \}

    /// \defgroup    libfasmtped fast EtherApi kit return errno added
    /// \{
    public final static int VHE_NET_UNREACH         = 83+VHE_FIRST; ///< no available network route
    public final static int VHE_HOST_UNREACH        = 84+VHE_FIRST; ///< a TCP/IP socket has been detected into a ARP paket without a rispose by an Ip address
    public final static int VHE_HOST_EXIST          = 85+VHE_FIRST; ///< an address is assigned twice to two host
    /// \}

    /// \defgroup  EN_NETCFG netCfg config check
    /// \{
    public final static int VHE_SUBNET_CLASH 		= 86+VHE_FIRST; ///< subnet clashing
    public final static int VHE_INV_BOARD_NETMASK 	= 87+VHE_FIRST; ///< wrong BP and CH subnet for NIC
    public final static int VHE_BP_BOARD_IP_CLASH 	= 88+VHE_FIRST;
    public final static int VHE_TP_BOARD_IP_CLASH 	= 89+VHE_FIRST;
    public final static int VHE_TP_BP_IP_CLASH 		= 90+VHE_FIRST;

    /**
     * Placeholders 91 to 102 keep their offsets occupied. Each constant carries its own offset, so
     * deleting one shifts no other value. Giving its number to a new meaning would give that
     * number a second meaning.
     */
    public final static int VHE_NUSED3              = 91+VHE_FIRST; ///< not used
    public final static int VHE_NUSED4              = 92+VHE_FIRST; ///< not used
    public final static int VHE_NUSED5              = 93+VHE_FIRST; ///< not used
    public final static int VHE_NUSED6              = 94+VHE_FIRST; ///< not used
    public final static int VHE_NUSED7              = 95+VHE_FIRST; ///< not used
    public final static int VHE_NUSED8              = 96+VHE_FIRST; ///< not used
    public final static int VHE_NUSED9              = 97+VHE_FIRST; ///< not used
    public final static int VHE_NUSED10             = 98+VHE_FIRST; ///< not used
    public final static int VHE_NUSED11             = 99+VHE_FIRST; ///< not used
    public final static int VHE_NUSED12             = 100+VHE_FIRST; ///< not used
    public final static int VHE_NUSED13             = 101+VHE_FIRST; ///< not used
    public final static int VHE_NUSED14             = 102+VHE_FIRST; ///< not used
  /// \}

  /// \defgroup libefilesys
  /// \{
    public final static int VHE_USB_E_NOTCFG 		= 103+VHE_FIRST;
  	public final static int VHE_USBWAITDISK 		= 104+VHE_FIRST; ///< USB waiting disk
	public final static int VHE_CANNOT_CNFG_TP_NETWORK = 105+VHE_FIRST; ///< cannot config TP network device
	public final static int VHE_NOT_AN_ELF_FILE 	= 106+VHE_FIRST; ///< RC system file error
	public final static int VHE_CSW_CRC_FAILED	    = 107+VHE_FIRST; ///< RC system file error
  /// \}

  public final static int VHE_PF_DETECTED = 108+VHE_FIRST; ///< System PowerFailure Detected
  public final static int VHE_DAEMON      = 109+VHE_FIRST;
  	
  /// \defgroup  WLAN scanner parsing page
  /// \{	
  
  	public final static int VHE_WAP_IP_SET_ERR      	  = 110+VHE_FIRST; ///< error in RC Core server's IP address assignation
  	public final static int VHE_AP_CONF_FAILED  		  = 111+VHE_FIRST; ///< VSP::svrConnectToAP failed to set the AP
  	public final static int VHE_NO_AP_COMM  		      = 112+VHE_FIRST; ///< VSP::svrConnectToAP doesn't communicate with the AP
  	public final static int VHE_WAP_REBOOT  		      = 113+VHE_FIRST; ///< wireless accesspoont reboot (security ssid changed)
  	
  	public final static int VHE_WAP_IP  		      	  = 114+VHE_FIRST; ///< errore ip not find
  	public final static int VHE_WAP_IPPAGE  		      = 115+VHE_FIRST; ///< errore ip missing page not found 
  	public final static int VHE_WAP_SSIDPAGE  		      = 116+VHE_FIRST; ///< errore ssid missing page not found 
  	public final static int VHE_WAP_ADVANCEDPAGE  	      = 117+VHE_FIRST; ///< errore extra value not found 
  	public final static int VHE_WAP_SET_PARAM  		      = 118+VHE_FIRST; ///< setta i parametri file asp store param on temp

  	public final static int VHE_FAULT_LOOKFOR_TP 		  = 119+VHE_FIRST; ///< errore fault look for tp
  
  	public final static int VHE_NOTIMPL 		          = 120+VHE_FIRST; ///< not implemented
  	/**
  	 * VHE_UNSUPPORTED (121), VHE_AP_NOT_SUPPORTED (124) and VHE_NOT_SUPPORTED_V66 (298) are three
  	 * separate codes.
  	 */
  	public final static int VHE_UNSUPPORTED               = 121+VHE_FIRST; ///< UNsupported
  	public final static int VHE_WAP_CONFIG_RETRY		  = 122+VHE_FIRST;
  	public final static int VHE_WAP_BCK_CONF_STOP		  = 123+VHE_FIRST;
  	public final static int VHE_AP_NOT_SUPPORTED		  = 124+VHE_FIRST;
  	
  	/**
  	 * The four NUSED names at 126 to 129 follow the same rule: their offsets stay taken. Offset
  	 * 125 between them and the entries above is used by VHE_USRDB_EXIST.
  	 */
  	public final static int VHE_NUSED_FAULT_AP_FW_UPGRADE = 126+VHE_FIRST;
  	public final static int VHE_NUSED_WAP_FW_UPGRADE_GO	  = 127+VHE_FIRST;
  	public final static int VHE_NUSED_WAP_FW_UPGRADE_SUCCESS	= 128+VHE_FIRST;
  	public final static int VHE_NUSED_WAP_FW_TOBE_UPGRADE	  = 129+VHE_FIRST;
  	public final static int VHE_WAP_SNMPPAGE	  		  = 130+VHE_FIRST; ///< errore snmp page not found
  	public final static int VHE_WAP_STPPAGE	  		      = 131+VHE_FIRST; ///< errore stp page not found
  	
  	public final static int VHE_INVALID_DST			      = 132+VHE_FIRST;
  	public final static int VHE_WAP_TMANYPAR			  = 133+VHE_FIRST;
  	public final static int VHE_WAP_TERROR			      = 134+VHE_FIRST;
  	public final static int VHE_WAP_LOW_SIGNAL  		  = 135+VHE_FIRST; ///< errore sgnal level is to low
  	
  	public final static int VHE_TP_UPDT  		  		  = 137+VHE_FIRST;
  	public final static int VHE_TP_BSP_UPDT  		  	  = 138+VHE_FIRST;
  	public final static int VHE_TP_UPDT_ENDED 		 	  = 139+VHE_FIRST;
  	public final static int VHE_TP_CONN_OK 		 		  = 140+VHE_FIRST;
  	/**
  	 * Power-failure codes are not contiguous: VHE_PF_DETECTED is 108, these two are 141 and 142,
  	 * and the PFS and PFR codes continue at 145 to 155, 164 to 165, and 378 to 387. A check for
  	 * this family cannot rely on a single range.
  	 */
  	public final static int VHE_PFS_DETECTED 		 	  = 141+VHE_FIRST;
  	public final static int VHE_PFR_STARTED 		 	  = 142+VHE_FIRST;
  	

  
  	/**
  	 * VHE_MEMORYSTACKOVERFLOW (143) and VHE_STACKOVERFLOW (285) are separate codes with different
  	 * values.
  	 */
  	public final static int VHE_MEMORYSTACKOVERFLOW 	  = 143+VHE_FIRST;

	public final static int VHE_SWSYS_UPDT 		  		  = 144+VHE_FIRST;

    /// \defgroup libefilesys
    /// \{
    	public final static int VHE_PFS_CCRC			  = 145+VHE_FIRST; ///< errore csw fheck crc

    	public final static int VHE_PFS_CCRS			  = 146+VHE_FIRST; ///< errore nvram checksumfail
    	public final static int VHE_PFS_PFR				  = 147+VHE_FIRST; ///< errore flash chck csw cmp failed
    	public final static int VHE_PFS_UNKNOWN  		  = 148+VHE_FIRST; ///< errore unknow
    	public final static int VHE_PFR_COLD  		  	  = 149+VHE_FIRST;
    	public final static int VHE_PFR_CCRS   		  	  = 150+VHE_FIRST;
    	public final static int VHE_PFR_CCRS_KO  		  = 151+VHE_FIRST;
    	public final static int VHE_PFR_COLD_FORCE 		  = 152+VHE_FIRST;
    	public final static int VHE_PFR_PFR_KO	 		  = 153+VHE_FIRST;
    	public final static int VHE_PFR_PFR_IN	 		  = 154+VHE_FIRST;
    	public final static int VHE_PFR_CCRS_IN	 		  = 155+VHE_FIRST;
    
    //TP info 
    	public final static int VHE_TEMP_CPU 			  = 156+VHE_FIRST; 
    	public final static int VHE_TEMP_PSU 			  = 157+VHE_FIRST; 
    	public final static int VHE_TEMP_BOT 			  = 158+VHE_FIRST; 
    	public final static int VHE_BATT_CHECK 			  = 159+VHE_FIRST;
    //TP connection 
    	public final static int VHE_TP_RECONN_OK		  = 160+VHE_FIRST;
    	public final static int VHE_RTG_LINK_DOWN		  = 161+VHE_FIRST;
    	public final static int VHE_RTG_LINK_UP		  	  = 162+VHE_FIRST;
    	
    	public final static int VHE_TP_RESTART_REL		  = 163+VHE_FIRST;
    	
    	public final static int VHE_PFR_SYSTEM 			  = 164+VHE_FIRST;
    	public final static int VHE_PFR_FIRST 			  = 165+VHE_FIRST;
    	
  		public final static int VHE_DATE_NOT_CORRECT	  = 166+VHE_FIRST;
  		
    //ETH controller return error
  		public final static int VHE_ANNEX_ETH_SUBNET_CONFLICT = 167+VHE_FIRST;
  		public final static int VHE_ANNEX_ETH_CONFIGURATION_ERROR = 168+VHE_FIRST;
  		/**
  		 * VHE_LASTEXT is derived from this name. If another code is placed after it in this run,
  		 * VHE_LASTEXT has to be rebased on the new one.
  		 */
  		public final static int VHE_ANNEX_ETH_INVALID_PARAMETERS = 169+VHE_FIRST;
  		
  		/**
  		 * VHE_LASTEXT closes only the first run of offsets, 1 to 169: it is 170 + 33029120 =
  		 * 33029290. No constant uses offsets 170 to 281, and numbering resumes at 282. So a value
  		 * between VHE_LASTEXT and VHE_LAST is not always a defined code. A code added to this
  		 * first run must stay below 282 and needs VHE_LASTEXT moved past it, or it will share
  		 * VHE_LASTEXT's value.
  		 */
  		public final static int VHE_LASTEXT = VHE_ANNEX_ETH_INVALID_PARAMETERS+1;
    	
  	/// \defgroup libepm
  	/// \{
  	    public final static int VHE_INV_LOG_CURSOR_POS   = (282+VHE_FIRST); ///< invalid cursor pos
  		/**
  		 * Numbering resumes at offset 282 after the unassigned 170 to 281, so
  		 * VHE_INV_LOG_CURSOR_POS is 33029402.
  		 */
  		public final static int VHE_EXP_LOG_CURSOR       = (283+VHE_FIRST); ///< invalid cursor pos expanded
  		public final static int VHE_UDPMUXSEND           = (284+VHE_FIRST);
  		public final static int VHE_STACKOVERFLOW        = (285+VHE_FIRST);
  		public final static int VHE_MUX_NOT_INSTALLED    = (286+VHE_FIRST);
  	/// \}

    
    
    /// \defgroup VX internal vx errors
    /// \{
	    public final static int VHE_ETCO_FEI_IN_USE		= (287+VHE_FIRST);
	    public final static int VHE_ETCO_INIT_ERR		= (288+VHE_FIRST);
	    public final static int VHE_ETCO_PAR_ERROR		= (289+VHE_FIRST);
	    public final static int VHE_ETCO_ISR_ERR		= (290+VHE_FIRST);
	    public final static int VHE_ETCO_UNINIT_ERR		= (291+VHE_FIRST);
	    public final static int VHE_ETCO_CREATE_ERR		= (292+VHE_FIRST);
	    public final static int VHE_ETCO_DELETE_ERR		= (293+VHE_FIRST);
	    public final static int VHE_ETCO_DEVICE_BUSY	= (294+VHE_FIRST);
	    public final static int VHE_ETCO_ALREADY_INIT	= (295+VHE_FIRST);
	    public final static int VHE_ETCO_TOO_MANY_OPEN	= (296+VHE_FIRST);
    /// \}
    
	  public final static int VHE_IPCONFIG_UP		    = (297+VHE_FIRST);  	//error on routine ifUp
		
	  public final static int VHE_NOT_SUPPORTED_V66		= (298+VHE_FIRST); 
	  
	  public final static int VHE_SERCAN_CREATE_ERR		= (299+VHE_FIRST);
	  /**
	   * Offsets 300 and 306 (VHE_NUSED18 below) are placeholders under the same rule as 91 to 102.
	   */
	  public final static int VHE_NUSED17				= (300+VHE_FIRST);	// not used
	  public final static int VHE_TASK_NOT_FOUND		= (301+VHE_FIRST);
	  public final static int VHE_SELECT				= (302+VHE_FIRST);
	
	  public final static int VHE_INSTALL_LANDRV		= (303+VHE_FIRST);
	  public final static int VHE_CB_POOL				= (304+VHE_FIRST);
	  public final static int VHE_INSTALL_B2ADRV		= (305+VHE_FIRST);
	  public final static int VHE_NUSED18				= (306+VHE_FIRST);	// not used
	  public final static int VHE_READ_INCOMPLETE		= (307+VHE_FIRST);
  
  /// \defgroup odp
  /// \{
	  public final static int VHE_HSMUTENNULL			= (308+VHE_FIRST);
	  public final static int VHE_HSMUTEXNULL			= (309+VHE_FIRST);
	  public final static int VHE_HSMUTDELNULL			= (310+VHE_FIRST);
	  public final static int VHE_HSSEMTNULL			= (311+VHE_FIRST);
	  public final static int VHE_HSSEMGNULL			= (312+VHE_FIRST);
	  public final static int VHE_HSSEMFNULL			= (313+VHE_FIRST);
	  public final static int VHE_HSSEMCNULL			= (314+VHE_FIRST);
	  public final static int VHE_HSSEMDELNULL			= (315+VHE_FIRST);
	
	  public final static int VHE_HSMUTENNOTCR			= (316+VHE_FIRST);
	  public final static int VHE_HSMUTEXNOTCR			= (317+VHE_FIRST);
	  public final static int VHE_HSSEMTNOTCR			= (318+VHE_FIRST);
	  public final static int VHE_HSSEMGNOTCR			= (319+VHE_FIRST);
	  public final static int VHE_HSSEMFNOTCR			= (320+VHE_FIRST);
	  public final static int VHE_HSSEMCNOTCR			= (321+VHE_FIRST);
	
	  public final static int VHE_HSMUTCR				= (322+VHE_FIRST);	/* VXWORKS */
	  public final static int VHE_HSENTERMUT			= (323+VHE_FIRST);
	  public final static int VHE_HSEXITMUT				= (324+VHE_FIRST);
	  public final static int VHE_HSMUTDEL				= (325+VHE_FIRST);
	  public final static int VHE_HSSEMCR				= (326+VHE_FIRST);
	  public final static int VHE_HSSEMDEL				= (327+VHE_FIRST);
	  public final static int VHE_HSSEMTAK				= (328+VHE_FIRST);
	  public final static int VHE_HSSEMGIVE				= (329+VHE_FIRST);
	  public final static int VHE_HSSEMFL				= (330+VHE_FIRST);
	  public final static int VHE_HSSEMC				= (331+VHE_FIRST);  /* VXWORKS */
	  
	  public final static int VHE_FDCHK_INIT_ERROR		= (332+VHE_FIRST);
	  public final static int VHE_FDCHK_ERROR			= (333+VHE_FIRST);
	  public final static int VHE_FDCHK_BAD_NAME		= (334+VHE_FIRST);
	  public final static int VHE_FDCHK_BAD_DEVHDR		= (335+VHE_FIRST);
	  public final static int VHE_FDCHK_BAD_INUSE		= (336+VHE_FIRST);
	  public final static int VHE_HSMWAIT				= (337+VHE_FIRST);
	  public final static int VHE_HSMSIGNAL				= (338+VHE_FIRST);
  /// \}
  
	  public final static int VHE_WDOG_CREATE			= (339+VHE_FIRST);
	  public final static int VHE_MPLOCAL				= (340+VHE_FIRST);
	  public final static int VHE_INVALID_PAR			= (341+VHE_FIRST);
	  public final static int VHE_MGR_POST				= (342+VHE_FIRST);
	  public final static int VHE_MGR_STAT				= (343+VHE_FIRST);
	  public final static int VHE_SPOST					= (344+VHE_FIRST); /* PC SIMULATOR */
	  public final static int VHE_QPEND					= (345+VHE_FIRST); /* PC SIMULATOR */
	  public final static int VHE_POST					= (346+VHE_FIRST); /* not on PC */
	  public final static int VHE_ALARM_INIT			= (347+VHE_FIRST); /* not on PC */
	  public final static int VHE_CEDP_DPM				= (348+VHE_FIRST);
	  public final static int VHE_CEDP_MSG				= (349+VHE_FIRST);
	
	  public final static int VHE_BOARD_CHANGE			= (350+VHE_FIRST);
	  public final static int VHE_CFLASH_CHANGE			= (351+VHE_FIRST);
	  
	  public final static int VHE_DPRO_PCWRITE			= (352+VHE_FIRST); /* PC SIMULATOR */
	  public final static int VHE_WMGR_PCWRITE			= (353+VHE_FIRST); /* PC SIMULATOR */
	  public final static int VHE_DPRO_WRITENOFD		= (354+VHE_FIRST); /* PC SIMULATOR */
	  public final static int VHE_WMGR_WRITENOFD		= (355+VHE_FIRST); /* PC SIMULATOR */
	
	  public final static int VHE_MAKELOGREC			= (356+VHE_FIRST);
	  public final static int VHE_CHKDSK				= (357+VHE_FIRST);
	
	  public final static int VHE_DPRO_LOG				= (358+VHE_FIRST);
	  public final static int VHE_USBOPEN				= (359+VHE_FIRST);
	  public final static int VHE_USBMOUNT				= (360+VHE_FIRST);
	  public final static int VHE_USBDEVUNLOCK			= (361+VHE_FIRST);	
	  public final static int VHE_USBDEVLOCK			= (362+VHE_FIRST);
	  public final static int VHE_MAKEDIRS              = (363+VHE_FIRST);
	  
	  public final static int VHE_DEFSWCHHOOK			= (364+VHE_FIRST);
	
	  public final static int VHE_BADMCPNUM				= (365+VHE_FIRST);
	  public final static int VHE_WMGR_QPOST			= (366+VHE_FIRST);
	  public final static int VHE_DEADMCP				= (367+VHE_FIRST);
	  public final static int VHE_NOCPU					= (368+VHE_FIRST);
	  public final static int VHE_MPILL					= (369+VHE_FIRST);
	
	  public final static int VHE_ELOGSTOP				= (370+VHE_FIRST);
	  public final static int VHE_ELOGSTART				= (371+VHE_FIRST);
	
	  public final static int VHE_ELOGPATHTOOLONG		= (372+VHE_FIRST);
	  public final static int VHE_LOGMAGIC				= (373+VHE_FIRST);
	  
	  public final static int VHE_UDPREAD				= (374+VHE_FIRST);
	  public final static int VHE_UDPPACKET				= (375+VHE_FIRST);
	  public final static int VHE_FIXEDSHARE_SAVE		= (376+VHE_FIRST);
	  public final static int VHE_FIXEDSHARE_RESTORE	= (377+VHE_FIRST);
	  public final static int VHE_PFR_INPROGRESS		= (378+VHE_FIRST);
	  public final static int VHE_PFR_SHADDR			= (379+VHE_FIRST);
	  public final static int VHE_PFR_TSKRESTART		= (380+VHE_FIRST);
	  public final static int VHE_EOF_LOG				= (381+VHE_FIRST);
	  public final static int VHE_PFR_NOPFR				= (382+VHE_FIRST);
	  public final static int VHE_PFR_RETTASK_NOREPLY	= (383+VHE_FIRST);
	  
	  public final static int VHE_PFREG_CMDINV			= (384+VHE_FIRST);
	  public final static int VHE_PFREG_NOTTIMR			= (385+VHE_FIRST);
	  public final static int VHE_PFREG_RESOURCE		= (386+VHE_FIRST);
	  public final static int VHE_PFREG_CBFUNC			= (387+VHE_FIRST);
	  
	  public final static int VHE_NODIRHOOKSPEC			= (388+VHE_FIRST);
  
  	/// \defgroup fileSys
  	/// \{
  		public final static int VHE_ZIP_INFDATA_ERROR = 389+VHE_FIRST;
  		/**
  		 * This is the third zip run, 389 to 411. VHE_ZIP_INTERNALERROR (411) is a different value
  		 * from VHE_ZIP_INTERNAL (39).
  		 */
  		public final static int VHE_ZIP_INFMEM_ERROR = 390+VHE_FIRST;
  		public final static int VHE_ZIP_INFBUF_ERROR = 391+VHE_FIRST;
  		public final static int VHE_ZIP_INFVERSION_ERROR = 392+VHE_FIRST;
  		public final static int VHE_ZIP_INFSTREAM_ERROR = 393+VHE_FIRST;
  		public final static int VHE_ZIP_INVBLEN = 394+VHE_FIRST;
  		public final static int VHE_ZIP_EMPTYTREE = 395+VHE_FIRST;
  		public final static int VHE_ZIP_INCLDIST = 396+VHE_FIRST;
  		public final static int VHE_ZIP_OVERTREE = 397+VHE_FIRST;
  		public final static int VHE_ZIP_OVERLIT = 398+VHE_FIRST;
  		public final static int VHE_ZIP_INCLBIT = 399+VHE_FIRST;
  		public final static int VHE_ZIP_OVERBIT = 400+VHE_FIRST;
  		public final static int VHE_ZIP_BADDATA = 401+VHE_FIRST;
  		public final static int VHE_ZIP_DICT = 402+VHE_FIRST;
  		public final static int VHE_ZIP_HDRCHK = 403+VHE_FIRST;
  		public final static int VHE_ZIP_INVWIND = 404+VHE_FIRST;
  		public final static int VHE_ZIP_UNKCOMP = 405+VHE_FIRST;
  		public final static int VHE_ZIP_INVDIST = 406+VHE_FIRST;
  		public final static int VHE_ZIP_LITLEN = 407+VHE_FIRST;
  		public final static int VHE_ZIP_BADLENGTH = 408+VHE_FIRST;
  		public final static int VHE_ZIP_TOOMANY = 409+VHE_FIRST;
  		public final static int VHE_ZIP_INVBLOCK_TYPE = 410+VHE_FIRST;
  		public final static int VHE_ZIP_INTERNALERROR = 411+VHE_FIRST;
  	/// \}
  	
  	public final static int VHE_FLASHINDEX = 412+VHE_FIRST;
  	public final static int VHE_FLASHREAD = 413+VHE_FIRST;
  	public final static int VHE_FLASHERASE = 414+VHE_FIRST;
  	public final static int VHE_FLASHWRITE = 415+VHE_FIRST;
  	public final static int VHE_FLASHEMPTY = 416+VHE_FIRST;
  	public final static int VHE_FLASHDISUSED = 417+VHE_FIRST;
  	public final static int VHE_FLASHBUFTOOBIG = 418+VHE_FIRST;
  	public final static int VHE_FLASHBUFTOOSMALL = 419+VHE_FIRST;
  	public final static int VHE_FLASHINVALID = 420+VHE_FIRST;
  	public final static int VHE_FLASHBACKUPMISMATCH = 421+VHE_FIRST;
  	public final static int VHE_FLASHBACKUPCHKSUM = 422+VHE_FIRST;
  	
  	/**
  	 * This run is close to the flash run above but not a one-for-one copy, because there is no
  	 * NVRAM erase code. INDEX and READ are the flash offset plus 11 (412 to 423, 413 to 424).
  	 * WRITE onward is the flash offset plus 10 (415 to 425, 422 to 432). Map between the two by
  	 * name, not by adding a constant.
  	 */
  	public final static int VHE_NVRAMINDEX = 423+VHE_FIRST;
  	public final static int VHE_NVRAMREAD = 424+VHE_FIRST;
  	public final static int VHE_NVRAMWRITE = 425+VHE_FIRST;
  	public final static int VHE_NVRAMEMPTY = 426+VHE_FIRST;
  	public final static int VHE_NVRAMDISUSED = 427+VHE_FIRST;
  	public final static int VHE_NVRAMBUFTOOBIG = 428+VHE_FIRST;
  	public final static int VHE_NVRAMBUFTOOSMALL = 429+VHE_FIRST;
  	public final static int VHE_NVRAMINVALID = 430+VHE_FIRST;
  	public final static int VHE_NVRAMBACKUPMISMATCH = 431+VHE_FIRST;
  	public final static int VHE_NVRAMBACKUPCHKSUM = 432+VHE_FIRST;
  	
  	public final static int VHE_OSPARAMINDEX = 433+VHE_FIRST;
  	
  	
    public final static int VHE_RENDEZVOUSCPU		   = 434+VHE_FIRST;
    public final static int VHE_POLLCPU			       = 435+VHE_FIRST;
    public final static int VHE_CMDCPU                 = 436+VHE_FIRST;
    public final static int VHE_SIGCPU                 = 437+VHE_FIRST;
    public final static int VHE_CREATQ		      	   = 438+VHE_FIRST;
    public final static int VHE_IDENTQ			       = 439+VHE_FIRST;
    public final static int VHE_CREATDEV	           = 440+VHE_FIRST;
    public final static int VHE_IDENTDEV			   = 441+VHE_FIRST;
    public final static int VHE_ENTERDEV			   = 442+VHE_FIRST;
    public final static int VHE_NAMEDEV       		   = 443+VHE_FIRST;
    public final static int VHE_DEFSCREEN		   	   = 444+VHE_FIRST;
    public final static int VHE_ADDSCREEN              = 445+VHE_FIRST;
    public final static int VHE_DEFWIND		           = 446+VHE_FIRST;
    public final static int VHE_ADDWIND           	   = 447+VHE_FIRST;
    public final static int VHE_CREATHOOK			   = 448+VHE_FIRST;
    public final static int VHE_DEFTASK			       = 449+VHE_FIRST;
    public final static int VHE_STARTTASK              = 450+VHE_FIRST;
    public final static int VHE_IDENTTASK		   	   = 451+VHE_FIRST;

    /**
     * VHE_NOT_IMPL (452) and VHE_NOTIMPL (120) differ only by an underscore but are distinct
     * values. A comparison against one never matches the other.
     */
    public final static int VHE_NOT_IMPL			   = 452+VHE_FIRST;
    public final static int VHE_MSG_SHORT              = 453+VHE_FIRST;
    public final static int VHE_INVFMTSPEC             = 454+VHE_FIRST;

    public final static int VHE_SYSCLKRATE             = 455+VHE_FIRST;
    public final static int VHE_AUXCLKRATE             = 456+VHE_FIRST;

    public final static int VHE_SYSCLKCONN             = 457+VHE_FIRST;

    public final static int VHE_INIT_MP_SEM			   =	458+VHE_FIRST;
    public final static int VHE_CONN_MP_MBX			   =	459+VHE_FIRST;
    public final static int VHE_ENABLE_MP_MBX		   =	460+VHE_FIRST;

    public final static int VHE_SHRCOM_ALLOC		   =	461+VHE_FIRST;
    public final static int VHE_SHRCOM_MISSING		   =	462+VHE_FIRST;

    public final static int VHE_SRBTMO          	   =	463+VHE_FIRST;
    public final static int VHE_EXECIRB                =    464+VHE_FIRST;

    public final static int VHE_CREATSEM	           =	465+VHE_FIRST;
    public final static int VHE_SETCONNEVENT           =    466+VHE_FIRST;
    public final static int VHE_CLRCONNEVENT           =    467+VHE_FIRST;

    public final static int VHE_LCLRDB_POOL            =    468+VHE_FIRST;
    public final static int VHE_TCBX_POOL              =    469+VHE_FIRST;     /* VXWORKS */
    public final static int VHE_TQELEM_POOL            =    470+VHE_FIRST;     /* VXWORKS */
    public final static int VHE_DDB_POOL               =    471+VHE_FIRST;
    public final static int VHE_FCB_POOL		       =    472+VHE_FIRST;
    public final static int VHE_SCB_POOL			   =    473+VHE_FIRST;
    public final static int VHE_WCB_POOL               =    474+VHE_FIRST;
    public final static int VHE_WMIOCB_POOL            =    475+VHE_FIRST;
    public final static int VHE_FWLB_POOL			   =    476+VHE_FIRST;
    public final static int VHE_PWLB_POOL              =    477+VHE_FIRST;

    public final static int VHE_INSTALL_VIRTDRV        =    478+VHE_FIRST;
    public final static int VHE_INSTALL_PIPEDRV        =    479+VHE_FIRST;
    public final static int VHE_INSTALL_COMDRV         =    480+VHE_FIRST;
    public final static int VHE_INSTALL_WMDRV          =    481+VHE_FIRST;
    public final static int VHE_DEFTEACH               =    482+VHE_FIRST;

    public final static int VHE_AIOSIGHOOK             =    483+VHE_FIRST;
    public final static int VHE_AIOREAD                =    484+VHE_FIRST;
    public final static int VHE_AIOWRITE               =    485+VHE_FIRST;
    public final static int VHE_SIGREAD                =    486+VHE_FIRST;
    public final static int VHE_SIGWRITE               =    487+VHE_FIRST;
    public final static int VHE_SIGREADPROG            =    488+VHE_FIRST;
    public final static int VHE_SIGWRITEPROG        =       489+VHE_FIRST;
    public final static int VHE_AIOREPLY            =       490+VHE_FIRST;
    public final static int VHE_PIPEREPLY           =       491+VHE_FIRST;
    public final static int VHE_PROTOCOL_DISMOUNT   =       492+VHE_FIRST;

    public final static int VHE_DISCONNSOCK         =       493+VHE_FIRST;
    public final static int VHE_DEFCREATHOOK        =       494+VHE_FIRST;
    public final static int VHE_DEFDELHOOK          =       495+VHE_FIRST;
    /**
     * VHE_UNUSED_DAEMON (496) and VHE_DAEMON (109) are two different values. Keep both numbers
     * fixed.
     */
    public final static int VHE_UNUSED_DAEMON       =       496+VHE_FIRST;     /* VXWORKS */
    public final static int VHE_VERCHECK            =       497+VHE_FIRST;
    public final static int VHE_MAPCODES            =       498+VHE_FIRST;
    public final static int VHE_MAPACTS             =       499+VHE_FIRST;
    public final static int VHE_MOT_POST            =       500+VHE_FIRST;
    public final static int VHE_DPRO_QPOST          =       501+VHE_FIRST;
    public final static int VHE_DPRO_QPEND          =       502+VHE_FIRST;
    public final static int VHE_DPRO_TPWRITE        =       503+VHE_FIRST;
    public final static int VHE_DPRO_DEVREAD        =       504+VHE_FIRST;
    public final static int VHE_AIOCANCEL           =       505+VHE_FIRST;
    public final static int VHE_DPRO_DEVSETUP       =       506+VHE_FIRST;
    public final static int VHE_WMGR_QPEND          =       507+VHE_FIRST;
    public final static int VHE_WMGR_TPWRITE        =       508+VHE_FIRST;
    public final static int VHE_WMGR_UNEXP          =       509+VHE_FIRST;

    /**
     * This is the highest offset in the class. VHE_LAST below is built from this name.
     */
    public final static int VHE_ERR_NARGS			=		510+VHE_FIRST;
    /**
     * VHE_LAST is one past VHE_ERR_NARGS, the highest offset here: 511 + 33029120 = 33029631. Read
     * as an exclusive bound it covers offsets 1 to 510. It is tied to VHE_ERR_NARGS by name, not
     * by number, so a code added after VHE_ERR_NARGS must become the base of this line. Otherwise
     * VHE_LAST ends up equal to or below that new code.
     */
    public final static int VHE_LAST				= 		(VHE_ERR_NARGS+1);
}
