package com.alibaba.mobileim.channel.message.template;

/**
 * Stand-in for the vendor IM SDK's TemplateMsg (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class TemplateMsg {
	private String content;
	private byte[] data;
	private String fromId;
	private int subType;
	private long time;

	public TemplateMsg(long a0) {
	}

	public void setContent(String a0) {
		this.content = a0;
	}

	public void setData(byte[] a0) {
		this.data = a0;
	}

	public void setFromId(String a0) {
		this.fromId = a0;
	}

	public void setSubType(int a0) {
		this.subType = a0;
	}

	public void setTime(long a0) {
		this.time = a0;
	}
}
