package com.alibaba.mobileim.gingko.presenter.conversation;

/**
 * Stand-in for the vendor IM SDK's account id helper (outside code): a sub-account id
 * ("main:child") names its main account.
 */
public class AccountIdUtil {
	public static String toMainAccountId(String accountId) {
		if (accountId == null) {
			return null;
		}
		int i = accountId.indexOf(':');
		return i < 0 ? accountId : accountId.substring(0, i);
	}
}
