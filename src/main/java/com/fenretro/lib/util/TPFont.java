/*
 * Holds one shared set of immutable AWT fonts as public constants, so screens that use the same
 * name get the same instance; all but the last four use the logical "Dialog" family, which the JVM
 * maps to an available system font.
 */
package com.fenretro.lib.util;

import java.awt.Font;

public class TPFont {
		//Set of standard fonts
	public static final Font rightMenuFont = new Font("Dialog", Font.PLAIN, 12);
	/**
	 * bottomMenuFont, treeHeadersFont, tableHeadersFont and activeFont have identical family,
	 * style and size but are separate constants, so each can be changed without affecting the
	 * others.
	 */
	public static final Font bottomMenuFont = new Font("Dialog", Font.BOLD, 14);
	public static final Font small = new Font("Dialog", Font.PLAIN, 10);
	public static final Font normal = new Font("Dialog", Font.PLAIN, 14);
	public static final Font treeHeadersFont = new Font("Dialog", Font.BOLD, 14);
	public static final Font statusBar = new Font("Dialog", Font.PLAIN, 14);
	public static final Font ideStatusBar = new Font("Dialog", Font.PLAIN, 12);
	public static final Font keyboard = new Font("Dialog", Font.BOLD, 16);
	public static final Font title = new Font("Dialog", Font.PLAIN, 18);
	public static final Font sysId = new Font("Dialog", Font.PLAIN, 18);
	public static final Font softwareVersion = new Font("Dialog", Font.PLAIN, 17);
	public static final Font big = new Font("Dialog", Font.BOLD, 24);
	public static final Font customCntrlId = new Font("Dialog", Font.BOLD, 30);
	public static final Font tableHeadersFont = new Font("Dialog", Font.BOLD, 14);
	public static final Font activeFont = new Font("Dialog", Font.BOLD, 14);
	public static final Font changedData = new Font("Dialog", Font.ITALIC, 14);
	//Set of special (monospaced) fonts
	public static final Font coordFont = new Font("Bitstream Vera Sans Mono", Font.PLAIN, 14);
	/**
	 * If the named family is not installed, AWT falls back to its default font, so the monospaced
	 * look is not guaranteed on every system.
	 */
	public static final Font IdeSmall = new Font("Bitstream Vera Sans Mono", Font.PLAIN, 14);
	public static final Font IdeSmallBold = new Font("Bitstream Vera Sans Mono", Font.BOLD, 14);
	//Set of other fonts
	public static final Font virtualKeyboardFont = new Font("monospaced", Font.PLAIN, 12);
}
