package com.fenretro.lib.network.cedp;

/**
 * An info entry of an IPCB, read as a value (EDPipcbinfo).
 */
public class IPCBInfo extends CEDPBase
{
	int m_A;
	int m_B;

	IPCBInfo(CEDPBase parent, Controller root, int a, int b)
	{
		m_Parent = parent;
		m_Root = root;
		m_A = a;
		m_B = b;
	}

	public EDPValue obtainValue(EDPValue val, MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		encode(mo);
		mo.m_TxStream.edp_encode_int(535); mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_A);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_B);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.IPCB_INFO);
	}
}
