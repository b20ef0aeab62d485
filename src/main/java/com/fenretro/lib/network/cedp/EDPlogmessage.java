package com.fenretro.lib.network.cedp;

/**
 * A log message, tag 339, as sent to LogMessage listeners.
 */
public class EDPlogmessage extends EDPalarm
{
	public EDPlogmessage()
	{
		m_Type = 339;
	}

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPlogmessage();
	}

	@Override
	public EDPlogmessage getLogmessage()
	{
		return this;
	}
}
