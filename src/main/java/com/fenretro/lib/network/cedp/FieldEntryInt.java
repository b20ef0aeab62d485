package com.fenretro.lib.network.cedp;

/**
 * A field of the record of the parent node, selected by its position (1 based).
 */
public class FieldEntryInt extends FieldEntry
{
	int m_Index;

	FieldEntryInt(CEDPBase parent, Controller root, int index)
	{
		m_Parent = parent;
		m_Root = root;
		m_Index = index;
		m_Name = new EDPstr(parent + "." + index);
	}

	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_Index);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.FIELD_INDEX);
	}
}
