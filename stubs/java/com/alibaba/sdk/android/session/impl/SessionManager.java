package com.alibaba.sdk.android.session.impl;

/**
 * Stand-in for the vendor sign-in SDK's session keeper (outside code): no vendor sign-in here, so there is no session to give or refresh.
 */
public class SessionManager {
	private static final SessionManager instance = new SessionManager();

	public static SessionManager getInstance() {
		return instance;
	}

	public com.alibaba.sdk.android.session.model.SessionInfo getSessionInfo() {
		return null;
	}

	public com.alibaba.sdk.android.ResultCode refreshSession() {
		return com.alibaba.sdk.android.ResultCode.SYSTEM_EXCEPTION;
	}
}
