package com.fenretro.lib.network.cedp;

/**
 * Class Used to contain parameters for opening an alarm
 */
public class AlarmParameters {

	/**
	 * The optional MessageParameters applied to the initial opening procedure
	 * for the alarm.
	 */
	public MessageParameters m_MessageParameters;

	/**
	 * The internal attributes embodied by this class instance.
	 */
	public int m_Attributes;

	/**
	 * The controller-resident alarm function to be associated with the Alarm
	 */
	public EDPValue m_Value;

	/**
	 * The default Constructor.Set the EDPValue(m_Value) of the alarm to null.
	 */
	public AlarmParameters() {
		// Asynchronous by default. Alarm's constructor also forces this flag on the instance it
		// builds from these parameters.
		m_MessageParameters = new MessageParameters();
		m_MessageParameters.m_Asynchronous = true;
		// A null m_Value is passed unchanged to the alarm's callback object when the open
		// succeeds.
		m_Value = null;
		m_Attributes = 0;
	}

	/**
	 * Gets m_Value.
	 * 
	 * @return Returns the m_Value.
	 */
	public EDPValue getM_Value() {
		return m_Value;
	}

	/**
	 * Sets m_Value.
	 * 
	 * @param m_Value
	 *            The m_Value to set.
	 */
	public void setM_Value(EDPValue m_Value) {
		this.m_Value = m_Value;
	}

	/**
	 * toString function.
	 */
	@Override
	public String toString() {
		return " m_Attributes: " + m_Attributes + " m_Value: " + m_Value;
	}

}
