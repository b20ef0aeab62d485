package com.fenretro.lib.network.cedp;

/**
 * An action of an ActionSet. This one does nothing: it pushes a null value. The subclasses push
 * the action they stand for.
 */
public class Action extends CEDPBase
{
	Action(CEDPBase parent, Controller root)
	{
		m_Parent = parent;
		m_Root = root;
	}

	void encode(MessageObject mo)
	{
		mo.m_TxStream.edp_encode_int(513);
		EDPnull.EDPnullFactory().edp_encode(mo.m_TxStream);
	}
}
