package com.fenretro.lib.network.cedp;

/**
 * A latched alarm, by its alarm number.
 */
public class LatchedAlarm extends CEDPBase
{
	int m_AlarmNumber;

	LatchedAlarm(CEDPBase parent, Controller root, int alarm_number)
	{
		m_Parent = parent;
		m_Root = root;
		m_AlarmNumber = alarm_number;
		m_Name = new EDPstr("LatchedAlarm " + alarm_number);
	}
}
