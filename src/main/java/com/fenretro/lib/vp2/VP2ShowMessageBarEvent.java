/*
 * Event with no data that only sets its type to 38.
 */
package com.fenretro.lib.vp2;

public class VP2ShowMessageBarEvent extends VP2Event
{
	public VP2ShowMessageBarEvent(VP2EventTarget z_Target)
	{
		super(z_Target);
		evType = 38;
	}
}
