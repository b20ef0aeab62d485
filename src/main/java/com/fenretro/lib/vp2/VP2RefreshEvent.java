/*
 * Plain AWT event with id 2100 that carries a data_id for its source component; data_id is visible
 * only within this package.
 */
package com.fenretro.lib.vp2;

import java.awt.AWTEvent;
import java.awt.Component;

public class VP2RefreshEvent extends AWTEvent {
	int data_id = 0;
	public static final int VP2_REFRESH_EVENT = 2100;

	public VP2RefreshEvent(Component source, int data_id) {
		super(source, VP2_REFRESH_EVENT);
		this.data_id = data_id;
	}

}
