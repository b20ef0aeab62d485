package com.fenretro.lib.vp2;

/**
 * Listener queried about available setup pages.
 */
public interface VP2SetupPageListener
{
	/**
	 * Returns whether the described setup page may be offered.
	 */
	public boolean VP2AvailableSetupPage(VP2SetupPageInfo spi);
}
