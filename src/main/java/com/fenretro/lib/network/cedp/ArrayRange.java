package com.fenretro.lib.network.cedp;

/**
 * size consecutive elements of the array of the parent node, from [x] (y = 0) or [x,y]. Its value
 * is an array of the element type with size elements.
 */
public class ArrayRange extends VariableEntry
{
	int m_X;
	int m_Y;
	int m_RangeSize;

	ArrayRange(CEDPBase parent, Controller root, int x, int y, int size, EDPstr name)
	{
		super(parent, root, name);
		m_X = x;
		m_Y = y;
		m_RangeSize = size;
	}

	/**
	 * The parent's path, start indexes and size, then the range selector.
	 */
	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_X);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_Y);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_RangeSize);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.ARRAY_RANGE);
	}
}
