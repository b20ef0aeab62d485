/*
 * Defines the integer key codes of the VP2 keypad and the abstract lookups that turn a screen
 * point, a coordinate pair or a code into a VP2Key. The codes run without gaps from 0x01 up to
 * VK_LAST. They are grouped as side soft buttons, paging and arrow keys, editing and command keys,
 * then digits, punctuation, letters and space. Four special keys come after VK_LAST. VP2KeyServer
 * holds several concrete maps and forwards its getKey calls to whichever one is current.
 */
package com.fenretro.lib.vp2;

import java.awt.Point;

public abstract class VP2KeyMap {

	/**
	 * Bit 0x10000 sits above the highest code defined here (0x50), so OR-ing it onto any code
	 * leaves that code intact in the low bits.
	 */
	public static final int VK_KEYSPIN_MASK			=0x10000;

	/**
	 * The soft buttons come in blocks of six per side: left 0x01 to 0x06, bottom 0x07 to 0x0C,
	 * right 0x0D to 0x12. Button n on the bottom is therefore 0x06 + n, so button 3 gives 0x09.
	 */
	public static final int VK_VB1_LEFT				=0x01;
    public static final int VK_VB2_LEFT        		=0x02;
	public static final int VK_VB3_LEFT				=0x03;
	public static final int VK_VB4_LEFT				=0x04;
	public static final int VK_VB5_LEFT				=0x05;
	public static final int VK_VB6_LEFT				=0x06;
	
	public static final int VK_VB1_BOTTOM			=0x07;
	public static final int VK_VB2_BOTTOM			=0x08;
	public static final int VK_VB3_BOTTOM			=0x09;
	public static final int VK_VB4_BOTTOM			=0x0A;
	public static final int VK_VB5_BOTTOM			=0x0B;
	public static final int VK_VB6_BOTTOM			=0x0C;

	public static final int VK_VB1_RIGHT			=0x0D;
	public static final int VK_VB2_RIGHT			=0x0E;
	public static final int VK_VB3_RIGHT			=0x0F;
	public static final int VK_VB4_RIGHT			=0x10;
	public static final int VK_VB5_RIGHT			=0x11;
	public static final int VK_VB6_RIGHT			=0x12;

	public static final int VK_MORE_LEFT			=0x13;
	public static final int VK_MORE_RIGHT			=0x14;

	public static final int VK_PAGE_UP				=0x15;
	public static final int VK_PAGE_DOWN			=0x16;

	public static final int VK_UP					=0x17;
	public static final int VK_DOWN					=0x18;
	public static final int VK_LEFT					=0x19;
	public static final int VK_RIGHT				=0x1A;

	public static final int VK_HELP					=0x1B;
	public static final int VK_ENTER				=0x1C;
	public static final int VK_ESCAPE				=0x1D;
	public static final int VK_BACK					=0x1E;

	public static final int VK_START				=0x1F;
	public static final int VK_COORD				=0x20;
	public static final int VK_STEP					=0x21;
	public static final int VK_MOD					=0x22;
	public static final int VK_REC					=0x23;
	public static final int VK_HOLD					=0x24;
    
    public static final int VK_CANCEL               =0x25;
    
    /**
     * The alphanumeric block runs from this value up to VK_LAST inclusive, 0x26 to 0x4C. That is
     * 39 codes: ten digits, minus, period, 26 letters and space.
     */
    public static final int VK_ALPHA_NUM_START		=0x26;
    
    /**
     * The digits are consecutive, so digit d maps to VK_0 + d; for example 7 gives 0x26 + 7 =
     * 0x2D, which is VK_7.
     */
    public static final int VK_0					=0x26;
	public static final int VK_1					=0x27;
	public static final int VK_2					=0x28;
	public static final int VK_3					=0x29;
	public static final int VK_4					=0x2A;
	public static final int VK_5					=0x2B;
	public static final int VK_6					=0x2C;
	public static final int VK_7					=0x2D;
	public static final int VK_8					=0x2E;
	public static final int VK_9					=0x2F;
	public static final int VK_MINUS				=0x30;
	public static final int VK_PERIOD				=0x31;
	/**
	 * The letters are consecutive, so a letter c maps to VK_A + (c - 'A'); for example 'D' gives
	 * 0x32 + 3 = 0x35, which is VK_D.
	 */
	public static final int VK_A					=0x32;
	public static final int VK_B					=0x33;
	public static final int VK_C					=0x34;
	public static final int VK_D					=0x35;
	public static final int VK_E					=0x36;
	public static final int VK_F					=0x37;
	public static final int VK_G					=0x38;
	public static final int VK_H					=0x39;
	public static final int VK_I					=0x3A;
	public static final int VK_J					=0x3B;
	public static final int VK_K					=0x3C;
	public static final int VK_L					=0x3D;
	public static final int VK_M					=0x3E;
	public static final int VK_N					=0x3F;
	public static final int VK_O					=0x40;
	public static final int VK_P					=0x41;
	public static final int VK_Q					=0x42;
	public static final int VK_R					=0x43;
	public static final int VK_S					=0x44;
	public static final int VK_T					=0x45;
	public static final int VK_U					=0x46;
	public static final int VK_V					=0x47;
	public static final int VK_W					=0x48;
	public static final int VK_X					=0x49;
	public static final int VK_Y					=0x4A;
	public static final int VK_Z					=0x4B;
	public static final int VK_SPACE    			=0x4C;

    /**
     * VK_LAST equals VK_SPACE, so the special keys from 0x4D to 0x50 fall outside the 0x01 to
     * VK_LAST range.
     */
    public static final int VK_LAST    			    =0x4C;

	/**
	 * -1 lies outside every defined code, including the special keys.
	 */
	public static final int VK_UNDEFINED    		=-1;
	
	// Special keys.
	public static final int VK_OPEN_BRACKET	= 0x4D;			// [
	public static final int VK_CLOSE_BRACKET= 0x4E;			// ]
	public static final int VK_SHIFT	   	= 0x4F;
	public static final int VK_TAB			= 0x50;

	
	/**
	 * The three lookups must be supplied by each concrete map; VP2KeyServer calls the Point and
	 * int forms on its current map.
	 */
	abstract public VP2Key getKey(Point p);
	abstract public VP2Key getKey(int x, int y);
	abstract public VP2Key getKey(int z_key_code);
}
