/*
 * Shutdown screen. While the counter is at most 30, each requestData call asks the handler to shut
 * down again and shows the remaining count; after that only the SHUTDOWN text is shown. onShow
 * shuts down and shows the first count at once.
 */
package com.fenretro.pages.pageconnection;

import com.fenretro.tp.MainPanel;

public class PageShutdown extends PageConnection {

	// ============================================================================================
	// Varibili membro
	// ============================================================================================
	private static final int CONTROLLER_SHUTDOWN_COUNTDOWN = 30; 
	int counter = 0;

	// ============================================================================================
	// Methods for AbstractPage
	// ============================================================================================
	@Override
	public void requestData() {
		
		// Calls 1 to 31 show 30 down to 0; the 32nd and every later call show the SHUTDOWN text.
		if(counter > CONTROLLER_SHUTDOWN_COUNTDOWN) {
			setSecondMessageEx("<HTML>" + get("SHUTDOWN") + "</HTML>");
		}
		else {
			MainPanel.mainCedpHandler.shutdown();
			setSecondMessageEx("<HTML>" + get("SHUTDOWN_COUNTDOWN") + " (" + (CONTROLLER_SHUTDOWN_COUNTDOWN - counter) + ")" + "</HTML>");
			counter++;
		}
	}
	
	@Override
	public void onShow() {
		MainPanel.mainCedpHandler.shutdown();
		requestData();
	}
	

	@Override
	public int getThreadMillis() {
		return 1000;
	}

	
	@Override
	public String get(String key) {
		return get("PageConnection", key);
	}
}
