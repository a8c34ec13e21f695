package com.alibaba.mobileim.channel.cloud.itf;

/**
 * Stand-in for the vendor IM SDK's BinaryLogRequest (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class BinaryLogRequest {
	private String accountId;
	private int fastMode;
	private String flag;
	private long lastBTime;
	private int maxCount;
	private String sessionKey;
	private long timeBound;
	private long timestamp;
	private String userId;

	public BinaryLogRequest() {
	}

	public void setAccountId(String a0) {
		this.accountId = a0;
	}

	public void setDefaultSessionKey() {
	}

	public void setFastMode(int a0) {
		this.fastMode = a0;
	}

	public void setFlag(String a0) {
		this.flag = a0;
	}

	public void setLastBTime(long a0) {
		this.lastBTime = a0;
	}

	public void setMaxCount(int a0) {
		this.maxCount = a0;
	}

	public void setSessionKey(String a0) {
		this.sessionKey = a0;
	}

	public void setTimeBound(long a0) {
		this.timeBound = a0;
	}

	public void setTimestamp(long a0) {
		this.timestamp = a0;
	}

	public void setUniqKey(String a0) {
	}

	public void setUserId(String a0) {
		this.userId = a0;
	}

	public void sign(String a0, long a1, String a2) {
	}

	public void signWithQToken(String a0, long a1, String a2) {
	}

	public String toPostBody() {
		return null;
	}

	public String toTcpBody() {
		return null;
	}
}
