package com.fenretro.lib.network.cedp;

/**
 * A type of the controller, by name or by TE hash.
 */
public class TypeEntry extends CEDPBase
{
	EDPint m_Hash;

	TypeEntry(CEDPBase parent, Controller root, int hash)
	{
		m_Parent = parent;
		m_Root = root;
		m_Hash = new EDPint(hash);
	}

	TypeEntry(CEDPBase parent, Controller root, EDPstr name)
	{
		m_Parent = parent;
		m_Root = root;
		m_Name = name;
	}

	/**
	 * The type definition (EDPte).
	 */
	public EDPValue obtainDefinition(MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, null);
		encode(mo);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.TYPE_DEFINITION);
		mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/**
	 * Metadata of the type (EDPmte).
	 */
	public EDPValue obtainMetaData(EDPValue val, int epde_datainfo, MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(epde_datainfo);
		mo.m_TxStream.edp_encode_int(557); mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/**
	 * The variables of this type; each item is an EDPlist [value, name, owner program, attributes].
	 */
	public List createVariableList(String filter, int type_filter, int epde_datainfo)
	{
		return new List(this, m_Root, filter, type_filter, CEDPOpcodes.LIST_TYPE_VARIABLES, epde_datainfo);
	}

	void encode(MessageObject mo)
	{
		mo.m_TxStream.edp_encode_int(513);
		if (m_Name != null)
		{
			mo.m_TxStream.edp_encode_int(4); mo.m_TxStream.edp_encode_string(m_Name);
		}
		else
		{
			m_Hash.edp_encode(mo.m_TxStream);
		}
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.TYPE);
	}
}
