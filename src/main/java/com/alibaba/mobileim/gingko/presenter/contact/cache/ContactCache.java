/*
 * Keeps one account's contacts in memory, keyed by each contact's lid. loadContacts fills the map
 * from the contact provider, and addContact inserts or replaces single entries.
 */
package com.alibaba.mobileim.gingko.presenter.contact.cache;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.gingko.model.contact.Contact;
import com.alibaba.mobileim.gingko.model.dao.MessageDao;
import com.alibaba.mobileim.gingko.model.provider.ContactProviderUris;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContactCache {
	
	private String ownerId;
	/**
	 * ConcurrentHashMap rejects null keys, so getContact(null) or adding a contact whose lid is
	 * null throws NullPointerException.
	 */
	private Map contactsByLid = new ConcurrentHashMap();

	public ContactCache(String ownerId) {
		this.ownerId = ownerId;
	}
	
	public Contact getContact(String contactId) {
		return (Contact)contactsByLid.get(contactId);
	}

	public void loadContacts(Context context, WxAccount account) {
		Cursor cursor = null;
		try {
			// The sort clause also carries the paging: rows come newest lastUpdateProfile first,
			// from offset 0, and at most 200 of them.
			cursor = MessageDao.query(context, ContactProviderUris.CONTENT_URI, account.getAccountId(), null, null, null, "lastUpdateProfile desc limit " + 0 + "," + 200);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String contactId = cursor.getString(cursor.getColumnIndex("userId"));
					// Rows without a userId are skipped.
					if (!TextUtils.isEmpty(contactId)) {
						Contact contact = new Contact(contactId);
						contact.readFromCursor(cursor);
						// A contact whose lid is already present replaces the earlier entry.
						addContact(contact);
					}
				}

				cursor.getCount();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	public void addContact(Contact contact) {
		contactsByLid.put(contact.getLid(), contact);
	}
	
}
