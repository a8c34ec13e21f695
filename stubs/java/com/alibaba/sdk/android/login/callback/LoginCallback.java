package com.alibaba.sdk.android.login.callback;

/**
 * Stand-in for the vendor sign-in SDK's result of showing its login (outside code).
 */
public interface LoginCallback {
	void onSuccess(com.alibaba.sdk.android.session.model.Session session);

	void onFailure(int code, String msg);
}
