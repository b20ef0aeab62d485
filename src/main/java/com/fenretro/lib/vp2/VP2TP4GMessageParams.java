/*
 * Defines two shared message parameter sets, one for the TP login request and one for the
 * screen-list request, each getting its ID from VP2CedpIDRegistry through a sync constant
 * inherited from VP2TP4GmIDs.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.MessageParameters;

public interface VP2TP4GMessageParams extends VP2TP4GmIDs {
	static final MessageParameters mpTPLoginSync =
		new MessageParameters(
			5000L,
			VP2CedpIDRegistry.get(MESSID_TP_LOGIN_SYNC),
			(CEDPRunnable) null,
			(CEDPRunnable) null,
			null,
			false,
			4000,
			1024,
			false);
			
	static final MessageParameters mpTPListScrnSync = 
		new MessageParameters(
			5000L,
		    VP2CedpIDRegistry.get(MESSID_TP_LISTSRN_SYNC),
			(CEDPRunnable) null,
			(CEDPRunnable) null,
			null,
			false,
			4000,
			1024,
			false);
}
