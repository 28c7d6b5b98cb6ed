package com.lx.lcsp.common.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	/**
	 * AES (ECB, PKCS5 padding) with a 16-character (128-bit) key.
	 *
	 * @param mode Cipher.ENCRYPT_MODE (1) or Cipher.DECRYPT_MODE (2)
	 */
	public static byte[] encrypt(int mode, String key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException("AES failed: " + e, e);
		}
	}
}
