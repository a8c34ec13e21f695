package com.alibaba.mobileim.channel.contact;

/**
 * Stand-in for the vendor IM SDK's UserStatus (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class UserStatus {
	private int status;

	public UserStatus() {
	}

	public void setStatus(int a0) {
		this.status = a0;
	}
}
