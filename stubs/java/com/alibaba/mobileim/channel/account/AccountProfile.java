package com.alibaba.mobileim.channel.account;

/**
 * Stand-in for the vendor IM SDK's AccountProfile (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class AccountProfile extends com.alibaba.mobileim.channel.contact.UserProfile {
	private String aliClerkFlag;
	private String bgImage;
	private long buyerRank;
	private String buyerRankImage;
	private String city;
	private String country;
	private String district;
	private String md5Phone;
	private String phoneNum;
	private String province;
	private int sellerChannel;
	private long sellerRank;
	private String sellerRankImage;
	private com.alibaba.mobileim.channel.account.AccountSettings settings;
	private String shopName;
	private String shopUrl;
	private int userIdentity;

	public AccountProfile() {
	}

	public void setAliClerkFlag(String a0) {
		this.aliClerkFlag = a0;
	}

	public void setBgImage(String a0) {
		this.bgImage = a0;
	}

	public void setBuyerRank(long a0) {
		this.buyerRank = a0;
	}

	public void setBuyerRankImage(String a0) {
		this.buyerRankImage = a0;
	}

	public void setCity(String a0) {
		this.city = a0;
	}

	public void setCountry(String a0) {
		this.country = a0;
	}

	public void setDistrict(String a0) {
		this.district = a0;
	}

	public void setMd5Phone(String a0) {
		this.md5Phone = a0;
	}

	public void setPhoneNum(String a0) {
		this.phoneNum = a0;
	}

	public void setProvince(String a0) {
		this.province = a0;
	}

	public void setSellerChannel(int a0) {
		this.sellerChannel = a0;
	}

	public void setSellerRank(long a0) {
		this.sellerRank = a0;
	}

	public void setSellerRankImage(String a0) {
		this.sellerRankImage = a0;
	}

	public void setSettings(com.alibaba.mobileim.channel.account.AccountSettings a0) {
		this.settings = a0;
	}

	public void setShopName(String a0) {
		this.shopName = a0;
	}

	public void setShopUrl(String a0) {
		this.shopUrl = a0;
	}

	public void setUserIdentity(int a0) {
		this.userIdentity = a0;
	}
}
