package com.fenretro.lib.util;

/**
 * Classe per sapere se si sta girando su TP oppure no
 */
public class PlatformInformation {

	public final static int PLATFORM_UNKNOWN = 0;
	public final static int PLATFORM_TP = 1;
	public final static int PLATFORM_PC = 2;

	private static int platform = 0;


	/**
	 * Restituisce se si sta girando su TP (TRUE) o no
	 * @return boolean
	 */
	public static boolean isTP() {
		// Only PC and TP results are cached; an unrecognised OS is checked again on every call.
		if (platform != PLATFORM_UNKNOWN) {
			return (platform == PLATFORM_TP);
		}
		String strOS = System.getProperty("os.name");

		// Any Linux host counts as TP.
		if(strOS.indexOf("Windows") >= 0)
			platform = PLATFORM_PC;
		else
		if(strOS.indexOf("Linux") >= 0)
			platform = PLATFORM_TP;
		else
			platform = PLATFORM_UNKNOWN;

		return (platform == PLATFORM_TP);
	}

}
