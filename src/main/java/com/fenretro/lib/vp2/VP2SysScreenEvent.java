/*
 * Type 32 event carrying screen data; VP2ScreenManager answers its command ID with an
 * acknowledgement.
 */
package com.fenretro.lib.vp2;

public class VP2SysScreenEvent extends VP2Event
{
	private VP2ScreenData m_Data;

	public VP2SysScreenEvent(VP2EventTarget target, VP2ScreenData z_Data)
	{
		super(target);
		m_Data = z_Data;
		evType = 32;
	}

	public VP2ScreenData getData()
	{
		return m_Data;
	}

}
