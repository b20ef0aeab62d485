package com.fenretro.lib.vp2;

// This class represents an event fired by the ScreenManager class when
// it is notified that an error has occurred in VP2.
// It needs two parameters:
// 1 - the name of the screen for which the error has occurred
// 2 - a boolean flag indicating if it is necessary to reset the frame buffer associated
// to the screen (true means that it will be erased).

public class VP2VP2ErrorEvent extends VP2Event {
	/**
	 * class members
	 */
	private String m_screen_name;
	private boolean m_reset;
	
	public VP2VP2ErrorEvent(String z_screen_name, VP2ScreenManager target, boolean z_reset) { 
		// The screen manager passed in becomes the event target.
		super(target);
		m_screen_name = z_screen_name;
		m_reset = z_reset;
		// Type 41 marks VP2 error events.
		evType = 41;
	}
	
	public String getScreenName() { return m_screen_name; }
	
	public boolean isReset() { return m_reset; }
}
