package com.alibaba.mobileim.gingko.presenter.contact;

/**
 * Stand-in for the vendor IM SDK's contacts of the signed-in account (outside code).
 */
public interface ContactManager {
	IWxContact getContact(String id);

	/** Fetches the contact's profile; the callback hears when it changed. */
	void syncContact(String id, ContactCallback callback);
}
