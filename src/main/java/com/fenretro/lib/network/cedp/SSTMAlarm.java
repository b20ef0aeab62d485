package com.fenretro.lib.network.cedp;

/**
 * The current alarm of the system state machine: an EDPalarm, or EDPnull when there is none.
 */
public class SSTMAlarm extends CEDPBase
{
	SSTMAlarm(CEDPBase parent, Controller root)
	{
		m_Parent = parent;
		m_Root = root;
		m_Name = new EDPstr("SSTMAlarm");
	}

	public EDPValue obtainValue(EDPValue val, MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.SSTM_ALARM);
		mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}
}
