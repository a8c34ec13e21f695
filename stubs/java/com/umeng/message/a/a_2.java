package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push SDK's message (obfuscated name a_2): s holds the message's extra fields.
 */
public class a_2 {
	public Map<String, String> s = new HashMap<String, String>();
}
