/*
 * Holds fixed pixel sizes and positions for the screen layout. Several values are derived from
 * others, so changing a base size also shifts the values that depend on it.
 */
package com.fenretro.tp;

public class ScreenDimensions{
	
	

	//global wallpaper dimensions
	public static final int SCREEN_W= 800;
	public static final int SCREEN_H= 480;
	   
	//derived from style general dim
	//------------------------------
	public static final int RIGHTMENU_W = 64;
	public static final int RIGHTMENU_H = 480;

	/**
	 * The status bar spans the screen minus the right menu: 800 - 64 = 736. The bottom menu and
	 * the frames reuse that width.
	 */
	public static final int STATUSBAR_W= SCREEN_W-RIGHTMENU_W;
	public static final int BOTTOMMENU_W = STATUSBAR_W;
	public static final int BOTTOMMENU_H = 40;
	
	public static final int PAGE_TOP_BORDER = 2;
	public static final int PAGE_SIDE_BORDER = 3;
	
	/**
	 * Leaves a side border on each side: 736 - 3*2 = 730.
	 */
	public static final int PAGE_WIDTH_MAX = STATUSBAR_W - PAGE_SIDE_BORDER*2;
	public static final int PAGE_HEIGHT_MAX = 380;
	
	//status bar
	public static final int STATUSBAR_H = 56;
	public static final int[] RIGHTPAGE_W = {0,178,365,558}; 	

	public static final int APPLICATION_WINDOW_W = SCREEN_W+16;
	public static final int APPLICATION_WINDOW_H = SCREEN_H+38;
	
	/**
	 * The bottom menu sits directly above the status bar: 480 - 56 - 40 = 384.
	 */
	public static final int BOTTOMMENU_Y = SCREEN_H - STATUSBAR_H - BOTTOMMENU_H;
	public static final int FRAME_WIDTH_MAX = STATUSBAR_W;
	public static final int FRAME_HEIGHT_MAX = 386;
	public static final int FRAME_POPUP_HEIGHT_MAX = 416;
	
	public static final int POPUP_X = PAGE_SIDE_BORDER + 29;
	public static final int POPUP_Y = PAGE_TOP_BORDER + 10;
	
	public static final int MENU_DEFAULT_HEIGHT = 42;
	public static final int MENU_DEFAULT_WIDTH = 100;
	

	
}
