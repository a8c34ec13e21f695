package com.alibaba.mobileim.channel.service;

import android.os.IBinder;

/**
 * Stand-in for the vendor IM SDK's account kept by its service (outside code): an account id; ids
 * by app are the account id itself. There is no message cloud, so its tokens are empty.
 */
class WXContextDefault implements IEgoAccount {
	private final String accountId;
	private long cloudGetQStatBTime;
	private boolean cloudOpened;

	WXContextDefault(String accountId) {
		this.accountId = accountId;
	}

	String getAccount(int appId) { return accountId; }
	String getId(int appId) { return accountId; }

	public String getCloudToken() { return ""; }
	public String getCloudQToken() { return ""; }
	public long getCloudTokenTime() { return 0; }
	public String getCloudUniqKey() { return ""; }
	public long getCloudExpire() { return 0; }
	public long getCloudGetQStatBTime() { return cloudGetQStatBTime; }
	public void setCloudGetQStatBTime(long time) { this.cloudGetQStatBTime = time; }
	public boolean isCloudOpened() { return cloudOpened; }
	public void setCloudIsOpened(boolean opened) { this.cloudOpened = opened; }

	public IBinder asBinder() {
		return null;
	}
}
