package com.alibaba.mobileim.utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's memory watcher (outside code): keeps the caches that listen and
 * tells them to shrink when memoryCheck finds the heap nearly full.
 */
public class WxMemoryManager {
	private static final WxMemoryManager instance = new WxMemoryManager();
	private final Map<String, MemoryManagerListener> listeners = new LinkedHashMap<String, MemoryManagerListener>();

	public static WxMemoryManager getInstance() {
		return instance;
	}

	public synchronized void addListener(String name, MemoryManagerListener listener) {
		listeners.put(name, listener);
	}

	public synchronized void memoryCheck() {
		Runtime rt = Runtime.getRuntime();
		if (rt.totalMemory() - rt.freeMemory() > rt.maxMemory() * 0.8) {
			for (MemoryManagerListener l : new ArrayList<MemoryManagerListener>(listeners.values())) {
				l.onLowMemory();
			}
		}
	}

	public interface MemoryManagerListener {
		int onGetMemory();

		void onLowMemory();
	}
}
