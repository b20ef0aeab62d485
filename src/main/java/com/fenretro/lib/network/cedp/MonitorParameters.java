/*
 * Holds the settings a Monitor is built from, with defaults of 1000 for cycle and first time, 7
 * for comparison, zero attributes and always-scan, no value, and asynchronous messages.
 */
package com.fenretro.lib.network.cedp;

public class MonitorParameters
{
    public MessageParameters m_MessageParameters;
	public int       m_Attributes;
    public int       m_CycleTime;
    public int       m_FirstTime;
    public int       m_Comparison;
    public EDPValue  m_Value;
    public int       m_AlwaysScan;
    
	public MonitorParameters()
	{
		m_MessageParameters = new MessageParameters();
			m_MessageParameters.m_Asynchronous = true;
		m_CycleTime = 1000;
		m_FirstTime = 1000;
		m_Comparison = 7;
		m_Value = null;
		m_AlwaysScan = 0;

		m_Attributes = 0;
	}
    
}
