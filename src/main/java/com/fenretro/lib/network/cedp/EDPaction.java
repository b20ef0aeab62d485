package com.fenretro.lib.network.cedp;

/**
 * An action message of the alarm log, tag 334.
 */
public class EDPaction extends EDPalarm
{
	public EDPaction()
	{
		m_Type = 334;
	}

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPaction();
	}

	@Override
	public EDPaction getAction()
	{
		return this;
	}
}
