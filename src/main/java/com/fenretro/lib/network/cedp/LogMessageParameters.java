package com.fenretro.lib.network.cedp;

/**
 * Class Used to contain parameters for opening a log message listener
 */
public class LogMessageParameters {

	/**
	 * The optional MessageParameters applied to the opening procedure and, made asynchronous,
	 * to the log messages.
	 */
	public MessageParameters m_MessageParameters;

	/**
	 * The internal attributes embodied by this class instance.
	 */
	public int m_Attributes;

	/**
	 * The value each log message is decoded into; null decodes any type.
	 */
	public EDPValue m_Value;

	public LogMessageParameters() {
		m_MessageParameters = new MessageParameters();
		m_MessageParameters.m_Asynchronous = true;
		m_Value = null;
		m_Attributes = 0;
	}

	@Override
	public String toString() {
		return " m_Attributes: " + m_Attributes + " m_Value: " + m_Value;
	}
}
