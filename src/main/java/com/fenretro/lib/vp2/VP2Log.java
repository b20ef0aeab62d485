/*
 * Writes a message to standard output without adding a newline.
 */
package com.fenretro.lib.vp2;

public class VP2Log {

    static public void P(String s) {
		System.out.print(s);
	}
}
