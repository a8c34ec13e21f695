package com.alibaba.mobileim.gingko.model.httpmodel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the vendor IM SDK's network state (outside code): the network is taken as present;
 * listeners are kept.
 */
public class NetWorkState {
	private final Set<INetWorkStateChangeListener> listeners = new LinkedHashSet<INetWorkStateChangeListener>();

	public void addNetWorkChangeListener(INetWorkStateChangeListener listener) {
		listeners.add(listener);
	}

	public void removeNetWorkChangeListener(INetWorkStateChangeListener listener) {
		listeners.remove(listener);
	}

	public boolean isNetWorkNull() {
		return false;
	}

	public interface INetWorkStateChangeListener {
		void onNetWorkChange();
	}
}
