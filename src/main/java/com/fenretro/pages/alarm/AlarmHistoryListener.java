/*
 * Receives AlarmHistoryData events: history read finished, or new alarms announced.
 */
package com.fenretro.pages.alarm;

public interface AlarmHistoryListener {
	
	void alarmListReceived();
	void newAlarmsReceived();
	

}
