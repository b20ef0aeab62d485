/*
 * Restart screen: on show it shuts down the connection handler. Each requestData call then counts
 * down in the second message, and once the counter passes 5 it reboots through OSCommands a single
 * time.
 */
package com.fenretro.pages.pageconnection;

import com.fenretro.lib.util.OSCommands;
import com.fenretro.tp.MainPanel;

public class PageRestart extends PageConnection {

	private static final int TIMEOUT = 5;
	int counter = 0;
	private boolean rebootIssued = false;

	// ============================================================================================
	// Methods for AbstractPage
	// ============================================================================================
	@Override
	public void onShow() {
		
		MainPanel.mainCedpHandler.shutdown();
		super.onShow();
		requestData();
		
	}

	@Override
	public void requestData() {
		if (!rebootIssued) {
			// Calls 1 to 6 show 5 down to 0. The seventh call reboots, and rebootIssued makes
			// every later call do nothing.
			if (counter > TIMEOUT) {
				OSCommands.reboot();
				rebootIssued = true;
			} else {
				setSecondMessageEx(get("RESTART_COUNTDOWN") + " (" + (TIMEOUT - counter) + ")");
				counter++;
			}
		}
	}

	@Override
	public int getThreadMillis() {
		return 500;
	}
	
	
	@Override
	public String get(String key) {
		return get("PageConnection", key);
	}
}
