package com.alibaba.mobileim.utility;

/**
 * Stand-in for the vendor IM SDK's AccountStateHelper (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class AccountStateHelper {

	public static void update(com.alibaba.mobileim.gingko.presenter.config.LoginPresenter a0) {
	}
}
