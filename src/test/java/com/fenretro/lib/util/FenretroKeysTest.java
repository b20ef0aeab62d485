package com.fenretro.lib.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Without key material, encrypted and protected content is refused; plain XML still reads. */
class FenretroKeysTest {

	@Test
	void encryptedContentIsRefused() throws Exception {
		byte[] encrypted = { (byte) 0xFA, (byte) 0xFB, 1, 2, 3, 4 };
		assertNull(TPCript.decryptSym(encrypted));
		assertNull(TPCript.encryptAsymPublic("info".getBytes()));
		assertThrows(Exception.class, () -> new TPXMLFile(encrypted));
		// a protection check needs an encrypted file, so a plain protected file is refused too
		assertThrows(Exception.class, () -> new TPXMLFile(
				"<a><smartprotection><usbserial>0a1b</usbserial></smartprotection></a>".getBytes()));
		new TPXMLFile("<a><b>plain</b></a>".getBytes());
		assertArrayEquals(new byte[] { 0x0a, 0x1b }, FenretroKeys.fromHex(" 0A1b "));
	}
}
