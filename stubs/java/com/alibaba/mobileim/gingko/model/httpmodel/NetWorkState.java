package com.alibaba.mobileim.gingko.model.httpmodel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the vendor IM SDK's network state (outside code): whether the device has a
 * connected network, as the system's ConnectivityManager tells; listeners are kept.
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
		Context c = IMChannel.getApplication();
		NetworkInfo info = c == null ? null
				: ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}

	public interface INetWorkStateChangeListener {
		void onNetWorkChange();
	}
}
