/*
 * Type 34 event carrying screen data, which VP2ScreenManager passes to its page-setup handler.
 */
package com.fenretro.lib.vp2;

public class VP2SetupScreenEvent extends VP2Event
{
	private VP2ScreenData m_Data;

	public VP2SetupScreenEvent(VP2EventTarget target, VP2ScreenData z_Data)
	{
		super(target);
		m_Data = z_Data;
		evType = 34;
	}

	public VP2ScreenData getData()
	{
		return m_Data;
	}
}
