package com.alibaba.sdk.android.session;

/**
 * Stand-in for the vendor sign-in SDK's listener of session changes (outside code).
 */
public interface SessionListener {
	void onStateChanged(com.alibaba.sdk.android.session.model.Session session);
}
