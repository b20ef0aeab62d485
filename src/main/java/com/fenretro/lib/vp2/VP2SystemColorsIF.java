package com.fenretro.lib.vp2;

/**
 * Aliases for VP2Image System colors enumerated values
 */
public interface VP2SystemColorsIF
{
	//////////////////////////////////////////////////////////////////////////////////////////////////
	//	Costanti VP2Image: Impostazioni System Colors utilizzabili per le immagini
	/** Active Caption */
	static final public int VP2_SYSCOL_ACTIVECAPTION = 256;
	/** Active Caption Border */
	static final public int VP2_SYSCOL_ACTIVECAPTIONBORDER = 512;
	/** Active Caption Text */
	static final public int VP2_SYSCOL_ACTIVECAPTIONTEXT = 768;
	/** Control */
	static final public int VP2_SYSCOL_CONTROL = 1024;
	/** Control Dark Shadow */
	static final public int VP2_SYSCOL_CONTROLDKSHADOW = 1280;
	/** Control Highlight */
	static final public int VP2_SYSCOL_CONTROLHIGHLIGHT = 1536;
	/** Control Light Highlight */
	static final public int VP2_SYSCOL_CONTROLLTHIGHLIGHT = 1792;
	/** Control Shadow */
	static final public int VP2_SYSCOL_CONTROLSHADOW = 2048;
	/** Control Text */
	static final public int VP2_SYSCOL_CONTROLTEXT = 2304;
	/** Desktop */
	static final public int VP2_SYSCOL_DESKTOP = 2560;
	/** Inactive Caption */
	static final public int VP2_SYSCOL_INACTIVECAPTION = 2816;
	/** Inactive Caption Border */
	static final public int VP2_SYSCOL_INACTIVECAPTIONBORDER = 3072;
	/** Info */
	static final public int VP2_SYSCOL_INFO = 3328;
	/** Info Text */
	static final public int VP2_SYSCOL_INFOTEXT = 3584;
	/** Menu */
	static final public int VP2_SYSCOL_MENU = 3840;
	/** Menu Text */
	static final public int VP2_SYSCOL_MENUTEXT = 4096;
	/** Scroll Bar */
	static final public int VP2_SYSCOL_SCROLLBAR = 4352;
	/** Text */
	static final public int VP2_SYSCOL_TEXT = 4608;
	/** Text Highlight */
	static final public int VP2_SYSCOL_TEXTHIGHLIGHT = 4864;
	/** Text Highlight Text */
	static final public int VP2_SYSCOL_TEXTHIGHLIGHTTEXT = 5120;
	/** Text Text */
	static final public int VP2_SYSCOL_TEXTTEXT = 5376;
	/** Window */
	static final public int VP2_SYSCOL_WINDOW = 5632;
	/** Window Border */
	static final public int VP2_SYSCOL_WINDOWBORDER = 5888;
	/** Window Text */
	static final public int VP2_SYSCOL_WINDOWTEXT = 6144;
}
