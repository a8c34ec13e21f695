package com.alibaba.mobileim.channel.account;

/**
 * Stand-in for the vendor IM SDK's AccountSettings (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class AccountSettings {
	private int hotBuy;
	private int logis;
	private int verifyFlag;

	public AccountSettings() {
	}

	public void parseJson(org.json.JSONObject a0) {
	}

	public void setHotBuy(int a0) {
		this.hotBuy = a0;
	}

	public void setLogis(int a0) {
		this.logis = a0;
	}

	public void setVerifyFlag(int a0) {
		this.verifyFlag = a0;
	}
}
