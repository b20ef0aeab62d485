package com.fenretro.lib.network.cedp;

/** Defines the parameters used generating a screen */
public class ScreenParameters
{
	public MessageParameters m_MessageParameters;
	public EDPint m_ScreenHash;

	/** Class constructor. Creates default ScreenParameters object */
	public ScreenParameters()
	{
	super();
	m_MessageParameters = new MessageParameters();
	// Asynchronous by default; Screen forces it on anyway.
	m_MessageParameters.m_Asynchronous = true;
	}
}
