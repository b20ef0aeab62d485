/*
 * Message IDs for the TP come in pairs, with the synchronous ID even and its asynchronous twin one
 * higher, running from 0 to 17. Each pair has the same values as the like-named pair in VP2mIDs.
 * VP2TP4GMessageParams looks up the login and screen-list synchronous IDs from here.
 */
package com.fenretro.lib.vp2;

public interface VP2TP4GmIDs {
	
	//Mess IDs for the TP
	static final int MESSID_TP_LOGIN_SYNC 		= 0;
	static final int MESSID_TP_LOGIN_ASYNC 		= 1;

	static final int MESSID_TP_SETREC_SYNC 		= 2;
    static final int MESSID_TP_SETREC_ASYNC 	= 3;

	static final int MESSID_TP_SENDSIG_SYNC 	= 4;
	static final int MESSID_TP_SENDSIG_ASYNC 	= 5;

	static final int MESSID_TP_RECRECV_SYNC 	= 6;
	static final int MESSID_TP_RECRECV_ASYNC 	= 7;

	static final int MESSID_TP_OPENSCR_SYNC 	= 8;
	static final int MESSID_TP_OPENSCR_ASYNC 	= 9;

	static final int MESSID_TP_SETFIELD_SYNC 	= 10;
	static final int MESSID_TP_SETFIELD_ASYNC 	= 11;

	static final int MESSID_TP_WRITEPIPE_SYNC 	= 12;
	static final int MESSID_TP_WRITEPIPE_ASYNC 	= 13;
		
	static final int MESSID_TP_OPENPIPE_SYNC 	= 14;
	static final int MESSID_TP_OPENPIPE_ASYNC 	= 15;
		
	static final int MESSID_TP_LISTSRN_SYNC 	= 16;
	static final int MESSID_TP_LISTSRN_ASYNC 	= 17;
}
