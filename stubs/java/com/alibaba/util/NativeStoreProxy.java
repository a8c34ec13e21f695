package com.alibaba.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor push SDK's store of its native library's numbers (outside code): kept in
 * memory by key.
 */
class NativeStoreProxy {
	private static final Map<String, Long> values = new HashMap<String, Long>();

	static synchronized void putInt64(String key, long value) {
		values.put(key, value);
	}

	static synchronized long getInt64(String key, long fallback) {
		Long v = values.get(key);
		return v == null ? fallback : v;
	}
}
