package com.alibaba.mobileim.gingko.presenter.contact;

/**
 * Stand-in for the vendor IM SDK's notice that a contact's profile changed (outside code).
 */
public interface ContactCallback {
	void onContactUpdated(int updated);
}
