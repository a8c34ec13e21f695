package com.alibaba.sdk.android.task;

/**
 * Stand-in for the vendor sign-in SDK's task base (outside code): a failure of the task is logged, not thrown.
 */
public abstract class AbsRunnable implements Runnable {
	public abstract void runWithoutException();

	public final void run() {
		try {
			runWithoutException();
		} catch (Throwable e) {
			android.util.Log.w("AbsRunnable", e);
		}
	}
}
