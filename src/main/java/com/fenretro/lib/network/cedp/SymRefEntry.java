package com.fenretro.lib.network.cedp;

/**
 * A variable named by a symbolic reference text, resolved by the controller.
 */
public class SymRefEntry extends VariableEntry
{
	SymRefEntry(CEDPBase parent, Controller root, EDPstr symbolic_reference)
	{
		super(parent, root, symbolic_reference);
	}

	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(4); mo.m_TxStream.edp_encode_string(m_Name);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.SYMREF);
	}
}
