package com.fenretro.lib.network.cedp;

/**
 * An action that stores val into the variable of the parent.
 */
public class ActionVariable extends Action
{
	EDPValue m_Value;

	ActionVariable(VariableEntry parent, Controller root, EDPValue val) throws CEDPSoftException
	{
		super(parent, root);
		m_Value = val;
	}

	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513);
		m_Value.edp_encode(mo.m_TxStream);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.ACTION_VARIABLE);
	}
}
