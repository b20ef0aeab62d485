package com.fenretro.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The start parameters as tp/Main reads them. */
class CLParametersTest {

	@Test
	void switchesAndValues() {
		CLParameters p = new CLParameters(new String[] { "-debugwnd", "-crcip", "127.0.0.1", "-console", "false", "-virtualTP5" });
		assertTrue(p.getParameterBoolean("-debugwnd", false));
		assertTrue(p.getParameterBoolean("-virtualTP5", false));
		assertFalse(p.getParameterBoolean("-console", true));		// explicit value
		assertFalse(p.getParameterBoolean("-rc", false));			// absent: default
		assertTrue(p.getParameterBoolean("-remote", true));
		assertEquals("127.0.0.1", p.getParameterString("-crcip", "10.3.12.2"));
		assertEquals("10.3.12.2", p.getParameterString("-other", "10.3.12.2"));
		assertEquals("x", p.getParameterString("-debugwnd", "x"));	// a switch has no value
	}
}
