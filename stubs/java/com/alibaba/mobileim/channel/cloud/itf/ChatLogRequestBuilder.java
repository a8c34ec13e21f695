package com.alibaba.mobileim.channel.cloud.itf;

/**
 * Stand-in for the vendor IM SDK's ChatLogRequestBuilder (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class ChatLogRequestBuilder extends CloudRequestParams {
	private String actors;
	private String autoLog;
	private long endTime;
	private int flag;
	private String groupIds;
	private int mode;
	private long startTime;
	private long timestamp;

	public ChatLogRequestBuilder() {
	}

	public String getParams() {
		return null;
	}

	public void setActors(String a0) {
		this.actors = a0;
	}

	public void setAuth(String a0, long a1, String a2) {
	}

	public void setAutoLog(String a0) {
		this.autoLog = a0;
	}

	public void setEndTime(long a0) {
		this.endTime = a0;
	}

	public void setFlag(int a0) {
		this.flag = a0;
	}

	public void setGroupIds(String a0) {
		this.groupIds = a0;
	}

	public void setMode(int a0) {
		this.mode = a0;
	}

	public void setStartTime(long a0) {
		this.startTime = a0;
	}

	public void setTimestamp(long a0) {
		this.timestamp = a0;
	}
}
