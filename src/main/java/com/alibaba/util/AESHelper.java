/*
 * Runs AES in ECB mode over a whole byte array in a single doFinal call, for either encryption or
 * decryption. The key bytes become the AES key as they are, so their length must be a valid AES
 * key size or init throws InvalidKeyException. A padding value of 1 selects PKCS5Padding, and any
 * other value selects NoPadding, which requires the input length to be a multiple of 16. The
 * public decrypt and encrypt forward unchanged to the underscore methods, and every cipher
 * exception is passed to the caller.
 */
package com.alibaba.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/*
 * AES对称加密算法/解密
 *
 */
class AESHelper {
	
	public static byte[] _decrypt(byte[] raw, byte[] s, int padding) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] result = null;
		// A null or empty key, or null data, skips the cipher entirely and returns null instead of
		// throwing.
		if (raw != null && raw.length != 0 && s != null) {
			SecretKeySpec sKeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = null;
			if (padding == 1)
				cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			else
			    cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, sKeySpec); // 初始化为解密模式的密码器
			// A wrong key or mismatched padding usually surfaces here as BadPaddingException under
			// PKCS5Padding.
			result = cipher.doFinal(s);
		}
		return result;// 解密
	}

	public static byte[] _encrypt(byte[] raw, byte[] s, int padding) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] result = null;
		if (raw != null && raw.length != 0 && s != null) {
			SecretKeySpec sKeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = null;
			if (padding == 1)
				cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			else
			    cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, sKeySpec); // 初始化为加密模式的密码器
			// With PKCS5Padding a full block is always added, so 16 input bytes become 32 and 20
			// become 32. With NoPadding, 20 bytes throw IllegalBlockSizeException.
			result = cipher.doFinal(s);
		}
		return result;// 加密
	}

	public static byte[] decrypt(byte[] raw, byte[] s, int padding) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return _decrypt(raw, s, padding);
	}

	public static byte[] encrypt(byte[] raw, byte[] s, int padding) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return _encrypt(raw, s, padding);
	}
}
