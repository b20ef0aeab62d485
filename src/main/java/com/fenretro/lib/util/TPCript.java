package com.fenretro.lib.util;

import com.fenretro.lib.util.logger.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Crittografatore simmetrico (con header) e asimmetrico (a blocchi)
 *
 */
public class TPCript {
	// logger globale
	private static Logger log = LogManager.getLogger(TPCript.class.getName());
	
	/**
	 * Marker bytes put in front of every symmetric ciphertext and checked by isSymmetricEncrypted.
	 * Changing them makes data already written with the old marker unreadable by decryptSym.
	 */
	private static final byte HEADER_BYTE_0 = (byte)0xfa;
	private static final byte HEADER_BYTE_1 = (byte)0xfb;
	
	/**
	 * Decryption cuts its input into chunks of exactly this size, so it must equal the output
	 * length of one RSA operation with the key in use. Encryption uses 128 - 11 = 117 plaintext
	 * bytes per chunk.
	 */
	private static final int ASYMMETRIC_BLOCK_SIZE = 128;
	/**
	 * PKCS#1v1.5 padding occupies 11 bytes
	 */
	private static final int RSA_PADDING = 11;
	
	/**
	 * 
	 * @param data byte[] to check
	 * @return false is null or length<=2 || data[0]!=HEADER_BYTE_0...
	 */
	public static boolean isSymmetricEncrypted(byte[] data) {
		// More than two bytes are required, so a marker with no payload counts as not encrypted.
		// Null gives false.
		if(data != null && data.length>2 && data[0]==HEADER_BYTE_0 && data[1]==HEADER_BYTE_1)
			return true;
		return false;
	}
	
	/**
	 * Encrypt input data with the symmetric key and adds an HEADER_BYTE_0...
	 * @param data byte[] data to encrypt
	 */
	public static byte[] encryptSym(byte[] data) {
		// Stays null on any exception, including a null input, so callers must check for null.
		byte[] ret=null;
		try {
			Cipher aes = Cipher.getInstance(FenretroKeys.getAESTrasformation());
			aes.init(Cipher.ENCRYPT_MODE, FenretroKeys.getKey());
			byte[] temp = aes.doFinal(data);
			// The layout is [HEADER_BYTE_0, HEADER_BYTE_1, ciphertext...]. For example, 16
			// ciphertext bytes give an 18-byte result.
			ret = new byte[temp.length+2];
			ret[0] = HEADER_BYTE_0;
			ret[1] = HEADER_BYTE_1;
			System.arraycopy(temp, 0, ret, 2, temp.length);
		} catch (Exception e) {
			log.severe(e.getMessage());
		}
		return ret;
	}

	/**
	 * verify data compatibility with the application, then try decrypting
	 * @param data byte[] data to dectrypt
	 */
	public static byte[] decryptSym(byte[] data) {
		byte[] ret=null;
		// The marker is checked before any cipher work, so unmarked input returns null without
		// attempting decryption.
		if(!isSymmetricEncrypted(data)) {
			log.severe("Input data is not encrypted (missing header)");
			return ret;
		}
		try {
			Cipher aes = Cipher.getInstance(FenretroKeys.getAESTrasformation());
			aes.init(Cipher.DECRYPT_MODE, FenretroKeys.getKey());
			// Strips the two marker bytes and keeps only the ciphertext.
			byte[] temp = new byte[data.length-2];
			System.arraycopy(data, 2, temp, 0, temp.length);
			ret = aes.doFinal(temp);
			
		} catch (Exception e) {
			log.severe(e.getMessage());
		}
		return ret;
	}

	/**
	 * Block-wise encryption of input byte array 
	 * @param bytes byte array to cipher
	 * @return byte[] or null on error
	 */
	public static byte[] encryptAsymPrivate(byte[] bytes) {
		ByteArrayOutputStream outputStream = null;
		try {
			Cipher rsa = Cipher.getInstance(FenretroKeys.getRSATrasformation());
			rsa.init(Cipher.ENCRYPT_MODE, FenretroKeys.getPrivateKey());
			// Worked example: 300 bytes are split into chunks of 117, 117 and 66 bytes. This
			// produces 3 blocks of 128 bytes, 384 bytes in all.
			outputStream = cipherData(rsa, ASYMMETRIC_BLOCK_SIZE-RSA_PADDING, bytes);
		} catch (Exception e) {
			log.severe(e.getMessage());
			e.printStackTrace();
		}
		// cipherData never returns null, so null here only comes from getInstance or init
		// throwing.
		return outputStream!=null?outputStream.toByteArray():null;
	}
		
	/**
	 * Block-wise decryption of input byte array 
	 * @param bytes byte array to decipher
	 * @return byte[] or null on error
	 */
	public static byte[] decryptAsymPrivate(byte[] bytes) {
		ByteArrayOutputStream outputStream = null;
		try {
			Cipher rsa = Cipher.getInstance(FenretroKeys.getRSATrasformation());
			rsa.init(Cipher.DECRYPT_MODE, FenretroKeys.getPrivateKey());
			// The full block size is used because every encrypted chunk is exactly
			// ASYMMETRIC_BLOCK_SIZE bytes.
			outputStream = cipherData(rsa, ASYMMETRIC_BLOCK_SIZE, bytes);
		} catch (Exception e) {
			log.severe(e.getMessage());
			e.printStackTrace();
		}
		return outputStream!=null?outputStream.toByteArray():null;
	}

	/**
	 * Block-wise encryption of input byte array 
	 * @param bytes
	 * @return byte[] or null on error
	 */
	public static byte[] encryptAsymPublic(byte[] bytes) {
		ByteArrayOutputStream outputStream = null;
		try {
			Cipher rsa = Cipher.getInstance(FenretroKeys.getRSATrasformation());
			rsa.init(Cipher.ENCRYPT_MODE, FenretroKeys.getPublicKey());
			outputStream = cipherData(rsa, ASYMMETRIC_BLOCK_SIZE-RSA_PADDING, bytes);
		} catch (Exception e) {
			log.severe(e.getMessage());
			e.printStackTrace();
		}
		return outputStream!=null?outputStream.toByteArray():null;
	}
		
	/**
	 * Block-wise decryption of input byte array 
	 * @param bytes byte array to decrypt
	 * @return byte[] or null on error
	 */
	public static byte[] decryptAsymPublic(byte[] bytes) {
		ByteArrayOutputStream outputStream = null;
		try {
			Cipher rsa = Cipher.getInstance(FenretroKeys.getRSATrasformation());
			rsa.init(Cipher.DECRYPT_MODE, FenretroKeys.getPublicKey());
			outputStream = cipherData(rsa, ASYMMETRIC_BLOCK_SIZE, bytes);
		} catch (Exception e) {
			log.severe(e.getMessage());
			e.printStackTrace();
		}
		return outputStream!=null?outputStream.toByteArray():null;
	}
	
	/**
	 * 
	 * @param rsa = must be properly "set up" with key and mode (ENCRYPT / DECRYPT)
	 * @param blockSize = size of a single block
	 * @param bytes = bytes to encrypt / decrypt
	 * @return
	 */
	private static ByteArrayOutputStream cipherData(Cipher rsa, int blockSize, byte[] bytes) {
		// Each chunk of blockSize bytes goes through its own doFinal, and the outputs are
		// concatenated. The last chunk may be shorter. Empty input yields an empty stream with no
		// doFinal call. A null input throws NullPointerException, which is not caught here and
		// reaches the caller's catch.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		int to;
		int from=0;
		try {
			while(from<bytes.length) {
				// to is an inclusive end index, so copyOfRange gets to+1. For example, from=0 with
				// blockSize=117 gives to=116.
				to = from+blockSize-1;
				if(to>(bytes.length-1))
					to = bytes.length-1;
				byte[] tokenBytes = Arrays.copyOfRange(bytes, from, to+1);
				outputStream.write(rsa.doFinal(tokenBytes));
				from = to+1;
			}
			// Closing a ByteArrayOutputStream has no effect, and toByteArray still works
			// afterwards.
			outputStream.close();
		} catch (IllegalBlockSizeException | BadPaddingException | IOException e) {
			e.printStackTrace();
			log.severe(e.getMessage());
		}
		return outputStream;
	}
}
