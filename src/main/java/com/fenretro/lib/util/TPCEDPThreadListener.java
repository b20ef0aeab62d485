/*
 * Callbacks that TPCEDPThread calls at start, on each enabled cycle and at stop.
 */
package com.fenretro.lib.util;

public interface TPCEDPThreadListener{
	void startUpdate();
	void stopUpdate();
	void update();
}
