package com.fenretro.lib.network.cedp;

/** \addtogroup EDP
 *  @{
 */
public class ArmEntry extends CEDPBase
	implements CEDPVariableFactoryNode
{
	///Arm this ArmEntry pertains to.
	EDPint		m_ArmNumber;
	Builtin	m_CurrentPosBuiltin;
	///Builtin for current JOINT position.
	Builtin	m_CurrentJntBuiltin;
	///Builtin for current extended position.
	Builtin	m_CurrentXtnBuiltin;
	/**
	 * Argument list holding only m_ArmNumber. It is shared by every position and extended position
	 * call made by this entry.
	 */
	EDPlist 	m_CurrentXXXList;
	/**
	 * Arm number followed by an integer that starts at 0.
	 */
	EDPlist 	m_CurrentJntXXXList;


	/**
	 * Builds the entry for arm entry_number. The name becomes "Arm #2" for entry 2, and each
	 * builtin gets the controller as both parent and root.
	 */
	ArmEntry (CEDPBase parent, Controller root, int entry_number)
	{
		m_ArmNumber = new EDPint(entry_number);
		m_Parent = parent;
		m_Name = new EDPstr("Arm #" + entry_number);
		m_Root = root;
		m_CurrentPosBuiltin = new Builtin (root, root, 39);
		m_CurrentJntBuiltin = new Builtin (root, root, 50);
		m_CurrentXtnBuiltin = new Builtin (root, root, 51);
		m_CurrentXXXList = new EDPlist();
		m_CurrentXXXList.value = new EDPValue[1];
		// Both lists hold this same EDPint object, so a change to m_ArmNumber shows in every call
		// that uses them.
		m_CurrentXXXList.value[0] = m_ArmNumber;
		m_CurrentJntXXXList = new EDPlist();
		m_CurrentJntXXXList.value = new EDPValue[2];
		m_CurrentJntXXXList.value[0] = m_ArmNumber;
		m_CurrentJntXXXList.value[1] = new EDPint(0);
	}


	/* get current position.
	 * Returns the current position of the arm.
		* @param val passed in value to use; if null a new EDPpos is used
		* @param mp OPTIONAL message parameters. can be NULL
	 * @return the current position of the arm
	 */
	public EDPValue obtainCurrentPositionValue(EDPValue val, MessageParameters mp)
	{
		// A new EDPfunc is made on each call, so each call has its own return_value. Only the
		// argument list is shared.
		EDPfunc m_CurrentPosFunc = new EDPfunc();
		m_CurrentPosFunc.args = m_CurrentXXXList;
		// The reply is decoded into val when one is given, otherwise into a new EDPpos.
		m_CurrentPosFunc.return_value = (val==null) ? EDPpos.EDPposFactory() : val;
		return m_CurrentPosBuiltin.exec(m_CurrentPosFunc, mp);
	}

	/**
	  * creates a monitor for the current position of this arm.
	 * @param mop monitor parameters
		* mop.m_Value receives the position; if null a new EDPpos is used.
		* mop.m_Value is restored before returning.
	 * @return the monitor
	 */
	public Monitor createCurrentPositionMonitor(MonitorParameters mop)
	{
		// Builtin.createMonitor needs the builtin call in mop.m_Value and overwrites it, so the
		// caller's value is saved here and put back before returning.
		EDPValue old_val = mop.m_Value;
		EDPfunc m_CurrentPosFunc = new EDPfunc();
		m_CurrentPosFunc.args = m_CurrentXXXList;
		m_CurrentPosFunc.return_value = (mop.m_Value==null) ? EDPpos.EDPposFactory() : mop.m_Value;
		mop.m_Value = m_CurrentPosFunc;
		Monitor tmp = m_CurrentPosBuiltin.createMonitor(mop);
		mop.m_Value = old_val;
		return tmp;
	}

	/** sets the step mode of this arm.
	 * @param epde_step_mod the specific step mode.
	 * @param mp OPTIONAL message parameters
	 * @return the response from the controller
	 */
	public EDPValue setStep(int epde_step_mod, MessageParameters mp)
	{
		// The reply is a void value. encode() must run first so the arm prefix comes before the
		// step command codes. The step mode sits between fixed codes, and their order is the
		// message layout.
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
		encode(mo);
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(epde_step_mod);
		mo.m_TxStream.edp_encode_int(624);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}


	/* Makes this the current ARM.
	* @return the response message from the controller.
	*/
	public EDPValue setAsTP(MessageParameters mp)
	{
		// The arm prefix is followed by the command codes, in this order.
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
		encode(mo);
		mo.m_TxStream.edp_encode_int(633);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	
	/**
	 * gets the step mode of this arm.
	 * @return the response from the controller
	 */
	public EDPValue getStep(EDPValue val, MessageParameters mp)
	{
		// The reply is decoded into val. The command codes follow the arm prefix.
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		encode(mo);
		mo.m_TxStream.edp_encode_int(625);
		mo.m_TxStream.edp_encode_int(538);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/* 
	 * Gets the program attached to this arm.
	 * 
	 * @param val OPTIONAL passed in value to use
	 * @param mp OPTIONAL message parameters, or NULL
	 * @return the response from the controller
	 */
	public EDPValue getAttachedProgram(EDPValue val, MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		encode(mo);
		mo.m_TxStream.edp_encode_int(629);
		mo.m_TxStream.edp_encode_int(538);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}


/** gets the current JOINT position of this arm.
 * @param val the builtin call; if it is an EDPfunc its first argument is set to this arm number
 * @param mp OPTIONAL message parameters
 * @return the response from the controller
 */
	public EDPValue obtainCurrentJointPositionValue(EDPValue val, MessageParameters mp)
	{
		// Only an EDPfunc is patched. Its args must hold an EDPint at index 0, or the cast and
		// index fail. Any other value is sent unchanged.
		if (val instanceof EDPfunc) 
		{
			EDPfunc f = (EDPfunc)val;
			((EDPint)f.args.value[0]).value = m_ArmNumber.value;
		}
		// No default return value is made here. exec encodes val directly, so val must not be
		// null.
		return m_CurrentJntBuiltin.exec(val, mp);
	}

	/*
	 * monitor current JOINT position.
	 * @param mop  The monitor parameter object; if mop.m_Value is an EDPfunc
	 * its first argument is set to this arm number
	 * @return the monitor
	 */
	public Monitor createCurrentJointPositionMonitor(MonitorParameters mop)
	{
		// createMonitorFunc leaves mop.m_Value unchanged, so nothing needs to be saved or restored
		// here.
		if (mop.m_Value!=null && mop.m_Value instanceof EDPfunc)
		{
			EDPfunc f = (EDPfunc)mop.m_Value;
			((EDPint)f.args.value[0]).value = m_ArmNumber.value;
		}
		return m_CurrentJntBuiltin.createMonitorFunc(mop);
	}

	/*
	* gets the current extended position of this arm.
	 *
	 * @param val passed in value to use; if null a new EDPxtn is used
	 * @param mp OPTIONAL ptr to a MessageParameter to use, or NULL.
	 * @return the response from the controller
	 */
	public EDPValue obtainCurrentExtendedPositionValue(EDPValue val, MessageParameters mp)
	{
		// Mirrors obtainCurrentPositionValue, but the default result is a new EDPxtn.
		EDPfunc m_CurrentXtnFunc = new EDPfunc();
		m_CurrentXtnFunc.args = m_CurrentXXXList;
		m_CurrentXtnFunc.return_value = (val==null) ? EDPxtn.EDPxtnFactory() : val;
		return m_CurrentXtnBuiltin.exec(m_CurrentXtnFunc, mp);
	}

	/* monitor current extended position.
	* @param mop the monitor parameters. mop.m_Value receives the extended
	* position; if null a new EDPxtn is used. mop.m_Value is restored before returning.
	* @return the monitor
	*/
	public Monitor createCurrentExtendedPositionMonitor(MonitorParameters mop)
	{
		// The same save and restore of mop.m_Value as createCurrentPositionMonitor, because
		// createMonitor overwrites it.
		EDPValue old_val = mop.m_Value;
		EDPfunc m_CurrentXtnFunc = new EDPfunc();
		m_CurrentXtnFunc.args = m_CurrentXXXList;
		m_CurrentXtnFunc.return_value = (mop.m_Value==null) ? EDPxtn.EDPxtnFactory() : mop.m_Value;
		mop.m_Value = m_CurrentXtnFunc;
		Monitor tmp = m_CurrentXtnBuiltin.createMonitor(mop);
		mop.m_Value = old_val;
		return tmp;
	}


	/* Creates a variable List object for this arm.
	 * @param filter the variable name filter
	 * @param type_filter the variable type filter
	 * @return A List object
	 **/
	public List createVariableList(String filter, int type_filter) 
	{
		// This arm is passed as the list's parent.
		return new List(this, m_Root, filter , type_filter, 283);
	}


	/* Sets a variable on this ARM.
	 *  @param ve the variable entry
	 * @param mp a block of user message parameters
	 * @return the response from the controller
	 */
	public EDPValue setValue(VariableEntry ve, MessageParameters mp)
	{
		// The reply is a void value. The variable entry encodes its own path first, then this arm
		// number and the set codes are appended.
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
		ve.encode(mo);
		mo.m_TxStream.edp_encode_int(513);
		m_ArmNumber.edp_encode(mo.m_TxStream);
		mo.m_TxStream.edp_encode_int(602);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/* Sets a variable value of a program.
	 * @param modvar Defines the target and the value to set.
	 * @param mp a block of user message parameters
	 * @return an error status if modvar.m_ArmNumber is not this arm,
	 * otherwise the response from the controller
	 */
	public EDPValue setValue(EDPmodvar modvar, MessageParameters mp)
	{
		// A mismatched arm gets a status value back instead of a send or a throw.
		if (modvar.m_ArmNumber != m_ArmNumber.value)
			return new EDPstatus(32975413);
		// The entry path is built from the program name and then the variable name.
		VariableEntry ve = m_Root.createProgramEntry(modvar.m_ProgramName).createVariableEntry(modvar.m_VariableName);
		return setValue(ve, mp);
	}


	/** 
	* Performs a system data inquiry on this arm.
	* @param epde_datainfo the system data inquiry code
	*	 @param val value to receive the information.
	* @return the response from the controller
	**/
	public EDPValue obtainMetaData(EDPValue val, int epde_datainfo, MessageParameters mp)
	{
		// The inquiry code is wrapped between fixed codes, in the same way the step mode is in
		// setStep.
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		encode(mo);
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(epde_datainfo);
		mo.m_TxStream.edp_encode_int(557);
		mo.m_TxStream.edp_encode_int(538);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}


	/** Creates an axis entry.
	* @param number the axis number
	* @param range axis range information
	* @return 
	*/
	public AxisEntry createAxisEntry (int number, int range)
	{
		return new AxisEntry (this, m_Root, number, range);
	}


	/** Creates an axis entry.
	 * @param number the axis number
	 * @return 
	 */
	public AxisEntry createAxisEntry (int number)
	{
		return new AxisEntry (this, m_Root, number);
	}

	
	/** creates and returns a VariableEntry object belonging to this arm
	 * @see VariableEntry
	 * @param name the name of the variable
	 * @return 
	 */
	public VariableEntry createVariableEntry(String name)
	{
		return new VariableEntry (this, m_Root, new EDPstr(name));
	}

	public VariableEntry createVariableEntry(EDPstr name) 
	{
		return new VariableEntry(this, m_Root, name);
	}

	public VariableEntry createVariableEntry(Object name) 
	{
		// Any object is accepted and is named by its toString(). A null name throws
		// NullPointerException.
		return new VariableEntry(this, m_Root, new EDPstr(name.toString()));
	}


	/**
	 * This arm's prefix: the arm number between two fixed codes. Every arm-level command above
	 * starts with it.
	 */
	void encode(MessageObject mo)
	{
		mo.m_TxStream.edp_encode_int (513);
		m_ArmNumber.edp_encode(mo.m_TxStream);
		mo.m_TxStream.edp_encode_int (521);
	}

	
}
/** @} */
