/*
 * Central catalogue of path constants. Classpath resource paths are built from ROOT, IfS entry
 * names are bare relative folder names, and controller paths start with a device prefix such as
 * UD. getDefaultUserPath returns a user directory that always ends with a separator, and the
 * getResource helpers turn a classpath path into a URL through the system class loader.
 */
package com.fenretro.lib.util;

import com.fenretro.tp.MainPanel;

import java.net.URL;

public class TPPath {

	/**
	 * Relative classpath prefix with no leading slash, as ClassLoader.getSystemResource expects.
	 */
	public static final String ROOT = "com/fenretro/";
	
	//images
	public static final String IMAGE = ROOT+"images/";
	/**
	 * Each image folder ends with "/", so a file name can be appended directly.
	 */
	public static final String IMAGE_KEYBOARD = IMAGE+"keyboard/";
	public static final String IMAGE_TOOL = IMAGE+"tool/";
	public static final String IMAGE_SAFELOGIC = IMAGE+"safe/";
	public static final String IMAGE_OVERRIDEBAR = IMAGE+"override/";
	public static final String IMAGE_FILES_BIG = IMAGE+"files/bigIcons/";
	public static final String IMAGE_FILES_SMALL = IMAGE+"files/smallIcons/";
	public static final String IMAGE_APPL = IMAGE+"appl/";

	//images (IfS)
	public static final String IFS_APPL = "APPL/";

	//properties
	public static final String PROPERTIES = ROOT+"properties/";
	/**
	 * Lives under ROOT/appl rather than under PROPERTIES.
	 */
	public static final String PROPERTIES_APPL = ROOT+"appl/properties/";
	public static final String VERSION_PROPERTIES = ROOT+"properties/versions/";
	/**
	 * No trailing slash because this is a bundle base name, not a folder.
	 */
	public static final String PROPERTIES_DEFAULT = ROOT+"properties/default";
	
	//IFS
	public static final String IFS_FILE = ROOT+"ifs/ifs.zip";
	/**
	 * These names have no ROOT or device prefix; they are relative entries meant to be joined with
	 * other folder names.
	 */
	public static final String PAGES_IFS = "PAGES/";
	public static final String LANGUAGES_IFS = "LANGUAGES/";
	public static final String PAGES_IFS_ACTIVE = "ACTIVE/";
	public static final String IDE_IFS = "IDE/";
	public static final String IDE_SHORTCUT_IFS = IDE_IFS+"KEYWORDS/";
	public static final String DISPLAY_IFS = "DISPLAY/";
	public static final String SAFELOGIG_IFS = "SAFELOGIC/";
	public static final String SAFELOGIG_IFS_DISPLAY_FILE = "PLC_SAFELOGIC.dsp.xml";
	public static final String TIPS_IFS = "TIPS/";
	public static final String LINKS = "LINKS/";
	
	//Constants
	public static final String UD = "UD:/";
	public static final String TD = "TD:/";
	public static final String TX = "TX:/";
	/**
	 * UD-based paths use forward slashes and end with "/", so file names can be appended directly.
	 */
	public static final String IDE_ROOT = UD+"SYS/TP5/IDE/";
	public static final String IDE_TEMPLATES = IDE_ROOT+"TEMPLATES/";
	public static final String IDE_SHORTCUT = IDE_ROOT+"KEYWORDS/";
	public static final String IDE_FAVORITES = UD+"SYS/TP5/FAVORITES/IDE/";
	public static final String PAGES_CONTROLLER_USER = UD+"SYS/TP5/PAGES/";
	public static final String PAGES_CONTROLLER_SYSTEM = "LD:/TP/TP5_CNFG/PAGES/";
	public static final String PAGES_CONTROLLER_FAVORITES = UD+"SYS/TP5/FAVORITES/PAGES/";
	public static final String PAGES_CONTROLLER_STARTUP_PATH = UD+"SYS/TP5/STARTUP/";
	public static final String PAGES_CONTROLLER_STARTUP_PATHFILE = PAGES_CONTROLLER_STARTUP_PATH+"startup.xml";
	public static final String DISPLAY_XML_PATH = UD+"SYS/TP5/PAGES/DISPLAY/";
	public static final String DISPLAY_XML_PATH_SAVED = DISPLAY_XML_PATH+"SAVED/";
	/**
	 * Uses backslashes, unlike most UD paths, so anything appended must keep the same separator
	 * style.
	 */
	public static final String TP5RIGHT_MENU_XML = "UD:\\SYS\\TP5\\RIGHTMENU\\";
	public static final String QUICK_CONTROLLER = UD+"SYS/TP5/QUICK/";
	public static final String UD_SYS_CNFG = UD+"SYS/CNFG/";
	public static final String UD_SYS_CNFG_PDL = UD_SYS_CNFG+"PDL/";
	public static final String EXT_TXT_FILE = ".TXT";
	public static final String EXT_C5G_FILE = ".C5G";
	public static final String EXT_DSP_FILE = ".dsp.xml";
	public static final String UD_SYS_UTIL = UD+"SYS/UTIL/";
	public static final String TILES = UD+"SYS/TP5/TILES/";
	public static final String TILE1 = TILES+"tile1.xml";
	public static final String TILE2 = TILES+"tile2.xml";
	public static final String TILE3 = TILES+"tile3.xml";
	public static final String USB_SMART_LOGIN = "TX:\\TP5\\LOGIN\\";
	/**
	 * No device prefix; the USB paths in this group start with a backslash and need a drive prefix
	 * in front.
	 */
	public static final String FAVORITES_PAGES_USB = "\\TP5\\FAVORITES\\PAGES\\MyFAVORITES\\";
	public static final String QUICK_USB = "\\TP5\\QUICK\\MyQUICK\\";
	public static final String DISPLAY_USB = "\\TP5\\PAGES\\DISPLAY\\SAVED\\MyDISPLAY\\";
	public static final String TIPS_CONTROLLER = UD+"SYS/TP5/TIPS/";
	public static final String USB_TEST_SCREEN = "TX:\\TP5\\SCREEN\\";
	
	/**
	 * Create default user path
	 * @return
	 */
	public static String getDefaultUserPath() {
		
		// A null or empty device string falls back to the fixed user folder; otherwise a missing
		// trailing separator is added, so "UD:/Usr" becomes "UD:/Usr/" and "UD:\Usr" becomes
		// "UD:\Usr/".
		String strRet = MainPanel.getTPSystemState().getDftDev(11);
		if(strRet==null || "".equals(strRet)) {
			strRet = "UD:\\Usr\\";
		} else {
			char ch = strRet.charAt( strRet.length()-1 );
			if(ch=='\\' || ch=='/') {//is already terminated
    			//NOP
			} else {
				strRet = strRet + "/";
			}
		}
		return strRet;
	}
	
	
	public static URL getResource (String folder, String resource) {
		// Plain concatenation, so folder must end with "/"; getResource(IMAGE_TOOL, "a.png") looks
		// up "com/fenretro/images/tool/a.png" and returns null if it is not found.
		return ClassLoader.getSystemResource(folder+resource);
	}
	
	public static URL getResource (String filename) {
		return ClassLoader.getSystemResource(filename);
	}
}
