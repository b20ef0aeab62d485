package com.fenretro.lib.network.errorcodes;

//	IOX file.

public final class iox_code
{
	/**
	 * With facility 1 the block is 32965120 to 32965631 (32964608 + 512 + index). The lower run
	 * has gaps, for example indices 5, 6 and 30 to 63.
	 */
	public static final int FACIL_IOX =		1;			//	IOX facility number.

	public static final int IOX_NUSED_BSIZ =	32965121;		//	The buffer supplied is of insufficient size.
	public static final int IOX_CANCL  =		32965122;		//	IO was cancelled.
	public static final int	IOX_CNE =		32965123;		//	The connection does not exist.
	public static final int IOX_CTF =		32965124;		//	Connection table full.
	public static final int IOX_NUSED_DNE =		32965127;		//	Directory not empty.
	public static final int	IOX_TMO =		32965128;		//	The operation timed out.
	public static final int	IOX_EOF =		32965129;		//	The end of the file or record has been reached.
	public static final int IOX_NUSED_EOM =	32965130;		//	Reached end of media.
	public static final int IOX_NUSED_FATAL  =	32965131;		//	A fatal error has occured.
	public static final int IOX_NUSED_EACCES =	32965133;	//	Permission denied.
	public static final int IOX_NUSED_NBCH =  32965134;	//	Invalid byte count. Byte count specified is
	public static final int IOX_NUSED_NBUF =	32965135;		//	The buffer supplied is to large or has an invalide length.
	public static final int IOX_NUSED_NDCH =	32965139;	//	Invalide device.
	public static final int IOX_NORD =		32965142;		//	Device is not readable.
	public static final int IOX_NOWRT =		32965143;		//	Device is not writable.
	public static final int IOX_NUSED_NST =	32965149;	//	Network not started.
	public static final int	IOX_FAE =		32965184;		//	Filespec already exist.
	public static final int	IOX_FNE =		32965185;		//	Filespec not exist.
	public static final int IOX_UAFS =	32965186;		//	Unrecognized file structure type.
	public static final int IOX_FNS =		32965187;		//	Invalid filespec.
	public static final int IOX_FOPEN =	32965189;		//	Open took too many retrys.
	public static final int IOX_CDF =		32965190;		//	Current directory invalide.
	public static final int	IOX_OPEX =		32965191;		//	File open for exclusice access.
	public static final int IOX_NOT_FILE   =   32965192;
	public static final int IOX_NOT_SAME_VOLUME=32965193;
	/**
	 * This value is distinct from IOX_NUSED_DNE (32965127), whose comment gives the same meaning.
	 * A check against one value does not match the other.
	 */
	public static final int IOX_DIR_NOT_EMPTY  =32965195;
	public static final int IOX_NAME_TOO_LONG  =32965196;
	public static final int IOX_UNSUPPORTED    =32965197;
	public static final int IOX_VOLUME_NOT_AVAILABLE=32965198;
	public static final int IOX_INVALID_NUMBER_OF_BYTES =32965199;
	public static final int IOX_ILLEGAL_NAME   = 32965200;
	public static final int IOX_CANT_DEL_ROOT  = 32965201;
	public static final int IOX_ROOT_DIR_FULL  = 32965202;
	public static final int IOX_NO_LABEL       = 32965203;
	public static final int IOX_NO_CONTIG_SPACE= 32965204;
	public static final int IOX_FD_OBSOLETE    = 32965205;
	public static final int IOX_DELETED        = 32965206;
	public static final int IOX_WRITE_ONLY     = 32965207;
//--------------------------------------------------------------------------------------
	public static final int IOX_ILLEGAL_PATH   = 32965208;
	public static final int IOX_ACCESS_BEYOND_EOF= 32965209;
	public static final int IOX_DIR_READ_ONLY  = 32965210;
	public static final int IOX_UNKNOWN_VOLUME_FORMAT= 32965211;
	public static final int IOX_ILLEGAL_CLUSTER_NUMBER= 32965212;
	public static final int IOX_OPENFAIL = 32965213;
	public static final int IOX_INVOP = 32965214;
	public static final int IOX_FILE_ERR = 32965215;
	public static final int IOX_GET_ENV = 32965216;

	/**
	 * This is index 97, one above IOX_GET_ENV, and it closes the lower run. Indices 98 to 502 are
	 * unassigned.
	 */
	public static final int IOX_LASTEXT = 32965217;

	/**
	 * This starts the upper group, at index 503. The group runs without gaps up to IOX_CONNUSED at
	 * index 511.
	 */
	public static final int IOX_NOLCB =		32965623;	//	IOX internal error.
	public static final int	IOX_NODRV =		32965624;	//	IOX internal error.
	public static final int	IOX_NOTMAP =	32965625;	//	IOX internal error.
	public static final int IOX_NOFCB =		32965626;	//	IOX internal error.
	public static final int IOX_NOREQ =		32965627;	//	IOX internal error.
	public static final int IOX_NOREP =		32965628;	//	IOX internal error.
	public static final int IOX_NOCCB =		32965629;	//	IOX internal error.

	public static final int IOX_NUSED_INVOP=	32965630;	//	IOX internal error.
//	For the Macintosh, a connection was already established.
	public static final int IOX_CONNUSED	=	32965631;
}

//	End of IOX package error codes.
