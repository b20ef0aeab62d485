package com.fenretro.lib.network.cedp;

/**
 * A file of the controller, by path.
 */
public class FileEntry extends CEDPBase
{
	FileEntry(CEDPBase parent, Controller root, EDPstr path)
	{
		m_Parent = parent;
		m_Root = root;
		m_Name = path;
	}

	void encode(MessageObject mo)
	{
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(4); mo.m_TxStream.edp_encode_string(m_Name);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.FILE);
	}
}
