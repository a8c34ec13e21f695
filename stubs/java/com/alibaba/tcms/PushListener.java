package com.alibaba.tcms;

/**
 * Stand-in for the vendor IM SDK's PushListener (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface PushListener {

	void onClientIdUpdate(String a0);

	void onCustomPushData(android.content.Context a0, String a1);

	void onServiceStatus(boolean a0);
}
