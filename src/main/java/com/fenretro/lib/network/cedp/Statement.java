package com.fenretro.lib.network.cedp;

/**
 * A statement run in the context of a program, called like a Builtin.
 */
public class Statement extends CEDPBase
{
	private int m_Statement;

	Statement(CEDPBase parent, Controller root, int statement)
	{
		m_Parent = parent;
		m_Root = root;
		m_Statement = statement;
	}

	/**
	 * args (an EDPfunc) comes first; the reply is decoded into it.
	 */
	public EDPValue execute(EDPValue args, MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, args);
		mo.m_TxStream.edp_encode_int(513);
		args.edp_encode(mo.m_TxStream);
		encode(mo);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.STATEMENT);
		mo.m_TxStream.edp_encode_int(538);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	void encode(MessageObject mo)
	{
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(m_Statement);
	}
}
