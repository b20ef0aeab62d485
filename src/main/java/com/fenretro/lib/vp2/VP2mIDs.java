/*
 * Message IDs from 0 to 32. Values 0 to 23 come in pairs, with the synchronous ID even and its
 * asynchronous twin one higher. They cover login, records, signals, screens, fields, pipes and
 * error reports. Values 0 to 17 equal the like-named TP IDs in VP2TP4GmIDs.
 */
package com.fenretro.lib.vp2;

public interface VP2mIDs {

	//Mess IDs
	static final int MESSID_LOGIN_SYNC 				= 0;
	static final int MESSID_LOGIN_ASYNC 			= 1;

	static final int MESSID_SETREC_SYNC 			= 2;
	static final int MESSID_SETREC_ASYNC 			= 3;

	static final int MESSID_SENDSIG_SYNC 			= 4;
	static final int MESSID_SENDSIG_ASYNC 			= 5;

	static final int MESSID_RECRECV_SYNC 			= 6;
	static final int MESSID_RECRECV_ASYNC 			= 7;

	static final int MESSID_OPENSCR_SYNC 			= 8;
	static final int MESSID_OPENSCR_ASYNC 			= 9;

	static final int MESSID_SETFIELD_SYNC 			= 10;
	static final int MESSID_SETFIELD_ASYNC 			= 11;

	static final int MESSID_WRITEPIPE_SYNC 			= 12;
	static final int MESSID_WRITEPIPE_ASYNC 		= 13;
		
	static final int MESSID_OPENPIPE_SYNC 			= 14;
	static final int MESSID_OPENPIPE_ASYNC 			= 15;
		
	static final int MESSID_LISTSRN_SYNC 			= 16;
	static final int MESSID_LISTSRN_ASYNC 			= 17;
			
	static final int MESSID_CLOSEPIPE_SYNC 			= 18;
	static final int MESSID_CLOSEPIPE_ASYNC 		= 19;

	//Event MESSIDs
	static final int MESSID_PROGERROR_SYNC 			= 20;
	static final int MESSID_PROGERROR_ASYNC 		= 21;

	static final int MESSID_CONTERROR_SYNC 			= 22;
	static final int MESSID_CONTERROR_ASYNC 		= 23;

	/**
	 * From here on every ID is asynchronous only. That covers program events, the screen messages,
	 * tune and error-pipe clearing, so the even/odd pairing no longer holds.
	 */
	static final int MESSID_PROGEVENT_ASYNC 		= 24;

	//screen MESSIDs
	static final int MESSID_SCREEN_LIST_ADD_ASYNC 	= 25;
	static final int MESSID_SCREEN_OPEN_ASYNC 		= 26;
	static final int MESSID_SCREEN_ACK_ASYNC 		= 27;
	static final int MESSID_SCREEN_GETTE_ASYNC 		= 28;
	static final int MESSID_SCREEN_MAN_ASYNC 		= 29;
	static final int MESSID_SCREEN_LIST_AVAIL_ASYNC = 30;
	static final int MESSID_VP2_TUNE_ASYNC			= 31;	//Tune event

	static final int MESSID_CLEARERRPIPE_ASYNC		= 32;
}
