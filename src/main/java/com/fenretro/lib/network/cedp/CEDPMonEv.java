/*
 * Holds one monitor's group and monitor ids, timing and comparison settings, value, and an integer
 * state that starts at -1.
 */
package com.fenretro.lib.network.cedp;

/** \addtogroup EDP
  * @{
  */
public class CEDPMonEv extends CEDPBase
{
	int m_GroupID;
		int m_MonitorID;
		MessageParameters	m_MonitorMessageParameters;
		int	m_Attributes;
		int	m_CycleTime;
		int	m_FirstTime;
		int 	m_Comparison;
		int	m_AlwaysScan;
		EDPValue	m_Value;

		protected int state = -1;
		protected void setState(int state) {
			this.state = state;
		}
		public int getState() {
			return state;
		}

		Server2ClientObject m_MonitorObj;

		/**
		 * Releases the server-to-client object only while one is held, then zeroes both ids.
		 */
		protected void close()
		{
			if (m_MonitorObj != null) {
				m_MonitorObj.unexpect();
				m_MonitorObj = null;
			}
			m_GroupID = 0;
			m_MonitorID = 0;
		}
}
/** @} */
