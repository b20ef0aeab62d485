package com.fenretro.pages.setup.presse;

/**
 * Holds the acceleration/deceleration values of one axis for a press size: the axis index (row
 * of the page tables), the time and the speed limit.
 */
public class AccDecValues {
	private int index;
	private int time;
	private int speedLim;

	public AccDecValues(int index, int time, int speedLim) {
		super();
		this.index = index;
		this.time = time;
		this.speedLim = speedLim;
	}

	public int getIndex() {
		return index;
	}

	public int getTime() {
		return time;
	}

	public int getSpeedLim() {
		return speedLim;
	}
}
