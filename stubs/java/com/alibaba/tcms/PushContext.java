package com.alibaba.tcms;

/**
 * Stand-in for the vendor push SDK's context (outside code): the app's push listener.
 */
public class PushContext {
	private static final PushContext instance = new PushContext();
	private PushListener pushListener;

	public static PushContext getInstance() {
		return instance;
	}

	public PushListener getPushListener() {
		return pushListener;
	}

	public void setPushListener(PushListener pushListener) {
		this.pushListener = pushListener;
	}
}
