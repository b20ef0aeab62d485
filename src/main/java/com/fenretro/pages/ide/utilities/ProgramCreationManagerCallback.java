package com.fenretro.pages.ide.utilities;

import com.fenretro.lib.network.cedp.EDPstatus;

/**
* Callback interface used by ProgramCreationManager to report the result of a program creation.
*/
public interface ProgramCreationManagerCallback {
	/**
	 * Callback on success.
	 * @param fileName  the name of the program created
	 */
	public void onCreationOk(String fileName);

	/**
	 * Callback on fail.
	 * @param ret  status of the failure
	 */
	public void onCreationFailed(EDPstatus ret);
	
	/**
	 * Callback on cancel.
	 */
	public void onCreationCanceled();
}
