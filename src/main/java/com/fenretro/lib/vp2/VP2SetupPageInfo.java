package com.fenretro.lib.vp2;

/**
 * Description of a setup page, handed to VP2SetupPageListener.VP2AvailableSetupPage.
 */
public class VP2SetupPageInfo
{
}
