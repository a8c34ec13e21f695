/*
 * Wraps AESHelper and RSA public-key encryption as calls that return null on any failure instead
 * of throwing. JNIUtil forwards native requests to these methods. getRSAEncryptKey builds its key
 * through getPublicKey on every call.
 */
package com.alibaba.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/*
 * TCMS数据加解密
 */
public final class PushCipher {
	
	/**
	 * AES对称解密
	 * @param raw 密钥
	 * @param s 数据
	 * @param padding 1：PKCS5Padding 其他：NoPadding
	 * @return 解密结果，失败时为null
	 */
	public static byte[] decodeString(byte[] raw, byte[] s, int padding) {
		byte[] result = null;
		try {
			// Exceptions are printed and turned into null. AESHelper also returns null itself for
			// a null or empty key or null data.
			result = AESHelper.decrypt(raw, s, padding);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static byte[] encodeString(byte[] raw, byte[] s, int padding) {
		byte[] result = null;
		try {
			// Unlike decodeString, failures here are swallowed without printing, and the result is
			// null.
			result = AESHelper.encrypt(raw, s, padding);
		} catch (Exception e) {
			
		}
		return result;
	}
	
	public static PublicKey getPublicKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Expects Base64 text of an X.509 SubjectPublicKeyInfo encoding. Malformed Base64 makes
		// Android's decoder throw IllegalArgumentException, which the caller here does not catch.
		byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(keySpec);
		return publicKey;
	}
	
	/**
	 * 
	 * @param data 待加密数据
	 * @param key Base64编码的RSA公钥
	 * @return 加密结果，失败时为null
	 */
	public static byte[] getRSAEncryptKey(byte[] data, String key) {
		try {
			// PKCS1 padding caps data at the key size in bytes minus 11, for example 245 bytes for
			// a 2048-bit key. Longer data throws and yields null.
			Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
			PublicKey publicKey = getPublicKey(key);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
