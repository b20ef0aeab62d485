package com.fenretro.lib.network.cedp;

/**
 * A node in a variable path. encode writes the parent's path before this node's own segment, so
 * every request carries the full path from the root.
 */
public class VariableEntry extends CEDPBase implements CEDPVariableScalarNode,  CEDPVariableRecordNode, CEDPVariableArrayNode
{
	/** internal hash id */
	EDPint m_Hash;

	/**
	 * Leaves parent, root, name and hash unset; encode needs a parent plus a name or a hash.
	 */
	public VariableEntry()
	{
		
	}

	/** Create a variable node. For use by subclasses making their own nodes
	 * @param parent The parent of this node
	 * @param root The Controller object
	 * @param hash The hash identifier of this node
	 */
	protected VariableEntry(CEDPBase parent, Controller root, EDPint hash)
	{
		// The name stays null, so encode identifies this node by its hash.
		m_Parent = parent;
		m_Hash = hash;
		m_Root = root;
	}

	/** Create a variable node. For use by subclasses making their own nodes
	 * @see createFieldEntry
	 * @param parent The parent of this node
	 * @param root The Controller object
	 * @param name The name of this node
	 */
	protected VariableEntry(CEDPBase parent, Controller root, EDPstr name)
	{
		// A name takes precedence over any hash in encode.
		m_Parent = parent;
		m_Name = name;
		m_Root = root;
	}


	/* Members that implement the CEDPVariableArrayNodeInterface are defined below:*/
	/** Create an array entry
	 * @param x The index in the array of this entry
	 */
	public ArrayEntry createArrayEntry(int x)
	{
		// One-dimensional entries pass 0 as the second index; the label appends the index, e.g.
		// "[3]".
		return new ArrayEntry(this, m_Root, x, 0, new EDPstr(m_Name + "[" + x + "]"));
	}

	/** Create an array entry
	 * @param x The index on the first dimension in the array of this entry
	 * @param y The index on the second dimension in the array of this entry
	 */
	public ArrayEntry createArrayEntry(int x, int y)
	{
		// The label appends both indices, e.g. "[2,5]" for x=2, y=5.
		return new ArrayEntry(this, m_Root, x, y, new EDPstr(m_Name + "[" + x + "," + y + "]"));
	}

	/** Create an array range - a one dimensional part of the array below it
	 * @param x The first index in the array of this range
	 * @param y The second index in the array of this range
	 * @param size The size of the range in the array
	 */
	public ArrayRange createArrayRange(int x, int y, int size)
	{
		// The label shows start and size, e.g. "[2,5]->4" for a range of 4.
		return new ArrayRange(this, m_Root, x, y, size, new EDPstr(m_Name + "[" + x + "," + y + "]->" + size));
	}

	/** Create an array range - a one dimensional part of the array below it
	 * @param x The first index in the array of this range
	 * @param size The size of the range in the array
	 */
	public ArrayRange createArrayRange(int x, int size)
	{
		// One-dimensional ranges pass 0 as the second index, like createArrayEntry(int).
		return new ArrayRange(this, m_Root, x, 0, size, new EDPstr(m_Name + "[" + x + "]->" + size));
	}


	/* Members that implement the CEDPVariableScalarNodeInterface are defined below:*/

	/** Sets the value of a variable
	 * @param val The value to set. Note that this controls the type of the variable
	 * @param mp The demand message parameters for this set attempt
	 * @return The result of the set attempt
	 * @see setValue(VariableEntry ve, MessageParameters mp)
	 */
	public EDPValue setValue(EDPValue val, MessageParameters mp)
	{
		// Transmits through this node's own controller.
		return setValue(val, m_Root, mp);
	}

	/**
	 * Sets the value of a variable through the given controller.
	 * @param val The value to set. Note that this controls the type of the variable
	 * @param co The controller that transmits the request
	 * @param mp The demand message parameters for this set attempt
	 * @return The result of the set attempt
	 */
	public EDPValue setValue(EDPValue val, Controller co, MessageParameters mp)
	{
		// co only transmits; the path still comes from this node's parents.
		MessageObject mo
		= MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
	
		encode(mo);
		mo.m_TxStream.edp_encode_int(513); val.edp_encode(mo.m_TxStream);
		mo.m_TxStream.edp_encode_int(537); mo.m_TxStream.edp_encode_int(531);
	
		return(co.transmit(mo));
	}



	/** Sets the value of this variable from another variable
	 * @param ve The variable whose value is copied.
	 * @param mp The demand message parameters for this method.
	 */
	public EDPValue setValue(VariableEntry ve, MessageParameters mp)
	{
		MessageObject mo
		= MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
	
		// The source path goes first, followed by this node's path between 613 and 614. The server
		// reads them in this order, so they must not be swapped.
		ve.encode(mo);
		mo.m_TxStream.edp_encode_int(613);
		encode(mo);
		mo.m_TxStream.edp_encode_int(614);
		mo.m_TxStream.edp_encode_int(600); mo.m_TxStream.edp_encode_int(537); mo.m_TxStream.edp_encode_int(531);
	
		return(m_Root.transmit(mo));
	}

	/** Get the value of a variable and place it into the supplied EDPValue object
	 * @param val An object to place the variable value into.
	 * @param mp The demand message parameters for this method.
	 */
	public EDPValue obtainValue(EDPValue val, MessageParameters mp)
	{
		// The reply is decoded into val, so val must be of the type expected for this variable.
		MessageObject mo
			= MessageObject.MessageObjectFactory(mp, this, val);

		encode(mo);
		mo.m_TxStream.edp_encode_int(535); mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);

		return(m_Root.transmit(mo));
	}

	/** Get the array dimensions of a variable and place them into the supplied EDPValue
	 * @param val An object to place the array dimensions into.
	 * @param mp The demand message parameters for this method.
	 */
	public EDPValue obtainArrayDimensions(EDPValue val, MessageParameters mp)
	{
		MessageObject mo
		= MessageObject.MessageObjectFactory(mp, this, val);

		encode(mo);
		mo.m_TxStream.edp_encode_int(654);
		mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);

		return(m_Root.transmit(mo));

	}

	/** Gets the type declaration entry (TDE) for the node that this class represents
	 * @param mp The demand message parameters for the obtain
	 * @return What has been put into this object
	 */
	public EDPValue obtainTe(MessageParameters mp)
	{
		// No value object is supplied; the result is whatever decoding the reply produces.
		MessageObject mo
			= MessageObject.MessageObjectFactory(mp, this, null);

		encode(mo);
		mo.m_TxStream.edp_encode_int(535); mo.m_TxStream.edp_encode_int(583); mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);

		return(m_Root.transmit(mo));
	}

	/** Opens a monitor on this node
	 * @param monp The monitor parameters that govern this monitor
	 */
	public Monitor createMonitor(MonitorParameters monp)
	{
		return(new Monitor(this, m_Root, monp));
	}

	public Action createAction(EDPValue val) throws CEDPSoftException
	{
		return(new ActionVariable(this, m_Root, val));
	}

	/** Gets meta data for the node that this object represents.
	 * @param val An object that is used internally in the system to dissassemble streams from the server. Cannot be NULL
	 * @param mp The demand message parameters for the obtain
	 * @return What has been put into this object
	 */
	public EDPValue obtainMetaData(EDPValue val, MessageParameters mp)
	{
		// val must not be null.
		MessageObject mo
			= MessageObject.MessageObjectFactory(mp, this, val);

		encode(mo);
		// Servers of version 2 or later get an extra int argument of -1; older servers do not
		// receive it.
		if (EDPStream.getCEDPServerVersion() >=2)
		{
			mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(-1);
		}
		mo.m_TxStream.edp_encode_int(557); mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);

		return(m_Root.transmit(mo));
	}


	public FieldEntry createFieldEntry(String field_name)
	{
		// A String is wrapped in EDPstr; the int overload selects a field by index instead of by
		// name.
		return(new FieldEntryStr(this, m_Root, new EDPstr(field_name)));
	}

	public FieldEntry createFieldEntry(EDPstr field_name)
	{
		return(new FieldEntryStr(this, m_Root, field_name));
	}

	public FieldEntry createFieldEntry(int index)
	{
		return(new FieldEntryInt(this, m_Root, index));
	}


	/**
	 * Each node writes 513, then its name (tagged 4) or its hash, then 515, after everything its
	 * parents wrote.
	 */
	void encode(MessageObject mo)
	{
		// encode the things on the beginning
		m_Parent.encode(mo);

		mo.m_TxStream.edp_encode_int(513);

		// the node is identified by name if it has one, otherwise by hash
		if (m_Name != null)
		{
			mo.m_TxStream.edp_encode_int(4); mo.m_TxStream.edp_encode_string(m_Name);
		}
		else
		{
			m_Hash.edp_encode(mo.m_TxStream);
		}

		mo.m_TxStream.edp_encode_int(515);
	}
}
