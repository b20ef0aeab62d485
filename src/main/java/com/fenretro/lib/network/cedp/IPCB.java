package com.fenretro.lib.network.cedp;

/**
 * The IPCB (program control block) of a program: its info entries and its call chain.
 */
public class IPCB extends CEDPBase
{
	IPCB(CEDPBase parent, Controller root)
	{
		m_Parent = parent;
		m_Root = root;
		m_Name = new EDPstr(parent + " IPCB");
	}

	public IPCBInfo createInfo(int a, int b)
	{
		return new IPCBInfo(this, m_Root, a, b);
	}

	/**
	 * Up to depth entries of the call chain (EDPcallchain).
	 */
	public EDPValue obtainCallChain(EDPValue val, int depth, MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(depth);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.CALL_CHAIN);
		mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.IPCB);
	}
}
