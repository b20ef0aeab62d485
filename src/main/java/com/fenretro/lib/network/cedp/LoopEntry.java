package com.fenretro.lib.network.cedp;

/**
 * A loop of the controller, with its own variables (like ArmEntry for an arm).
 */
public class LoopEntry extends CEDPBase
	implements CEDPVariableFactoryNode
{
	///Loop this LoopEntry pertains to.
	EDPint m_Number;

	LoopEntry(CEDPBase parent, Controller root, int entry_number)
	{
		m_Number = new EDPint(entry_number);
		m_Parent = parent;
		m_Name = new EDPstr("Loop #" + entry_number);
		m_Root = root;
	}

	public List createVariableList(String filter, int type_filter)
	{
		return new List(this, m_Root, filter, type_filter, 283);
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
		return new VariableEntry(this, m_Root, new EDPstr(name.toString()));
	}

	/**
	 * The loop number between the push code and the loop selector; the parent is not written.
	 */
	void encode(MessageObject mo)
	{
		mo.m_TxStream.edp_encode_int(513);
		m_Number.edp_encode(mo.m_TxStream);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.LOOP);
	}
}
