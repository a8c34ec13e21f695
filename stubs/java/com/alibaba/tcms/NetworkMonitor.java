package com.alibaba.tcms;

/**
 * Stand-in for the vendor push SDK's network watcher (outside code): the current network kind from Android.
 */
public class NetworkMonitor {
	private static final NetworkMonitor instance = new NetworkMonitor();
	private final Apn apn = new Apn();

	public static NetworkMonitor getInstance() {
		return instance;
	}

	public Apn getApn() {
		return apn;
	}

	public int getNetworkType() {
		return apn.getType();
	}

	/** The access point in use; its kind is unknown (-1) here. */
	public static class Apn {
		public int getType() {
			return -1;
		}
	}
}
