/*
 * Loads five LED images from the safe resource folder once, at class initialization, as shared
 * constants next to the icons inherited from TPImageIcon.
 */
package com.fenretro.pages.service.safelogic;

import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPPath;

import javax.swing.ImageIcon;

public class TPSafeImageIcon extends TPImageIcon {

	/**
	 * Each path joins the same folder prefix with a file name, so moving the folder means editing
	 * all five lines.
	 */
	public static final ImageIcon SL_LED_GREEN 			= new ImageIcon(TPPath.getResource("com/fenretro/images/safe/", "led_green.png"));
	public static final ImageIcon SL_LED_OFF 			= new ImageIcon(TPPath.getResource("com/fenretro/images/safe/", "led_off.png"));
	public static final ImageIcon SL_LED_RED 			= new ImageIcon(TPPath.getResource("com/fenretro/images/safe/", "led_red.png"));
	public static final ImageIcon SL_LED_YELLOW 		= new ImageIcon(TPPath.getResource("com/fenretro/images/safe/", "led_yellow.png"));
	public static final ImageIcon SL_LED_YELLOW_TURN 	= new ImageIcon(TPPath.getResource("com/fenretro/images/safe/", "led_yellow_turn.png"));

}
