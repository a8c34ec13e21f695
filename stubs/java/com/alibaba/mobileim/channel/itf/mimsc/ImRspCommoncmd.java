package com.alibaba.mobileim.channel.itf.mimsc;

/**
 * Stand-in for the vendor IM SDK's ImRspCommoncmd (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class ImRspCommoncmd {

	public int getRetcode() {
		return 0;
	}

	public String getRsp() {
		return null;
	}
}
