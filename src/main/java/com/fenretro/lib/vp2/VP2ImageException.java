/*
 * Checked exception with a message only, thrown when downloading or caching an image fails.
 */
package com.fenretro.lib.vp2;

public class VP2ImageException extends Exception {
	public VP2ImageException(String z_Message) {
		super(z_Message);
	}

}
