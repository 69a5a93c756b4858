package com.talvoza.cpanel.util;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored credentials and the PIN. AES with a key derived from the seed; the same input
 * always gives the same hex text, so stored values can be compared and searched with LIKE.
 */
public class Crypto {

	static final String SEED = "MASTERKEY";

	public static String encrypt(String seed, String clear) {
		return toHex(run(Cipher.ENCRYPT_MODE, seed, bytes(clear)));
	}

	public static String decrypt(String seed, String encrypted) {
		return new String(run(Cipher.DECRYPT_MODE, seed, fromHex(encrypted)), java.nio.charset.StandardCharsets.UTF_8);
	}

	/**
	 * The stored form of the PIN (prefs "isCrypt"); used both to set it and to check it.
	 */
	public static String encrypt(String pin) {
		return encrypt(SEED, pin);
	}

	static byte[] run(int mode, String seed, byte[] input) {
		try {
			byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(bytes(seed)), 16);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(input);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	static byte[] bytes(String text) {
		return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	static String toHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	static byte[] fromHex(String hex) {
		hex = hex.trim();
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
