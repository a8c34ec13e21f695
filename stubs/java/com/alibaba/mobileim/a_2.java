package com.alibaba.mobileim;

/**
 * Stand-in for an obfuscated holder of the vendor IM SDK (outside code): keeps the session id for
 * an account made later.
 */
public class a_2 {
	static String sessionId;

	public static void a(String sid) {
		sessionId = sid;
	}
}
