package com.fenretro.lib.network.connections;

import com.fenretro.core.CRCConnection;

/**
 * Password of the fallback login, used when the maximum login fails off a TP. It is the date
 * based password of CRCConnection.
 */
public class DynamicLogin
{
	public static String fenretro()
	{
		return CRCConnection.getDynamicLogin();
	}
}
