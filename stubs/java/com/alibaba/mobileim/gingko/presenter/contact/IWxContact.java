package com.alibaba.mobileim.gingko.presenter.contact;

import com.alibaba.mobileim.contact.IYWContact;

/**
 * Stand-in for the vendor IM SDK's contact as the IM account keeps it (outside code): a contact with
 * its profile time, online state and marks.
 */
public interface IWxContact extends IYWContact {
	String getLid();

	long getLastUpdateProfile();

	void setLastUpdateProfile(long time);

	int getOnlineStatus();

	boolean isBlocked();

	boolean isNeedRequestServer();

	boolean isSeller();
}
