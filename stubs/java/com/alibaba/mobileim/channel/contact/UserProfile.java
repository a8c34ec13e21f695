package com.alibaba.mobileim.channel.contact;

/**
 * Stand-in for the vendor IM SDK's UserProfile (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class UserProfile {
	private String avatar;
	private String bgImage;
	private java.util.List extItems;
	private int gender;
	private String name;
	private String nick;
	private String region;
	private String shopName;
	private String signature;
	private int userIdentity;

	public UserProfile() {
	}

	public void setAvatar(String a0) {
		this.avatar = a0;
	}

	public void setBgImage(String a0) {
		this.bgImage = a0;
	}

	public void setExtItems(java.util.List a0) {
		this.extItems = a0;
	}

	public void setGender(int a0) {
		this.gender = a0;
	}

	public void setName(String a0) {
		this.name = a0;
	}

	public void setNick(String a0) {
		this.nick = a0;
	}

	public void setRegion(String a0) {
		this.region = a0;
	}

	public void setShopName(String a0) {
		this.shopName = a0;
	}

	public void setSignature(String a0) {
		this.signature = a0;
	}

	public void setUserIdentity(int a0) {
		this.userIdentity = a0;
	}
}
