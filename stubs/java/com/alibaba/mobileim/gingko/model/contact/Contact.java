package com.alibaba.mobileim.gingko.model.contact;

import android.database.Cursor;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;

/**
 * Stand-in for the vendor IM SDK's contact row (outside code): an id; its name and face come from
 * the app's profile callback when it gives one.
 */
public class Contact implements IWxContact {
	private String lid;
	private long lastUpdateProfile;

	public Contact(String lid) {
		this.lid = lid;
	}

	public void readFromCursor(Cursor c) {
		int i = c.getColumnIndex("userId");
		if (i >= 0) {
			lid = c.getString(i);
		}
	}

	private IYWContact profile() {
		IYWContactProfileCallback cb = WXAPI.getInstance().getContactProfileCallback();
		return cb == null ? null : cb.onFetchContactInfo(lid);
	}

	public String getLid() { return lid; }
	public String getUserId() { return lid; }
	public String getAppKey() { return null; }

	public String getShowName() {
		IYWContact p = profile();
		return p == null || p.getShowName() == null ? lid : p.getShowName();
	}

	public String getAvatarPath() {
		IYWContact p = profile();
		return p == null ? null : p.getAvatarPath();
	}

	public long getLastUpdateProfile() { return lastUpdateProfile; }
	public void setLastUpdateProfile(long time) { this.lastUpdateProfile = time; }
	public int getOnlineStatus() { return 0; }
	public boolean isBlocked() { return false; }
	public boolean isNeedRequestServer() { return false; }
	public boolean isSeller() { return false; }
}
