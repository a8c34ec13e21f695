package com.alibaba.mobileim.channel.event;

/**
 * Stand-in for the vendor IM SDK's ILoginListener (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface ILoginListener {

	void onAccountInfo(String userName, String password);

	void onConnectionClosed(byte closeReason);

	void onFail(int errorCode);

	void onForceDisconnect(byte closeReason, String host, String msg);

	void onLoginProgress(int stage, int current, int total);

	void onLoginSuccess(String userId, String shortId);

	void onLoginSuccessAddress(String loginSuccessIP);

	void onLogout();

	void onReconnected();

	void onReconnecting();
}
