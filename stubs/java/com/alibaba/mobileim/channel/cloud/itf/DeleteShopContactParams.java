package com.alibaba.mobileim.channel.cloud.itf;

/**
 * Stand-in for the vendor IM SDK's DeleteShopContactParams (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class DeleteShopContactParams {
	private String actor;
	private com.alibaba.fastjson.JSONArray contactArray;
	private String contactIds;

	public DeleteShopContactParams() {
	}

	public String getHttpParam() {
		return null;
	}

	public String getTcpParam() {
		return null;
	}

	public void setActor(String a0) {
		this.actor = a0;
	}

	public void setContactArray(com.alibaba.fastjson.JSONArray a0) {
		this.contactArray = a0;
	}

	public void setContactIds(String a0) {
		this.contactIds = a0;
	}

	public void setTime(long a0) {
	}

	public void setToken(String a0, long a1, String a2) {
	}

	public void setUniqKey(String a0) {
	}
}
