package com.alibaba.mobileim.login;

import android.app.Activity;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Stand-in for the IM SDK's hook that checks the login state before a screen needs it.
 */
public interface IYWLoginStateCallback {
	void checkLoginState(Activity activity, IWxCallback callback);
}
