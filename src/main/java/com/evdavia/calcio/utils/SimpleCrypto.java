/*
 * Encrypts strings under a password seed. encrypt derives an AES key from the seed and a fresh
 * random 16-byte salt with PBKDF2, then encrypts with AES-GCM under a random 12-byte IV. It
 * returns the hex of the salt, the IV and the ciphertext with its tag, in that order. decrypt
 * reads that layout back: it takes the salt from the first 16 bytes, derives the same key, and
 * splits off the IV before decrypting. The remaining helpers convert between strings, bytes and
 * uppercase hex.
 */
package com.evdavia.calcio.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCrypto {
	private static final String HEX = "0123456789ABCDEF";

	private static void appendHex(StringBuffer sb, byte b) {
		// Emits the high nibble and then the low nibble; masking after the shift handles negative
		// bytes, so (byte)0xA5 gives "A5".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	/**
	 * code is the hex of the salt (16 bytes), the IV (12 bytes) and the AES-GCM ciphertext that
	 * encrypt gives.
	 */
	public static String decrypt(String seed, String code) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeySpecException {
		byte[] enc = toByte(code);
		byte[] rawKey = getRawKey(seed.getBytes(), Arrays.copyOf(enc, 16));
		// Passes the IV, the ciphertext and the tag, which together form everything after the
		// salt.
		byte[] result = decrypt(rawKey, Arrays.copyOfRange(enc, 16, enc.length));
		// Decodes with the platform default charset, which is the same one encrypt's getBytes used
		// to encode the text.
		return new String(result);
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidAlgorithmParameterException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// The IV is taken from the first 12 bytes, and the 128-bit tag length must match encrypt;
		// a wrong seed or altered data makes doFinal throw AEADBadTagException, a subclass of
		// BadPaddingException.
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(128, encrypted, 0, 12));
		byte[] decrypted = cipher.doFinal(encrypted, 12, encrypted.length - 12);
		return decrypted;
	}

	public static String encrypt(String seed, String clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeySpecException {
		byte[] salt = new byte[16];
		// A fresh salt on each call gives a different key, so the same seed and text encrypt
		// differently every time.
		new SecureRandom().nextBytes(salt);
		byte[] rawKey = getRawKey(seed.getBytes(), salt);
		byte[] result = encrypt(rawKey, clear.getBytes());
		// Output is two hex characters per byte of salt, IV, text and tag: "abc" gives 16+12+3+16
		// = 47 bytes, which is 94 characters.
		return toHex(salt) + toHex(result);
	}

	/**
	 * Returns a random IV (12 bytes) followed by the AES-GCM ciphertext and its tag.
	 */
	private static byte[] encrypt(byte[] raw, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidAlgorithmParameterException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		byte[] iv = new byte[12];
		new SecureRandom().nextBytes(iv);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new GCMParameterSpec(128, iv));
		byte[] encrypted = cipher.doFinal(clear);
		// copyOf extends the IV with zeros to the full length, and the arraycopy then fills that
		// tail with the ciphertext.
		byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
		System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
		return result;
	}

	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	/**
	 * Derives the 128-bit AES key from the seed and the salt with PBKDF2, the same on every
	 * platform.
	 */
	private static byte[] getRawKey(byte[] seed, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		// The iteration count and key length must be the same for encrypt and decrypt, or the
		// derived keys differ and older ciphertexts stop decrypting.
		PBEKeySpec spec = new PBEKeySpec(new String(seed).toCharArray(), salt, 10000, 128);
		byte[] raw = factory.generateSecret(spec).getEncoded();
		return raw;
	}

	public static byte[] toByte(String hexString) {
		// An odd trailing character is ignored, and a non-hex pair throws NumberFormatException;
		// "ff" parses to 255, and byteValue turns that into -1.
		int len = hexString.length()/2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
		return result;
	}

	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}
	public static String toHex(byte[] buf) {
		// Null gives an empty string rather than null, unlike MCrypt.bytesToHex.
		if (buf == null)
			return ""; 
		StringBuffer result = new StringBuffer(2*buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}
}
