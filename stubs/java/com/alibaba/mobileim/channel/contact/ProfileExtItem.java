package com.alibaba.mobileim.channel.contact;

/**
 * Stand-in for the vendor IM SDK's ProfileExtItem (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class ProfileExtItem {
	private String action;
	private String displayContent;
	private String displayName;
	private int index;
	private int type;

	public ProfileExtItem() {
	}

	public void setAction(String a0) {
		this.action = a0;
	}

	public void setDisplayContent(String a0) {
		this.displayContent = a0;
	}

	public void setDisplayName(String a0) {
		this.displayName = a0;
	}

	public void setIndex(int a0) {
		this.index = a0;
	}

	public void setType(int a0) {
		this.type = a0;
	}
}
