package com.fenretro.lib.network.cedp;

/**
 * A field of the record of the parent node, selected by name.
 */
public class FieldEntryStr extends FieldEntry
{
	FieldEntryStr(CEDPBase parent, Controller root, EDPstr field_name)
	{
		m_Parent = parent;
		m_Root = root;
		m_Name = field_name;
	}

	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(4); mo.m_TxStream.edp_encode_string(m_Name);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.FIELD_NAME);
	}
}
