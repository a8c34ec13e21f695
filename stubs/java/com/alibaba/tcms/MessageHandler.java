package com.alibaba.tcms;

/**
 * Stand-in for the vendor IM SDK's MessageHandler (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface MessageHandler {

	void handleMessage(android.content.Context a0, int a1, String a2);
}
