package com.fenretro.lib.network.cedp;

/**
 * An axis of an arm: the arm's path, the axis number and range, then the axis selector.
 */
public class AxisEntry extends CEDPBase
{
	int m_Number;
	int m_Range;

	AxisEntry(CEDPBase parent, Controller root, int number, int range)
	{
		m_Parent = parent;
		m_Root = root;
		m_Number = number;
		m_Range = range;
		m_Name = new EDPstr(parent + " Axis #" + number);
	}

	AxisEntry(CEDPBase parent, Controller root, int number)
	{
		this(parent, root, number, 0);
	}

	/**
	 * Metadata of the axes (EDPamxd).
	 */
	public EDPValue obtainMetaData(EDPValue val, int epde_datainfo, MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(epde_datainfo);
		mo.m_TxStream.edp_encode_int(557); mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_Number);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_Range);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.AXIS);
	}
}
