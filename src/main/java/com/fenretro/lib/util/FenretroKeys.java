package com.fenretro.lib.util;

import java.security.Key;
import java.security.KeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HexFormat;

/**
 * Key access for TPCript and TPXMLFile.
 * <p>
 * This class holds no key material and makes none: there is none in this repository. Every key
 * getter throws, so TPCript's encrypt and decrypt calls log the failure and return null, and
 * encrypted or protected files (symmetric header 0xFA 0xFB, &lt;smartprotection&gt; checks) are
 * refused, as they are on a pendant that does not have the keys. Plain files are not affected.
 * </p>
 */
public class FenretroKeys {

	private static final String NO_KEYS = "No key material on this installation";

	/**
	 * Symmetric cipher without IV, as TPCript decrypts without passing one.
	 */
	public static String getAESTrasformation() {
		return "AES/ECB/PKCS5Padding";
	}

	/**
	 * RSA with PKCS#1 v1.5 padding (11 bytes), as TPCript's block sizes assume.
	 */
	public static String getRSATrasformation() {
		return "RSA/ECB/PKCS1Padding";
	}

	public static Key getKey() throws KeyException {
		throw new KeyException(NO_KEYS);
	}

	public static PrivateKey getPrivateKey() throws KeyException {
		throw new KeyException(NO_KEYS);
	}

	public static PublicKey getPublicKey() throws KeyException {
		throw new KeyException(NO_KEYS);
	}

	/**
	 * Hex text (surrounding blanks ignored) to bytes.
	 */
	public static byte[] fromHex(String hex) {
		return HexFormat.of().parseHex(hex.trim());
	}
}
