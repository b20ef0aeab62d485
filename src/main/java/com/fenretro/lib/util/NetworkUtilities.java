package com.fenretro.lib.util;

/**
 * Checks of IPv4 addresses and netmasks typed as dotted-quad text.
 */
public class NetworkUtilities {

	/**
	 * The four numbers of a dotted quad, or null when text is not one (four decimal fields of 1 to
	 * 3 digits, each 0..255).
	 */
	private static int[] parse(String text) {
		if (text == null || !text.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
			return null;
		String[] parts = text.split("\\.");
		int[] ret = new int[4];
		for (int i = 0; i < 4; i++) {
			ret[i] = Integer.parseInt(parts[i]);
			if (ret[i] > 255)
				return null;
		}
		return ret;
	}

	public static boolean isIPAddressValid(String address) {
		return parse(address) != null;
	}

	/**
	 * A valid netmask has its one bits leading and contiguous (e.g. 255.255.252.0) and at least
	 * one of them.
	 */
	public static boolean isIPNetmaskValid(String netmask) {
		int[] n = parse(netmask);
		if (n == null)
			return false;
		long mask = ((long) n[0] << 24) | (n[1] << 16) | (n[2] << 8) | n[3];
		long inverted = ~mask & 0xFFFFFFFFL;
		// the host part must be of the form 0...01...1
		return mask != 0 && (inverted & (inverted + 1)) == 0;
	}
}
