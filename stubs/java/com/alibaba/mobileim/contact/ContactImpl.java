package com.alibaba.mobileim.contact;

/**
 * Stand-in for the vendor IM SDK's plain contact (outside code): a user id under an app key, with
 * the id prefix worked out from that key.
 */
public class ContactImpl implements IYWContact {
	private final String userId;
	private final String appKey;
	private String prefix;

	public ContactImpl(String userId, String appKey) {
		this.userId = userId;
		this.appKey = appKey;
	}

	public String getUserId() { return userId; }
	public String getAppKey() { return appKey; }
	public String getShowName() { return userId; }
	public String getAvatarPath() { return null; }
	public String getPrefix() { return prefix; }
	public void setPrefix(String prefix) { this.prefix = prefix; }
}
