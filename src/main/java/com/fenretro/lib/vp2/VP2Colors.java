/*
 * Shared java.awt.Color constants for VP2 labels, backgrounds, borders, tabs, sliders and focus or
 * chooser marks. Classes implement the interface to use the names unqualified. Color objects are
 * immutable, so every component that uses a constant can share the same instance.
 */
package com.fenretro.lib.vp2;

import java.awt.Color;

public interface VP2Colors {
    /**
     * Components are given in hex here, so (0x00, 0x00, 0x80) is RGB (0, 0, 128).
     */
    public static final Color LABEL_COLOR = new Color(0x00, 0x00, 0x80);
    public static final Color LABEL_LOW_COLOR = new Color(80, 80, 80);
    public static final Color LABEL_WHITE_COLOR = new Color(0xff, 0xff, 0xff);
    public static final Color LABEL_BLACK_COLOR = new Color(0x00, 0x00, 0x00);
    public static final Color LABEL_DARK_RED_COLOR = new Color(0x80, 0x00, 0x00);
    public static final Color LABEL_DARK_YEL_COLOR = new Color(0x00, 0x80, 0x80);

    /**
     * Same RGB (0, 200, 40) as GREEN_BACK_COLOR and GREEN_BORDER_COLOR, but each is a separate
     * Color object, so compare them with equals rather than ==.
     */
    public static final Color LABEL_GREEN_COLOR = new Color(0x00, 200, 0x28);
    /**
     * Color.red is the library's shared constant, which RED_BACK_COLOR and ERROR_BACK_COLOR also
     * use, so all three are the same object.
     */
    public static final Color LABEL_RED_COLOR = Color.red;

    // Background Colors
    public static final Color DARK_BACK_COLOR = new Color(124, 124, 124);
    public static final Color LIGHT_BLUE_BACK_COLOR = new Color(180, 200, 220);
    public static final Color WHITE_BACK_COLOR = new Color(255, 255, 255);
    public static final Color BLUE_BACK_COLOR = new Color(0x00, 0x00, 0xff);
    public static final Color GREEN_BACK_COLOR = new Color(0x00, 200, 0x28);
    public static final Color RED_BACK_COLOR = Color.red;
    public static final Color GRAY_BACK_COLOR = Color.gray;
    public static final Color BLACK_BACK_COLOR = Color.black;
    public static final Color YELLOW_BACK_COLOR = Color.yellow;
    public static final Color FIELD_BACK_COLOR = new Color(0xE0, 0xE0, 0xE0);
    public static final Color ERROR_BACK_COLOR = Color.red;
    /**
     * Refers to the same object as WHITE_BACK_COLOR, just as READ_ONLY_COLOR does for
     * STD_BACKGROUND_COLOR, so changing the source constant changes both names.
     */
    public static final Color EDITABLE_COLOR = WHITE_BACK_COLOR;
    public static final Color STD_BACKGROUND_COLOR = new Color(204, 204, 204);
    public static final Color STD_FREGROUND_COLOR = new Color(0x00, 0x00, 0x00);
    public static final Color READ_ONLY_COLOR = STD_BACKGROUND_COLOR;

    // Border Colors

    public static final Color BEZEL_SHADOW = new Color(143, 143, 143);
    public static final Color BEZEL_HIGHLIGHT = new Color(240, 240, 240);
    /**
     * Same RGB (143, 143, 143) as BEZEL_SHADOW, but a separate object.
     */
    public static final Color BEZEL_LO_LIGHT = new Color(143, 143, 143);

    public static final Color DARK_BORDER_COLOR = new Color(0x80, 0x80, 0x80);
    public static final Color GREY_BORDER_COLOR = new Color(0xa0, 0xa0, 0xa0);
    public static final Color LIGHT_BORDER_COLOR = new Color(0xc0, 0xc0, 0xc0);
    public static final Color WHITE_BORDER_COLOR = new Color(0xff, 0xff, 0xff);
    public static final Color BLACK_BORDER_COLOR = new Color(0x00, 0x00, 0x00);
    public static final Color BLUE_BORDER_COLOR = new Color(0x00, 0x00, 0xff);
    public static final Color LBLUE_BORDER_COLOR = new Color(150, 150, 255);
    public static final Color GREEN_BORDER_COLOR = new Color(0x00, 200, 0x28);
    public static final Color RED_BORDER_COLOR = new Color(0xff, 0x00, 0x00);
    public static final Color DARK_RED_BORDER_COLOR = new Color(0x80, 0x00, 0x00);
    public static final Color YELLOW_BORDER_COLOR = Color.yellow;

    // Extram Colors
    public static final Color BLUE_TAB_HI_COLOR = new Color(200, 200, 255);
    public static final Color BLUE_TAB_LO_COLOR = new Color(150, 150, 200);

    // Double Line Colors

    public static final Color UNDER_SCROLL_COLOR = Color.yellow;

    // Misc Colors
    
    public static final Color DIRTY_YELLOW_HILIGHT = new Color(190, 215, 36);
    public static final Color CHECK_HI_COLOR = new Color(212, 208, 200);
    public static final Color CHECK_MID_COLOR = new Color(128, 128, 128);
    public static final Color CHECK_LO_COLOR = new Color(64, 64, 64);

    public static final Color BLUE_CHOOSER_COLOR = new Color(0x28, 0x64, 0xb4);
    public static final Color YELLOW_FOCUS_COLOR = new Color(0xff, 0xaf, 0x28);
    
    
    // Painter color constants
   
    public static final Color TAB_BACKGROUND = new Color(0x999999);
    /**
     * The single-int constructor takes a packed 0xRRGGBB value, so 0x606090 is red 96, green 96,
     * blue 144.
     */
    public static final Color SLIDER_BORDER = new Color(0x606090);
    public static final Color SLIDER_BACKGROUND = new Color(0x9090C0);
    public static final Color SLIDER_HILIGHT = new Color(0xC0C0F0);
    public static final Color OFF_WHITE_HILIGHT = new Color(0xF0F0F0);
	/**
	 * Packed 0x2864B4 gives the same RGB (40, 100, 180) as BLUE_CHOOSER_COLOR.
	 */
	public static final Color PROGRESS_BACK_COLOR = new Color(0x2864B4);
	
}
