package com.fenretro.lib.network.cedp;

/**
 * An element of the array of the parent node: [x] when y is 0, [x,y] otherwise (a port row
 * passes y = -1). It is read, written and monitored like any VariableEntry.
 */
public class ArrayEntry extends VariableEntry
{
	int m_X;
	int m_Y;

	ArrayEntry(CEDPBase parent, Controller root, int x, int y, EDPstr name)
	{
		super(parent, root, name);
		m_X = x;
		m_Y = y;
	}

	/**
	 * The parent's path, both indexes, then the element selector.
	 */
	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_X);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_Y);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.ARRAY_ELEMENT);
	}
}
