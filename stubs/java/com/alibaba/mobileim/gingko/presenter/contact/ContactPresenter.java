package com.alibaba.mobileim.gingko.presenter.contact;

import android.content.Context;

import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.gingko.model.contact.Contact;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's contact list of the signed-in account (outside code): every
 * peer is known; its name and face come from the app's profile callback (see Contact).
 */
public class ContactPresenter implements ContactManager {
	private final Map<String, Contact> contacts = new HashMap<String, Contact>();

	public ContactPresenter(LoginPresenter presenter, Context context) {
	}

	public void loadContacts() {
	}

	public synchronized IWxContact getContact(String id) {
		if (id == null) {
			return null;
		}
		String key = AccountUtils.getShortUserID(id);
		Contact c = contacts.get(key);
		if (c == null) {
			c = new Contact(key);
			contacts.put(key, c);
		}
		return c;
	}

	public void syncContact(String id, ContactCallback callback) {
		getContact(id);
	}
}
