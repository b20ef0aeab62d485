/*
 * Event with type code 31 that carries a VP2ScreenData for its handler to read through getData.
 */
package com.fenretro.lib.vp2;

public class VP2UserScreenEvent extends VP2Event
{
	/**
	 * class members
	 */
	private VP2ScreenData m_Data;

	public VP2UserScreenEvent(VP2EventTarget target, VP2ScreenData z_Data)
	{
		super(target);
		m_Data = z_Data;
		evType = 31;
	}

	public VP2ScreenData getData() { return m_Data; }
}
