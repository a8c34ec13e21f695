package com.alibaba.mobileim.channel.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's network change watcher of its service (outside code): keeps the
 * listeners; no network changes are reported here.
 */
class DataNetworkManager {
	private static final DataNetworkManager instance = new DataNetworkManager();
	private final Map<Integer, IWXSysListener> listeners = new HashMap<Integer, IWXSysListener>();

	static DataNetworkManager getInstance() {
		return instance;
	}

	void register(Context context) {
	}

	void unregister(Context context) {
	}

	synchronized void addListener(IWXSysListener listener, int index) {
		listeners.put(index, listener);
	}

	synchronized void removeListener(int index) {
		listeners.remove(index);
	}
}
