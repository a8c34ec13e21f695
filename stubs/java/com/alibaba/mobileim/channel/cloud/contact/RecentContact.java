package com.alibaba.mobileim.channel.cloud.contact;

/**
 * Stand-in for the vendor IM SDK's RecentContact (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class RecentContact {
	private String contactId;
	private long time;

	public RecentContact() {
	}

	public void setContactId(String a0) {
		this.contactId = a0;
	}

	public void setTime(long a0) {
		this.time = a0;
	}
}
