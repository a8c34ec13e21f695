package com.alibaba.sdk.android.login;

/**
 * Stand-in for the vendor sign-in SDK's login screen (outside code).
 */
public interface LoginService {
	void showLogin(android.app.Activity activity, com.alibaba.sdk.android.login.callback.LoginCallback callback);
}
