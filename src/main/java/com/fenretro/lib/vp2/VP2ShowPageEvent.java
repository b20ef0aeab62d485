/*
 * Type 33 event carrying screen data, whose page name VP2ScreenManager uses to find or create the
 * frame it opens.
 */
package com.fenretro.lib.vp2;

public class VP2ShowPageEvent extends VP2Event
{
	private VP2ScreenData m_Data;

	public VP2ShowPageEvent(VP2EventTarget target, VP2ScreenData z_Data)
	{
		super(target);
		m_Data = z_Data;
		evType = 33;
	}

	public VP2ScreenData VP2GetData()
	{
		return m_Data;
	}
}
