package com.fenretro.lib.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Addresses and netmasks typed in the network pages. */
class NetworkUtilitiesTest {

	@Test
	void addressesAndContiguousMasks() {
		assertTrue(NetworkUtilities.isIPAddressValid("192.168.56.2"));
		assertFalse(NetworkUtilities.isIPAddressValid("192.168.256.2"));
		assertFalse(NetworkUtilities.isIPAddressValid("192.168.1"));
		assertTrue(NetworkUtilities.isIPNetmaskValid("255.255.252.0"));
		assertFalse(NetworkUtilities.isIPNetmaskValid("255.0.255.0"));
		assertFalse(NetworkUtilities.isIPNetmaskValid("0.0.0.0"));
	}
}
