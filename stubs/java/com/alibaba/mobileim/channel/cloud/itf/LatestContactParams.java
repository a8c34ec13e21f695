package com.alibaba.mobileim.channel.cloud.itf;

/**
 * Stand-in for the vendor IM SDK's LatestContactParams (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class LatestContactParams {
	private String actor;
	private int auto;
	private String contactIds;
	private int count;
	private long timestamp;
	private String type;

	public LatestContactParams() {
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

	public void setAuto(int a0) {
		this.auto = a0;
	}

	public void setContactIds(String a0) {
		this.contactIds = a0;
	}

	public void setCount(int a0) {
		this.count = a0;
	}

	public void setTime(long a0) {
	}

	public void setTimestamp(long a0) {
		this.timestamp = a0;
	}

	public void setToken(String a0, long a1, String a2) {
	}

	public void setType(String a0) {
		this.type = a0;
	}

	public void setUniqKey(String a0) {
	}
}
