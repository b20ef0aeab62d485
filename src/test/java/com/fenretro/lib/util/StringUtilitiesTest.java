package com.fenretro.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** File globs, fixed-width fields and PDL2 literals and names. */
class StringUtilitiesTest {

	@Test
	void globMatchesTheWholeNameIgnoringCase() {
		String regex = StringUtilities.convertGlobToRegEx("*.COD");
		assertTrue("prog.cod".matches(regex));
		assertFalse("prog.cod.bak".matches(regex));
		assertFalse("progXcod".matches(regex));		// the dot is literal
		assertTrue("a1.x".matches(StringUtilities.convertGlobToRegEx("a?.*")));
	}

	@Test
	void fieldsLiteralsAndNames() {
		assertEquals("7   |", StringUtilities.format(7, -4) + "|");
		assertEquals("   7", StringUtilities.format(7, 4));
		assertEquals("'C:\\\\a \\'b\\''", StringUtilities.toPDL2String("C:\\a 'b'"));
		assertEquals("MOVEFLY LINEAR TO pMOVE", StringUtilities.replace("MOVE LINEAR TO pMOVE", "MOVE", "MOVEFLY"));
		assertEquals("PROG..NAME", StringUtilities.smartTruncate("PROGRAM_NAME", 4, 4, ".."));
		assertTrue(StringUtilities.isValidPDL2_VName("pnt_1", true));
		assertFalse(StringUtilities.isValidPDL2_VName("1pnt", true));
		assertTrue(StringUtilities.isValidPDL2_VName("1p", false));
		assertFalse(StringUtilities.isValidPDL2_VName("p-1", false));
	}
}
