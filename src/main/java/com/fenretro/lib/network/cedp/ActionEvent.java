package com.fenretro.lib.network.cedp;

/**
 * An action that raises a user event in the context of the parent (a program).
 */
public class ActionEvent extends Action
{
	int m_Event;

	ActionEvent(CEDPBase parent, Controller root, int event_number)
	{
		super(parent, root);
		m_Event = event_number;
	}

	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_Event);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.ACTION_EVENT);
	}
}
