package com.fenretro.lib.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.RescaleOp;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * A utility class for images management.
 *
 */
public class TPImageIcon {

	/**
	 * The check icon.
	 */
	public static final ImageIcon check = new ImageIcon(TPPath.getResource(
			"com/fenretro/images/", "check.png"));	

	/**
	 * <code>FrameTitle</code> frame.
	 */
	public static final ImageIcon frameTitle = new ImageIcon(TPPath.getResource(
			"com/fenretro/images/", "FrameTitle.png"));	
	

	
	/**
	 * <code>cancelPressed</code> table type button
	 */
	public static final ImageIcon cancelPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "cancelPressed.png"));
	
	/**
	 * <code>cancelReleased</code> table type button
	 */
	public static final ImageIcon cancelReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "cancelReleased.png"));
	
	/**
	 * <code>cancelDisabled</code> table type button
	 */
	public static final ImageIcon cancelDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "cancelDisabled.png"));
	
	/**
	 * <code>minimizePressed</code> table type button
	 */
	public static final ImageIcon minimizePressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "minimizePressed.png"));
	
	/**
	 * <code>minimizeReleased</code> table type button
	 */
	public static final ImageIcon minimizeReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "minimizeReleased.png"));
	
	/**
	 * <code>minimizeDisabled</code> table type button
	 */
	public static final ImageIcon minimizeDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "minimizeDisabled.png"));

	
	
	/**
	 * Every icon in this class is created while the class initializes. The first use of any
	 * member, including the static methods below, therefore loads all of these files. The SKB_
	 * files give the softkey faces and the SKR_ files the right-hand set, each with up, down and
	 * disabled states. Only the SKB_ set has a popup-pressed face.
	 */
	public static final ImageIcon softkeyReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKB_Up.png"));
	
	public static final ImageIcon softkeyPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKB_Down.png"));
	
	public static final ImageIcon softkeyPopupPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKB_Popup_Down.png"));
	
	public static final ImageIcon softkeyDisable = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKB_Dis.png"));
	
	public static final ImageIcon softkeyRightReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKR_Up.png"));
	
	public static final ImageIcon softkeyRightPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKR_Down.png"));
	
	public static final ImageIcon softkeyRightDisable = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKR_Dis.png"));
	
	/**
	 * The icon for the clock item off.
	 */
	public static final ImageIcon menuClockOff = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuClockOff.png"));
	
	/**
	 * The icon for the clock item on.
	 */
	public static final ImageIcon menuClockOn = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuClockOn.png"));
	
	/**
	 * The icon for the clock item disabled.
	 */
	public static final ImageIcon menuClockDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuClockDisabled.png"));
	
	/**
	 * The icon for the menu item off
	 */
	public static final ImageIcon menuOff = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuOff.png"));
	
	/**
	 * The icon for the menu item on
	 */
	public static final ImageIcon menuOn = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuOn.png"));
	
	/**
	 * The icon for the menu dot item off
	 */
	public static final ImageIcon menuDotOff = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuDotOff.png"));
	
	/**
	 * The icon for the menu dot item on
	 */
	public static final ImageIcon menuDotOn = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuDotOn.png"));
	
	/**
	 * The icon for the menu dot item disabled.
	 */
	public static final ImageIcon menuDotDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuDotDisabled.png"));
	
	/**
	 * The icon for the menu item disabled
	 */
	public static final ImageIcon menuDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuDisabled.png"));
	
	/**
	 * The icon for the menu icon released
	 */
	public static final ImageIcon menuIconReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuIconReleased.png"));
	
	/**
	 * The icon for the menu icon pressed
	 */
	public static final ImageIcon menuIconPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "MenuIconPressed.png"));
	
//SK icon...
	/**
	 * The icon used in the SK of the Cause and Remedy UI when disabled
	 */
	public static final ImageIcon causeRemedySkDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKCRDisabled.png"));
	
	/**
	 * The icon used in the SK of the Cause and Remedy UI when released
	 */
	public static final ImageIcon causeRemedySkReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKCRReleased.png"));
	
	/**
	 * The icon used in the SK of the Cause and Remedy UI when pressed
	 */
	public static final ImageIcon causeRemedySkPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKCRPressed.png"));	
	
	/**
	 * The icon for the LED black
	 */
	public static final ImageIcon led_Black = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "led_black.png"));
	
	/**
	 * The icon for the LED gray
	 */
	public static final ImageIcon led_Gray = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "led_gray.png"));
	
	/**
	 * The icon for the LED blue
	 */
	public static final ImageIcon led_Blue = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "led_blue.png"));
	
	/**
	 * The icon for the LED cyan
	 */
	public static final ImageIcon led_Cyan = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "led_cyan.png"));
	
	/**
	 * The icon for the LED green
	 */
	public static final ImageIcon led_Green = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "led_green.png"));
	
	/**
	 * The icon for the LED magenta
	 */
	public static final ImageIcon led_Magenta = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "led_magenta.png"));
	
	/**
	 * The icon for the LED red
	 */
	public static final ImageIcon led_Red = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "led_red.png"));
	
	/**
	 * The icon for the LED white
	 */
	public static final ImageIcon led_White = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "led_white.png"));
	
	/**
	 * The icon for the LED yellow
	 */
	public static final ImageIcon led_Yellow = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "led_yellow.png"));
	
	/**
	 * The softkey on and not active
	 */
	public static final ImageIcon SoftkeyOn = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SoftkeyOn.png"));
	
	/**
	 * The softkey off and not active
	 */
	public static final ImageIcon SoftkeyOff = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SoftkeyOff.png"));

	/** 
	 * A small icon for Favorites area for enabled Add operation. 
	 */
	public static final ImageIcon SKFavAdd_Up = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKFavAdd_Up.png"));
	
	/** 
	 * A small icon for Favorites area for down Add operation. 
	 */
	public static final ImageIcon SKFavAdd_Down = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKFavAdd_Down.png"));
	
	/** 
	 * A small icon for Favorites area for disabled Add operation. 
	 */
	public static final ImageIcon SKFavAdd_Dis = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKFavAdd_Dis.png"));
	
	/** 
	 * A small icon for Favorites area for up Delete operation. 
	 */
	public static final ImageIcon SKFavRem_Up = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKFavRem_Up.png"));
	
	/** 
	 * A small icon for Favorites area for down Delete operation. 
	 */
	public static final ImageIcon SKFavRem_Down = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKFavRem_Down.png"));
	
	/** 
	 * A small icon for Favorites area for disabled Delete operation. 
	 */
	public static final ImageIcon SKFavRem_Dis = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKFavRem_Dis.png"));
	
	/** 
	 * A small icon for Favorites area for up Export operation. 
	 */
	public static final ImageIcon SKFavExp_Up = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "exportUSBReleased.png"));
	
	/** 
	 * A small icon for Favorites area for down Export operation. 
	 */
	public static final ImageIcon SKFavExp_Down = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "exportUSBPressed.png"));
	
	/** 
	 * A small icon for Favorites area for disabled Export operation. 
	 */
	public static final ImageIcon SKFavExp_Dis = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "exportUSBDisabled.png"));
	
	/** 
	 * A small icon for the Favorites area. 
	 */
	public static final ImageIcon favorites = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "favorites.png"));
	
	/** 
	 * A small icon for toggle view
	 */
	public static final ImageIcon SKToggleView = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKToggleView_Up.png"));
	
	/** 
	 * A small icon for toggle view pressed
	 */
	public static final ImageIcon SKToggleView_Down = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKToggleView_Down.png"));	
	
	//SK close...
	/**
	 * The icon used in the SK close when released
	 */
	public static final ImageIcon closeSkReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKCloseReleased.png"));
	
	/**
	 * The icon used in the SK close when pressed
	 */
	public static final ImageIcon closeSkPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKClosePressed.png"));
	
	/**
	 * The icon used in the SK close when disabled
	 */
	public static final ImageIcon closeSkDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKCloseDisabled.png"));
	
	//SK minimize...
	/**
	 * The icon used in the SK minimize when released
	 */
	public static final ImageIcon minimizeSkReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKMinimizeReleased.png"));
	
	/**
	 * The icon used in the SK minimize when pressed
	 */
	public static final ImageIcon minimizeSkPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKMinimizePressed.png"));
	
	/**
	 * The icon used in the SK minimize when disabled
	 */
	public static final ImageIcon minimizeSkDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKMinimizeDisabled.png"));
	
	//SK close all active icons
	/**
	 * The icon used in the SK close all active when released
	 */
	public static final ImageIcon closeActiveSkReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "closeActiveReleased.png"));
	
	/**
	 * The icon used in the SK close all active when pressed
	 */
	public static final ImageIcon closeActiveSkPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "closeActivePressed.png"));
	
	/**
	 * The icon used in the SK close all active when disabled
	 */
	public static final ImageIcon closeActiveSkDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "closeActiveDisabled.png"));
	
	//SK toggle compact icons
	/**
	 * The icon used in the SK toggle compact when released
	 */
	public static final ImageIcon SKToggleCompactReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKToggleCompactReleased.png"));
	
	/**
	 * The icon used in the SK toggle compact when pressed
	 */
	public static final ImageIcon SKToggleCompactPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKToggleCompactPressed.png"));
	
	/**
	 * The icon used in the SK toggle compact when disabled
	 */
	public static final ImageIcon SKToggleCompactDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKToggleCompactDisabled.png"));
	
	//SK free edit icons
	/**
	 * The icon used in the SK free edit when released
	 */
	public static final ImageIcon SKFreeEditReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKFreeEditReleased.png"));
	
	/**
	 * The icon used in the SK free edit when pressed
	 */
	public static final ImageIcon SKFreeEditPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKFreeEditPressed.png"));
	
	/**
	 * The icon used in the SK free edit when disabled
	 */
	public static final ImageIcon SKFreeEditDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKFreeEditDisabled.png"));

	//SK clean
	/**
	 * The icon used in the SK clean when pressed
	 */
	public static final ImageIcon SKCleanGraphicPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKCleanPressed.png"));
	
	/**
	 * The icon used in the SK clean when released
	 */
	public static final ImageIcon SKCleanGraphicReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKCleanReleased.png"));
	
	/**
	 * The icon used in the SK clean when disabled
	 */
	public static final ImageIcon SKCleanGraphicDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKCleanDisabled.png"));
	
	//SK switch
	/**
	 * The icon used in the SK switch when pressed
	 */
	public static final ImageIcon SKSwitchGraphicPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKSwitchGraphicPressed.png"));
	
	/**
	 * The icon used in the SK switch when released
	 */
	public static final ImageIcon SKSwitchGraphicReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKSwitchGraphicReleased.png"));
	
	/**
	 * The icon used in the SK switch when disabled
	 */
	public static final ImageIcon SKSwitchGraphicDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SKSwitchGraphicDisabled.png"));
	
	/**
	 * The "alarm" icon for the alarm list UI
	 */
	public static final ImageIcon alarmIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "alarm.png"));
	
	/**
	 * The "fatal alarm" icon for the alarm list UI
	 */
	public static final ImageIcon fatalIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "fatal_error.png"));
	
	/**
	 * The "latched alarm" icon for the alarm list UI
	 */
	public static final ImageIcon latchedIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "latched_alarms.png"));
	
	/**
	 * The "info" icon
	 */
	public static final ImageIcon infoIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "info.png"));
	
	/**
	 * The "no message" icon
	 */
	public static final ImageIcon noMexIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "no_mex.png"));
	
	/**
	 * The "process" icon
	 */
	public static final ImageIcon processIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "process.png"));
	
	/**
	 * The "warning" icon
	 */
	public static final ImageIcon warningIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "warning.png"));
	
	/**
	 * The "Reboot" icon
	 */
	public static final ImageIcon rebootIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "reboot.png"));
	
	/**
	 * The "Collaborative" icon
	 */
	public static final ImageIcon collaborativeIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "collaborative.png"));
	
	/**
	 * The Fenretro icon used in the startup bar
	 */
	public static final ImageIcon logoFenretro = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "logoFenretro.png"));
	
	/**
	 * The Fenretro C5G icon used in the startup bar
	 */
	public static final ImageIcon logoC5GAlone = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "LogoC5GAlone.png"));
	
	/**
	 * The LED off icon
	 */
	public static final ImageIcon ledOff = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "LedOff.png"));

	/**
	 * The LED on icon
	 */
	public static final ImageIcon ledOn = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "LedOn.png"));
	
	
	/**
	 * Released key image
	 */
	public static final ImageIcon keyReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "keyReleased.png"));
	
	/**
	 * Pressed key image
	 */
	public static final ImageIcon keyPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "keyPressed.png"));
	
	/**
	 * Disabled key image
	 */
	public static final ImageIcon keyDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "keyDisabled.png"));
	
	/**
	 * Released spacebar image
	 */
	public static final ImageIcon spacebarReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "spacebarReleased.png"));
	
	/**
	 * Pressed spacebar image
	 */
	public static final ImageIcon spacebarPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "spacebarPressed.png"));
	/**
	 * Released backspace image
	 */
	public static final ImageIcon backspaceReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "backspaceReleased.png"));

	/**
	 *  Pressed backspace image
	 */	
	public static final ImageIcon backspacePressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "backspacePressed.png"));

	/**
	 * Released capslock image
	 */
	public static final ImageIcon capslockReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "capslockReleased.png"));
	/**
	 * Pressed capslock image
	 */
	public static final ImageIcon capslockPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "capslockPressed.png"));
	/**
	 * Disabled capslock image
	 */
	public static final ImageIcon capslockDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "capslockDisabled.png"));
	/**
	 * Released shift (left) image
	 */
	public static final ImageIcon shiftSxReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "shiftSxReleased.png"));
	/**
	 * Pressed shift (left) image
	 */
	public static final ImageIcon shiftSxPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "shiftSxPressed.png"));
	/**
	 * Disabled shift (left) image
	 */
	public static final ImageIcon shiftSxDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "shiftSxDisabled.png"));
	/**
	 * Released shift (right) image
	 */
	public static final ImageIcon shiftDxReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "shiftDxReleased.png"));
	/**
	 * Pressed shift (right) image
	 */
	public static final ImageIcon shiftDxPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "shiftDxPressed.png"));
	/**
	 * Disabled shift (right) image
	 */
	public static final ImageIcon shiftDxDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "shiftDxDisabled.png"));
	/**
	 * Released symbol image
	 */
	public static final ImageIcon symbolReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "symbolReleased.png"));
	/**
	 * Pressed symbol image
	 */
	public static final ImageIcon symbolPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "symbolPressed.png"));
	/**
	 * Disabled symbol image
	 */
	public static final ImageIcon symbolDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "symbolDisabled.png"));
	/**
	 * Released abc image
	 */
	public static final ImageIcon abcReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "abcReleased.png"));
	/**
	 * Pressed abc image
	 */
	public static final ImageIcon abcPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "abcPressed.png"));
	/**
	 * Disabled abc image
	 */
	public static final ImageIcon abcDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "abcDisabled.png"));
	/**
	 * Tooltip image
	 */
	public static final ImageIcon toolTip = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "toolTip.png"));
	
	public static final ImageIcon deleteAllReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "deleteAllReleased.png"));
	public static final ImageIcon deleteAllPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "deleteAllPressed.png"));
	
	// HELP SOFTKEYS //
	public static final ImageIcon helpReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "skHelpReleased.png"));
	/**
	 * The help softkeys and the deleteAll images load from the keyboard/ folder, while next and
	 * previous below load from the images root. The folder argument must match where each file is
	 * stored.
	 */
	public static final ImageIcon helpPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "skHelpPressed.png"));
	public static final ImageIcon helpDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/keyboard/", "skHelpDisabled.png"));
	// SOFTKEYS TO SELECT PREVIOUS AND NEXT
	public static final ImageIcon nextReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "skNextReleased.png"));
	public static final ImageIcon nextPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "skNextPressed.png"));
	public static final ImageIcon nextDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "skNextDisabled.png"));
	public static final ImageIcon previusReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "skPreviusReleased.png"));
	public static final ImageIcon previusPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "skPreviusPressed.png"));
	public static final ImageIcon previusDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "skPreviusDisabled.png"));
	
	
	// ZOOM ICONS //
	public static final ImageIcon plus = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "Plus.png"));
	public static final ImageIcon minus = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "Minus.png"));
	
	public static final ImageIcon radioButtonReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "radiobutton.png"));
	public static final ImageIcon radioButtonPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "radiobuttonPressed.png"));
	public static final ImageIcon radioButtonSelected = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "radiobuttonSelected.png"));
	public static final ImageIcon radioButtonDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "radiobuttonDisabled.png"));
	
	//BIG ICONS
	public static final ImageIcon fileC5gBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "c5g.png"));
	/**
	 * The big and small file icons use the same file names in bigIcons/ and smallIcons/, and only
	 * the folder selects the size. A new file type needs an image in both folders to have both
	 * sizes.
	 */
	public static final ImageIcon fileCodBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "cod.png"));
	public static final ImageIcon fileDefaultBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "default.png"));
	public static final ImageIcon fileExectBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "exec.png"));
	public static final ImageIcon fileKeywordDefaultBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "keywordDefault.png"));
	public static final ImageIcon fileLbaBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "lba.png"));
	public static final ImageIcon fileLbeBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "lbe.png"));
	public static final ImageIcon fileLsvBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "lsv.png"));
	public static final ImageIcon fileLbhBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "lbh.png"));
	public static final ImageIcon filePdlBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "pdl.png"));
	public static final ImageIcon fileTxtBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "txt.png"));
	public static final ImageIcon fileVarBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "var.png"));
	public static final ImageIcon fileZipBig = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/bigIcons/", "zip.png"));
	//SMALL ICONS
	public static final ImageIcon fileC5gSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "c5g.png"));
	public static final ImageIcon fileCodSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "cod.png"));
	public static final ImageIcon fileDefaultSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "default.png"));
	public static final ImageIcon fileExectSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "exec.png"));
	public static final ImageIcon fileKeywordDefaultSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "keywordDefault.png"));
	public static final ImageIcon fileLbaSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "lba.png"));
	public static final ImageIcon fileLbeSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "lbe.png"));
	public static final ImageIcon fileLsvSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "lsv.png"));
	public static final ImageIcon fileLbhSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "lbh.png"));
	public static final ImageIcon filePdlSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "pdl.png"));
	public static final ImageIcon fileTxtSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "txt.png"));
	public static final ImageIcon fileVarSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "var.png"));
	public static final ImageIcon fileZipSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/files/smallIcons/", "zip.png"));
	
	//fildeExplorer Icons
	public static final ImageIcon data = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "data.png"));
	public static final ImageIcon folder = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "folder.png"));
	public static final ImageIcon folderSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "folderSmall.png"));
	public static final ImageIcon backFolder = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "backFolder.png"));
	public static final ImageIcon backFolderSmall = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "backFolderSmall.png"));
	
	// messageBox Icons
	public static final ImageIcon messageAlarm = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "messageAlarm.png"));
	public static final ImageIcon messageInfo = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "messageInfo.png"));
	public static final ImageIcon messageWarning = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "messageWarning.png"));
	
	/**
	 * The icon for the quickInfoArea released
	 */
	public static final ImageIcon quickReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "quickReleased.png"));
	
	/**
	 * The icon for the quickInfoArea pressed
	 */
	public static final ImageIcon quickPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "quickPressed.png"));
	
	/**
	 * The icon for the quickInfoArea selected
	 */
	public static final ImageIcon quickSelected = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "quickSelected.png"));
	
	/**
	 * The icon for the menu released
	 */
	public static final ImageIcon menuReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "menuReleased.png"));
	
	//PROGRAM ICONS
	/** 
	 * 
	 * IMAGINE MC GIALLA DI POSIZIONE ROBOT
	 * 
	 */
	public static final ImageIcon ICON_MC_ROBOT = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "motionCursor.png"));
	
	/** 
	 * 
	 * FRECCIA GIALLA NELLE LINEE IN CUI SI VATERMINATA L'ESECUZIONE
	 * 
	 */
	public static final ImageIcon ICON_PC_TERM = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "yellowArrow.gif"));
	
	/** 
	 * 
	 * FRECCIA VERDE NELLE LINEE IN CUI SI STA ESEGUENDO IL PROGRAMMA
	 * 
	 */
	public static final ImageIcon ICON_PC_EXEC = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "greenArrow.gif"));
	
	/** 
	 * 
	 * FRECCIA CYAN A INIZIO REGOLA
	 * 
	 */
	public static final ImageIcon ICON_PC_NOT_START = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "cyanArrow.gif"));
	
	/** 
	 * 
	 * FRECCIA VERDE NELLE LINEE IN CUI SI STA ESEGUENDO IL MOTO
	 * 
	 */
	public static final ImageIcon ICON_MC_MOVING = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "execMove.gif"));
	
	/** 
	 * 
	 * FRECCIA ARANCIONE NELLE LINEE IN CUI E' STATA CANCELLATA L'ESECUZIONE DI UN MOTO
	 * 
	 */
	public static final ImageIcon ICON_MC_CANC = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "cancMove.gif"));
	
	/** 
	 * 
	 * FRECCIA ROSSA NELLE LINEE IN CUI NON E' PIU' PRESENTE UN COMANDO DI MOTO 
	 * DALL'ULTIMA INIZIALIZZAZIONE
	 * 
	 */
	public static final ImageIcon ICON_MC_OUT_OF_TRAJ = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "ootMove.gif"));
	
	/** 
	 * 
	 * FRECCIA ROSA NELLE LINEE IN CUI E' TERMINATA L'ESECUZIONE DI UN MOTO
	 * 
	 */
	public static final ImageIcon ICON_MC_TERM = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "termMove.gif"));
	
	/** 
	 * 
	 * FRECCIA MAGENTA NELLE LINEE IN CUI SONO PRESENTI I COMANDI EXT
	 * 
	 */
	public static final ImageIcon ICON_EXT = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "ext.gif"));
	
	//VARIABLE ICONS
	public static final ImageIcon off = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "off.png"));
	public static final ImageIcon on = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "on.png"));
	
	//Severity Icons
	public static final ImageIcon iconWarning = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "warning.png"));
	/**
	 * iconError loads the same fatal_error.png as fatalIcon, and iconWarning the same warning.png
	 * as warningIcon. Each is a separate ImageIcon instance, but replacing one file changes both
	 * icons.
	 */
	public static final ImageIcon iconError = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "fatal_error.png"));
	public static final ImageIcon iconInformational = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "informational.png"));
	public static final ImageIcon iconAppl = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "appl.png"));
	
	/**
	 * Each override level, 5, 25, 50, 75 and 100, has the same four images in override/: Empty,
	 * Half, Filled and Pressed.
	 */
	public static final ImageIcon ovrBar5Empty = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar5Empty.png"));	
	public static final ImageIcon ovrBar5Half = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar5Half.png"));	
	public static final ImageIcon ovrBar5Filled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar5Filled.png"));	
	public static final ImageIcon ovrBar5Pressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar5Pressed.png"));
	
	public static final ImageIcon ovrBar25Empty = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar25Empty.png"));	
	public static final ImageIcon ovrBar25Half = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar25Half.png"));	
	public static final ImageIcon ovrBar25Filled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar25Filled.png"));	
	public static final ImageIcon ovrBar25Pressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar25Pressed.png"));
	
	public static final ImageIcon ovrBar50Empty = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar50Empty.png"));	
	public static final ImageIcon ovrBar50Half = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar50Half.png"));	
	public static final ImageIcon ovrBar50Filled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar50Filled.png"));	
	public static final ImageIcon ovrBar50Pressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar50Pressed.png"));
	
	public static final ImageIcon ovrBar75Empty = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar75Empty.png"));	
	public static final ImageIcon ovrBar75Half = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar75Half.png"));	
	public static final ImageIcon ovrBar75Filled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar75Filled.png"));	
	public static final ImageIcon ovrBar75Pressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar75Pressed.png"));
	
	public static final ImageIcon ovrBar100Empty = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar100Empty.png"));	
	public static final ImageIcon ovrBar100Half = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar100Half.png"));	
	public static final ImageIcon ovrBar100Filled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar100Filled.png"));	
	public static final ImageIcon ovrBar100Pressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/override/", "ovrBar100Pressed.png"));
	
	public static final ImageIcon starIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "Star.png"));
	
	/**
	 * The file names are spelled selet_ while the fields say select_. The lookup uses the string
	 * exactly as written, so it must match the stored file name.
	 */
	public static final ImageIcon select_prog = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "selet_prog.png"));

	public static final ImageIcon select_local = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "selet_local.png"));

	public static final ImageIcon select_remote = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "selet_remote.png"));
	
	public static final ImageIcon userGhost = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "UserGhost.png"));
	
	public static final ImageIcon defaultUserIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "User.png"));
	
	public static final ImageIcon defaultUserSmartLoginIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "SmartLogin.png"));

	public static final ImageIcon posit_rotativeAxes = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "ptdo.png"));

	public static final ImageIcon positArm_perpAxes = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "tdb_a.png"));

	public static final ImageIcon posit_perpAxes = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "tdb.png"));

	public static final ImageIcon positArm_noPerpAxes = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "tdo_a.png"));

	public static final ImageIcon posit_noPerpAxes = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "tdo.png"));

	public static final ImageIcon positArm_lAxes = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "tls_a.png"));
	
	public static final ImageIcon posit_lAxes = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "tls.png"));
	
	public static final ImageIcon integrateColumn = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "integrate_col.png"));
	
	public static final ImageIcon xOppostaX = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "xOppostaX.png"));	
	
	public static final ImageIcon xComeX = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "xComeX.png"));	
	
	public static final ImageIcon xOppostaY = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "xOppostaY.png"));	
	
	public static final ImageIcon xComeY = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "xComeY.png"));	
	
	public static final ImageIcon robotUp = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "robot_up.png"));			
	
	public static final ImageIcon robotDown = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "robot_down.png"));

	public static final ImageIcon robotFloor = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "robot_floor.png"));
	
	public static final ImageIcon robotCeiling = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "robot_ceiling.png"));
	
	public static final ImageIcon robotTilted = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "robot_tilted.png"));
	
	public static final ImageIcon robotTiltedDown = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "robot_tilted_down.png"));
	
	//LASER POINTER
	public static final ImageIcon imgLaserArm = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "LaserArm.PNG"));	
	
	/**
	 * These laser files end in upper-case .PNG. Names inside a jar are matched case-sensitively,
	 * so the extension must match the stored file exactly.
	 */
	public static final ImageIcon imgPowerActive = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "LaserPowerActive.PNG"));
	
	public static final ImageIcon imgPowerInactive = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "LaserPowerInactive.PNG"));
	
	public static final ImageIcon imgPointerActive = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "LaserPointerActive.PNG"));
	
	public static final ImageIcon imgPointerInactive = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "LaserPointerInactive.PNG"));
	
	public static final ImageIcon robotNoPal = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "RobotNoPal.png"));

	public static final ImageIcon robotPal = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "RobotPal.png"));
	
	/***
	 * VirtualTP
	 */
	public static final ImageIcon virtualTP5Ico = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "vtp5.png"));
	
	public static final ImageIcon virtualKeyboardReleased = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "Keyboard_released.png"));
	
	public static final ImageIcon virtualKeyboardPressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "Keyboard_pressed.png"));
	
	/**
	 * These are the virtualtp/ counterparts of select_prog, select_local and select_remote, plus a
	 * pressed state.
	 */
	public static final ImageIcon virtual_sel_prog = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "virtual_sel_prog.png"));

	public static final ImageIcon virtual_sel_local = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "virtual_sel_local.png"));

	public static final ImageIcon virtual_sel_remote = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "virtual_sel_remote.png"));
	
	public static final ImageIcon virtual_sel_pressed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "virtual_sel_pressed.png"));
	
	public static final ImageIcon virtual_messageIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "messageIcon.png"));
	
	/**
	 * There are three connection icons, each loaded from its own file in virtualtp/.
	 */
	public static final ImageIcon tp5_connected = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "tp5_connected.png"));
	public static final ImageIcon virtual_tp5_connected = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "virtual_tp5_connected.png"));
	public static final ImageIcon app_connected = new ImageIcon(TPPath
			.getResource("com/fenretro/images/virtualtp/", "app_connected.png"));
	
	public static final ImageIcon collisionTrimmerHigh = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "collision_high.png"));

	public static final ImageIcon collisionTrimmerMedium = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "collision_mid.png"));

	public static final ImageIcon collisionTrimmerLow = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "collision_low.png"));
	
	public static final ImageIcon collisionTrimmerCustom = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "collision_custom.png"));
	
	public static final ImageIcon collisionTrimmerDisabled = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "collision_disabled.png"));
	
	public static final ImageIcon fanRotating = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "fan_rotating.png"));
	
	public static final ImageIcon fanFixed = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "fan_fixed.png"));
	
	public static final ImageIcon highBattery = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "highBattery.png"));
	
	public static final ImageIcon midBattery = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "midBattery.png"));
	
	/**
	 * Each increment step from 1 to 5 has its own file in tool/, numbered the same as the field.
	 */
	public static final ImageIcon emtIncrement1 = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "emt_increment_1.png"));
	
	public static final ImageIcon emtIncrement2 = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "emt_increment_2.png"));	
	
	public static final ImageIcon emtIncrement3 = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "emt_increment_3.png"));	
	
	public static final ImageIcon emtIncrement4 = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "emt_increment_4.png"));	
	
	public static final ImageIcon emtIncrement5 = new ImageIcon(TPPath
			.getResource("com/fenretro/images/tool/", "emt_increment_5.png"));	
	
	public static final ImageIcon startupPageIcon = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "StartupMarker.png"));
	
	public static final ImageIcon headerAsc = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "HeaderAsc.png"));

	public static final ImageIcon headerDesc = new ImageIcon(TPPath
			.getResource("com/fenretro/images/", "HeaderDesc.png"));
	
	/**
	 * Scales the image to fit a 730x380 area when it exceeds the given limits.
	 *
	 * @param source
	 *            The image to scale.
	 * @param maxWidth
	 *            The width above which the image is scaled.
	 * @param maxHeight
	 *            The height above which the image is scaled.
	 *
	 * @return the scaled ImageIcon, or the source if it is small enough
	 */
	public static ImageIcon scaleImage(ImageIcon source, int maxWidth, int maxHeight) {
		int w = source.getIconWidth();
		int h = source.getIconHeight();

		// The limits only decide whether to scale; the target is always a 730x380 box, whatever
		// limits are passed. With limits above 730x380, an oversized image is shrunk below them.
		// With limits below it, the result can still exceed the limits or even be enlarged. For
		// example, limits 100x100 and a 200x100 image give about 730x365.
		if (w > maxWidth || h > maxHeight) {
			// Base resolution 730x380
			double ratio = w / 730.0;
			// if we have bigger height
			if ((int) (h / ratio) > 380) {
				// This branch runs when the height is the tighter side. The ratio is recomputed
				// from the height alone, so both sides are divided by one ratio and the aspect
				// ratio is kept. Example: 800x800 first gives 800/730 ≈ 1.096 and a height of
				// about 730, which is over 380. The ratio becomes 800/380 ≈ 2.105, giving roughly
				// 380x380.
				ratio = h / 380.0;
			}
			// A 1460x380 image gives ratio 2.0, and 380/2 = 190 fits, so the result is 730x190.
			// The int casts truncate, so a side can come out a pixel short. A side that truncates
			// to 0 makes the smooth scale filter throw IllegalArgumentException: 7300x5 gives
			// ratio 10 and height 0. Wrapping the scaled Image in an ImageIcon waits for it to
			// load, so its size can be read right away.
			return new ImageIcon(source.getImage().getScaledInstance((int) ((double) w / ratio), (int) ((double) h / ratio),
					Image.SCALE_SMOOTH));
		} else {// image is small enough
			// The caller gets back the very same instance, not a copy, which may be one of the
			// shared static icons of this class.
			return source;
		}
	}

	/**
	 * Encodes the image as PNG bytes.
	 *
	 * @param image the image to encode
	 * @return the PNG bytes, empty if writing fails
	 */
	public static byte[] getImageBytes(ImageIcon image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();		

		// Only IOException is caught here. An IllegalArgumentException from getBufferedImage, for
		// an icon with a zero or negative size, reaches the caller.
		try{
			// The image comes from getBufferedImage, so it is ARGB and the icon's transparent
			// areas stay transparent in the PNG.
			ImageIO.write(getBufferedImage(image), "png", baos);
		}catch(IOException e){}

		return baos.toByteArray();
	}
	
	/**
	 * Draws the icon into a new ARGB BufferedImage.
	 *
	 * @param image the icon to draw
	 * @return the BufferedImage holding the icon
	 */
	public static BufferedImage getBufferedImage(ImageIcon image){
		//create a BufferedImage that represents the input image
		int width = image.getIconWidth();
		int height = image.getIconHeight();

		// TYPE_INT_ARGB keeps the icon's alpha and gives four bands, which the four scale factors
		// of makeTransparent rely on. A width or height of zero or less makes this constructor
		// throw IllegalArgumentException.
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D bGr = bi.createGraphics();
		// The icon is drawn at the origin with no observer, so only pixels already available are
		// drawn. The image therefore has to be fully loaded, as ImageIcon does when it is
		// constructed.
		bGr.drawImage(image.getImage(), 0, 0, null);
		// Disposing frees the Graphics2D. The pixels already drawn stay in the BufferedImage.
		bGr.dispose();

		return bi;
	}
	
	/**
	 * Converts the provided image to gray scale in place.
	 *
	 * @param src BufferedImage to convert.
	 * @return the converted image.
	 */
	public static BufferedImage makeGray(BufferedImage src){
		    
		ColorConvertOp op = new ColorConvertOp(ColorSpace
				.getInstance(ColorSpace.CS_GRAY), null); 
		// Source and destination are the same object, so the caller's image is overwritten and src
		// itself is returned. Work on a copy to keep the coloured original. The image keeps its
		// type, for example TYPE_INT_ARGB; only its pixel values become gray.
		return op.filter(src, src); 
	}
	
	/**
	 * Make an image transparent in function of an alpha channel value.
	 * @param src BufferedImage whose transparency will be apply.
	 * @param alpha alpha value [0, 1.0]
	 * @return BufferedImage transparent
	 */
	public static BufferedImage makeTransparent(BufferedImage src, float alpha){
		// The four factors apply to R, G, B and A of a four-band image such as TYPE_INT_ARGB.
		// Colour is scaled by 1.0 and left unchanged, and alpha is scaled by the given value. With
		// 0.5, an opaque 255 becomes about 127; with 0, pixels turn fully transparent. Results are
		// clamped to 0..255, so a value above 1.0 cannot go past opaque. An image with only three
		// colour bands and no alpha does not match four factors, and RescaleOp throws
		// IllegalArgumentException.
		RescaleOp alphaOp = new RescaleOp(new float[]{1.0f, 1.0f, 1.0f, alpha},//float[] scaleFactors
				new float[]{0f, 0f, 0f, 0f}, //float[] offsets
				null);//RenderingHints hints
		
		// This filters in place, so the caller's image is changed and also returned. Repeated
		// calls multiply: 0.5 applied twice leaves about a quarter of the original alpha.
		return alphaOp.filter(src, src);
	}
	
}
