package com.alibaba.mobileim.channel.itf.mimsc;

/**
 * Stand-in for the vendor IM SDK's ImRspTribe (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class ImRspTribe {

	public String getRspData() {
		return null;
	}
}
