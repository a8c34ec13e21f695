package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;

/**
 * Stand-in for the vendor IM SDK's report of an account's state to its other apps (outside code):
 * there are none here.
 */
public class AccountStateHelper {
	public static void update(LoginPresenter presenter) {
	}
}
