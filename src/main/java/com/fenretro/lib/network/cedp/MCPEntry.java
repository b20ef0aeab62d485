package com.fenretro.lib.network.cedp;

/**
 * MCP number n of the controller; encoded like ArmEntry, with its own selector.
 */
public class MCPEntry extends CEDPBase
{
	EDPint m_Number;

	MCPEntry(CEDPBase parent, Controller root, int entry_number)
	{
		m_Number = new EDPint(entry_number);
		m_Parent = parent;
		m_Name = new EDPstr("MCP #" + entry_number);
		m_Root = root;
	}

	void encode(MessageObject mo)
	{
		mo.m_TxStream.edp_encode_int(513);
		m_Number.edp_encode(mo.m_TxStream);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.MCP);
	}
}
