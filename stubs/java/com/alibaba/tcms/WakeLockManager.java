package com.alibaba.tcms;

/**
 * Stand-in for the vendor push SDK's wake lock (outside code): nothing is held here.
 */
public class WakeLockManager {
	private static final WakeLockManager instance = new WakeLockManager();

	public static WakeLockManager getInstance(android.content.Context context) {
		return instance;
	}

	public void acquireWakeLock() {
	}

	public void releaseWakeLock() {
	}
}
