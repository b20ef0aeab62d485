package com.fenretro.lib.util;

/**
 * Access listener
 *
 */
public interface UserAccessListener {


	/**
	 * Before the logout/autologout request it makes a constraint check to see if
	 * the operation can take place.
	 * @param isAutoLogout - is the operation an auto logout request
	 * @return if the request can be granted 
	 */
	public boolean canLogout(boolean isAutoLogout);
	/**
	 * After the logout request has been done it notifies the listeners if 
	 * the logout was automatic or not.
	 * @param isAutoLogout - is the operation an auto logout request
	 */
	public void onLogout(boolean isAutoLogout);
}
