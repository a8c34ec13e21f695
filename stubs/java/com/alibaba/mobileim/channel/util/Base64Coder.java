package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the vendor IM SDK's Base64Coder (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class Base64Coder {

	public static byte[] decode(byte[] a0, int a1) {
		return null;
	}
}
