/*
 * Pixel sizes for arrow icons, arrow tab spacing and slider arrows, shared as constants by any
 * class that implements or names this interface.
 */
package com.fenretro.lib.vp2;

public interface VP2Icons {

	public final static int LEFT_ARROW_ICON_WIDTH   = 8;
	public final static int LEFT_ARROW_ICON_HEIGHT  = 13;

	public final static int RIGHT_ARROW_ICON_WIDTH  = 8;
	public final static int RIGHT_ARROW_ICON_HEIGHT = 13;

	/**
	 * Down and up arrows swap the left and right sizes, 13 wide by 8 high instead of 8 by 13.
	 */
	public final static int DOWN_ARROW_ICON_WIDTH   = 13;
	public final static int DOWN_ARROW_ICON_HEIGHT  = 8;

	public final static int UP_ARROW_ICON_WIDTH 	= 13;
	public final static int UP_ARROW_ICON_HEIGHT 	= 8;

	public final static int ARROW_TAB_SPACING		= 12;

	public final static int ARROW_WIDTH			= 8;
	public final static int COMBO_ARROW_WIDTH		= 10;
	public final static int SD_ARROW_WIDTH		= 6;
	public final static int ARROW_HEIGHT			= 12;

	public final static int SLIDER_ARROW_HEIGHT 	= 5;
	public final static int SLIDER_ARROW_WIDTH 	= 8;


}
