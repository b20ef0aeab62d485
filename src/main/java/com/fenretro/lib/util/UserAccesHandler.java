/*
 * Handles user logout: manual requests log out the CEDP user connection, while an auto logout is
 * fired by a Swing Timer that starts when the backlight goes off. Listeners kept in a shared
 * static Vector can veto any logout through canLogout and are told of a completed one through
 * onLogout on the Swing event thread. start must run before any backlight notification, since it
 * creates the timer that backlightChanged uses.
 */
package com.fenretro.lib.util;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Manages the user access to the TP software
 *
 */
public class UserAccesHandler implements BacklightListener, ActionListener {
	private static Vector<UserAccessListener> listeners = new Vector<UserAccessListener>();
	private static Logger log = LogManager.getLogger(UserAccesHandler.class.getName());
	private Timer tmAutoLogout = null;

	/**
	 * Start the user access handler
	 */
	public void start(){
		// The 1000 ms delay is replaced by the configured timeout in backlightChanged before the
		// timer is ever started.
		this.tmAutoLogout = new Timer(1000, this);
		// Registration comes after the timer is created, so callbacks never see it null.
		BacklightHandler.addBacklightChanged(this);
	}

	/**
	 * Add a new user access listener.
	 * @param listener - UserAccessListener
	 */
	public static void addUserAccessListener(UserAccessListener listener){
		if(!listeners.contains(listener))
			listeners.add(listener);
	};

	/**
	 * Remove a user access listener.
	 * @param listener - UserAccessListener
	 */
	public static void removeUserAccessListener(UserAccessListener listener){
		listeners.remove(listener);
	};

	/**
	 * Notify all the listeners about a logout
	 * @param isAutoLogout
	 */
	public static void notifyOnLogout(boolean isAutoLogout){
		// Iterating a clone lets listeners add or remove themselves during dispatch; each onLogout
		// call is queued separately and runs after this method returns.
		@SuppressWarnings("unchecked")
		Vector<UserAccessListener> tempListener = (Vector<UserAccessListener>) listeners.clone();

		for (final UserAccessListener listener : tempListener) 
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					listener.onLogout(isAutoLogout);
				}
			});
	};

	/*
	 * (non-Javadoc)
	 * @see com.fenretro.lib.util.BacklightListener#backlightChanged(boolean)
	 */
	@Override
	public void backlightChanged(boolean isMonitorOn) {
		// The timeout is used directly as milliseconds, and 0 disables auto logout; for example,
		// 300000 with the monitor off fires after five minutes, while the backlight coming back on
		// stops a pending timer.
		int autoLogoutTimeout = MainPanel.getTPSystemState().getAutoLogoutTimeout();
		if(autoLogoutTimeout!=0 && !isMonitorOn){
			this.tmAutoLogout.setDelay(autoLogoutTimeout);
			this.tmAutoLogout.setInitialDelay(autoLogoutTimeout);
			this.tmAutoLogout.start();
		}else
			this.tmAutoLogout.stop();
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == this.tmAutoLogout){
			userLogout(true);
			// Stopping after the first firing makes the repeating timer effectively one-shot until
			// the next backlight-off.
			this.tmAutoLogout.stop();
		}
	}

	/** 
	 * Handle logout and login request 
	 * @param isAutoLogout - is auto logout requested
	 * @return the EDP value result
	 */
	public static EDPValue userLogout(boolean isAutoLogout){
		MessageParameters mp = new MessageParameters();
		EDPValue val = null;
		log.fine("userLogout request isAutoLogout="+isAutoLogout);
		try {
			boolean bLogoutReady = true;
			@SuppressWarnings("unchecked")
			Vector<UserAccessListener> copyUserAccessListeners = (Vector<UserAccessListener>)listeners.clone();
			for(UserAccessListener listener : copyUserAccessListeners){
				// The first veto ends the loop, so later listeners are not asked.
				if(!listener.canLogout(isAutoLogout)){
					log.fine("userLogout aborted "+listener);
					bLogoutReady = false;
					break;
				}
			}
			if(bLogoutReady && !isAutoLogout){
				// Start CEDP Logout procedure
				val = MainCEDPHandler.getUserConnection().logout(mp);
				// A null status means success; listeners are notified only then.
				if(val.getStatus() == null){
					log.fine("CEDP logout performed ");
					notifyOnLogout(isAutoLogout);
				}else{
					log.severe("CEDP logout error "+val.getStatus());
				}
				return val;
			}else{
				if(bLogoutReady && isAutoLogout){
					// The startup user and the current user are compared case-insensitively, so
					// "OPERATOR" and "operator" count as equal and no logout happens.
					EDPValue startupUser = MainCEDPHandler.getSystemConnection().createVariableEntry("STARTUP_USER").obtainValue(null, mp);
					EDPValue currentUser = MainCEDPHandler.getSystemConnection().createVariableEntry("$REM_I_STR").createArrayEntry(2,3).obtainValue(null, mp);
					if(startupUser.getStatus() == null && currentUser != null && currentUser.getStr()!= null){
						boolean logoutNeeded = !startupUser.getStr().ad_value.equalsIgnoreCase(currentUser.getStr().ad_value);
						if(logoutNeeded){
							// An empty current user skips the logout call, but the TP is still
							// logged back in.
							if(!currentUser.getStr().ad_value.isEmpty()){
								val = MainCEDPHandler.getUserConnection().logout(mp);
								if(val.getStatus() == null){
									log.fine("CEDP logout performed ");
									notifyOnLogout(isAutoLogout);
								}else{
									log.severe("CEDP logout error "+val.getStatus());
								}
							}
							// Log the TP back in
							MainCEDPHandler.getUserConnection().loginTP(new MessageParameters());
						}
						// Always do Show Desktop
						MainPanel.pagePanel.showDesktop();
						// val stays null when no logout call was made, for example when the two
						// users match.
						return val;
					}
					return val;
				}else{
					return val;
				}
			}
		} catch (Exception e) {
			// Exceptions are logged and not rethrown; the caller gets val, which may be null.
			log.severe("userLogout"+e);
			e.printStackTrace();
		}
		return val;
	}
}
