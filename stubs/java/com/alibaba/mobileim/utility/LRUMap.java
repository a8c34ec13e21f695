package com.alibaba.mobileim.utility;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's bounded cache (outside code): a map that drops its least
 * recently used entry when full.
 */
public class LRUMap<K, V> extends LinkedHashMap<K, V> {
	private final int maxSize;

	public LRUMap() {
		this(100);
	}

	public LRUMap(int maxSize) {
		super(16, 0.75f, true);
		this.maxSize = maxSize;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > maxSize;
	}
}
