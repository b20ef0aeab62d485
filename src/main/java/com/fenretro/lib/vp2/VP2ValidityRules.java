package com.fenretro.lib.vp2;

/**
 * Subclasses judge input as raw bytes, not as a String.
 */
public abstract class VP2ValidityRules
{
	/**
	 * change rules to add a new conditions
	 */
	public abstract boolean VP2IsValid(byte[] z_byteStr);

	public abstract int VP2GetBadChar();
}
