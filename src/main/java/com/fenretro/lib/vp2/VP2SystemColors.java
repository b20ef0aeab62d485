package com.fenretro.lib.vp2;

import java.awt.SystemColor;

/**
 * Maps the system colour index (a VP2SystemColorsIF value shifted right by 8, so 1..24) to the
 * AWT system colour of the same name.
 */
public class VP2SystemColors
{
	private final static SystemColor[] colors_tbl =
		{
			null,
			SystemColor.activeCaption,
			SystemColor.activeCaptionBorder,
			SystemColor.activeCaptionText,
			SystemColor.control,
			SystemColor.controlDkShadow,
			SystemColor.controlHighlight,
			SystemColor.controlLtHighlight,
			SystemColor.controlShadow,
			SystemColor.controlText,
			SystemColor.desktop,
			SystemColor.inactiveCaption,
			SystemColor.inactiveCaptionBorder,
			SystemColor.info,
			SystemColor.infoText,
			SystemColor.menu,
			SystemColor.menuText,
			SystemColor.scrollbar,
			SystemColor.text,
			SystemColor.textHighlight,
			SystemColor.textHighlightText,
			SystemColor.textText,
			SystemColor.window,
			SystemColor.windowBorder,
			SystemColor.windowText
		};

	/**
	 * Returns null for an index outside 1..24.
	 */
	public static SystemColor VP2GetSystemColor(int index)
	{
		if (index < 0 || index >= colors_tbl.length)
			return null;
		return colors_tbl[index];
	}
}
