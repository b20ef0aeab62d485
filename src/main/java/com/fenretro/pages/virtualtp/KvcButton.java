/*
 * Keyboard button carrying an integer scan code, which is -1 until setScanCode assigns one.
 */
package com.fenretro.pages.virtualtp;

import com.fenretro.lib.components.TPButton;

/**
 * Button of the keyboard
 * <br>
 * Extends TPButton adding the scanCode information
 */
public class KvcButton extends TPButton
{
	/**
	 * Scan code of the key
	 */
	private int scanCode = -1;
	
////////////////////////////////////////////////////////////////////
//scanCode get and set
////////////////////////////////////////////////////////////////////
	public int getScanCode() 
	{
		return scanCode;
	}
	
	public void setScanCode(int scanCode) 
	{
		// No range check: any int, including negatives, is stored as given.
		this.scanCode = scanCode;
	}
}
