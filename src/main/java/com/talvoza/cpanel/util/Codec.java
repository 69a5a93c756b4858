package com.talvoza.cpanel.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the verifyip exchange with the app maker's API: AES-CBC, written as hex text
 * (safe as a form value). The server uses the same key and IV.
 */
public class Codec {

	static final String KEY = "cpanelapikey2015";
	static final String IV = "cpanelapiiv20150";

	public String encrypt(String text) throws Exception {
		return Crypto.toHex(cipher(Cipher.ENCRYPT_MODE).doFinal(Crypto.bytes(text)));
	}

	/**
	 * Accepts the hex text with surrounding white space (the reply ends with a newline).
	 */
	public byte[] decrypt(String hex) throws Exception {
		return cipher(Cipher.DECRYPT_MODE).doFinal(Crypto.fromHex(hex));
	}

	Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Crypto.bytes(KEY), "AES"), new IvParameterSpec(Crypto.bytes(IV)));
		return cipher;
	}
}
