package com.fenretro.lib.network.cedp;

/**
 * A program of the controller, by name or by program id; the root of its variables.
 */
public class ProgramEntry extends CEDPBase
	implements CEDPVariableFactoryNode
{
	EDPint m_Pid;

	ProgramEntry(CEDPBase parent, Controller root, EDPstr name)
	{
		m_Parent = parent;
		m_Root = root;
		m_Name = name;
	}

	ProgramEntry(CEDPBase parent, Controller root, EDPint pid)
	{
		m_Parent = parent;
		m_Root = root;
		m_Pid = pid;
	}

	public VariableEntry createVariableEntry(String name)
	{
		return new VariableEntry(this, m_Root, new EDPstr(name));
	}

	public VariableEntry createVariableEntry(EDPstr name)
	{
		return new VariableEntry(this, m_Root, name);
	}

	public VariableEntry createVariableEntry(Object name)
	{
		if (name instanceof EDPint) // a variable by its hash (VP2 components)
			return new VariableEntry(this, m_Root, (EDPint) name);
		return new VariableEntry(this, m_Root, new EDPstr(name.toString()));
	}

	/**
	 * The variables of this program: EDPstr names.
	 */
	public List createVariableList(String filter, int type_filter)
	{
		return new List(this, m_Root, filter, type_filter, CEDPOpcodes.LIST_PROGRAM_VARIABLES);
	}

	/**
	 * Metadata of the program (EDPmpe).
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
	 * Sets the modified flag of the program.
	 */
	public EDPValue setModified(int flag, MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
		encode(mo);
		mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(flag);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.SET_MODIFIED); mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/**
	 * Posts an error on behalf of this program.
	 */
	public EDPValue error_post(int error_code, int severity, MessageParameters mp)
	{
		return m_Root.encode_error_post(this, true, error_code, severity, 0, null, mp);
	}

	public IPCB createIPCB()
	{
		return new IPCB(this, m_Root);
	}

	public Statement createStatement(int statement)
	{
		return new Statement(this, m_Root, statement);
	}

	public Action createActionEvent(int event_number)
	{
		return new ActionEvent(this, m_Root, event_number);
	}

	/**
	 * The name (or pid) between the push code and the program selector; the parent is not
	 * written, as for ArmEntry.
	 */
	void encode(MessageObject mo)
	{
		mo.m_TxStream.edp_encode_int(513);
		if (m_Name != null)
		{
			mo.m_TxStream.edp_encode_int(4); mo.m_TxStream.edp_encode_string(m_Name);
		}
		else
		{
			m_Pid.edp_encode(mo.m_TxStream);
		}
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.PROGRAM);
	}

	public String toString()
	{
		return m_Name != null ? m_Name.ad_value : "pid " + m_Pid;
	}
}
