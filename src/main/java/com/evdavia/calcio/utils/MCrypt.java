/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, using a key and IV
 * held in fields. encrypt pads the text with spaces to a whole number of 16-byte blocks and
 * returns the raw cipher bytes. decrypt expects a hex string in the form bytesToHex produces and
 * returns the raw plain bytes. Each call re-initialises the one Cipher of the instance, and any
 * failure is rethrown as an undeclared checked Exception through sneakyThrow.
 */
package com.evdavia.calcio.utils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MCrypt {

	private String iv = "a77ce193eb7baf13";
	private String SecretKey = "AES_KEY_16_CHARS";
	private IvParameterSpec ivspec;
	private SecretKeySpec keyspec;
	/**
	 * Stays null if getInstance fails; encrypt and decrypt then fail inside their try blocks and
	 * rethrow with their prefix. Each call re-initialises this one shared Cipher, so a single
	 * instance must not be used by two threads at once.
	 */
	private Cipher cipher;

	public MCrypt(){
		ivspec = new IvParameterSpec(iv.getBytes());
		keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");

		try {
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	// produces bytes-as-hex string
	public static String bytesToHex(byte[] buf) {
		String s = null;
		if (buf == null) {
			s = null;
		} else {
			s = "";
			for (int i = 0, bound = buf.length; i < bound; ++i) {
				// Adds a leading zero so every byte takes exactly two digits, for example 0x0A
				// gives "0a".
				if ((buf[i] & 0xFF) < 16) {
					s += "0";
				}
				s += Integer.toHexString(buf[i] & 0xFF);
			}
		}
		return s;
	}

	// accepts strings produced by bytesToHex()
	public static byte[] hexToBytes(String s) {
		if (s == null || s.length() < 2) {
			return null;
		}
		// A trailing odd character is ignored, so "abc" gives the single byte 0xab.
		byte buf[] = new byte[s.length() / 2];
		for (int i = 0, bound = buf.length; i < bound; ++i) {
			buf[i] = (byte) Integer.parseInt(s.substring(i << 1, (i << 1) + 2), 16);
		}
		return buf;
	}  

	private static String padString(String source)
	{
		char paddingChar = ' ';
		int size = 16;
		// The cipher takes whole blocks of bytes, so the padding counts the bytes that getBytes gives.
		int x = source.getBytes().length % size;
		// When the length is already a multiple of 16, x is 0 and a whole extra block of 16 spaces
		// is added: 5 bytes become 16 and 16 bytes become 32.
		int padLength = size - x;

		for (int i = 0; i < padLength; i++)
		{
			source += paddingChar;
		}

		return source;
	}

	public byte[] decrypt(String code) {
		if( code == null || code.length() == 0 )	throw sneakyThrow(new Exception("Empty string"));

		try {
			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
			byte[] decodeBytes = MCrypt.hexToBytes(code);
			// The result still carries the trailing spaces that padString added before encryption.
			return cipher.doFinal(decodeBytes);
		}
		catch (Exception e)
		{
			throw sneakyThrow(new Exception("[decrypt] " + e.getMessage()));
		}
	}

	public byte[] encrypt(String text) {
		if( text == null || text.length() == 0) throw sneakyThrow(new Exception("Empty string"));

		try {
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

			return cipher.doFinal(padString(text).getBytes());
		}
		catch (Exception e)
		{
			throw sneakyThrow(new Exception("[encrypt] " + e.getMessage()));
		}
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so the original checked exception propagates unchanged; the
		// RuntimeException return type lets callers write "throw sneakyThrow(...)" even though
		// this never returns.
		throw (T) thrown;
	}
}
