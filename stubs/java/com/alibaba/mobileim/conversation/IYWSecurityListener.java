package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the vendor IM SDK's listener of security warnings on messages (outside code).
 */
public interface IYWSecurityListener {
	void onSecurityNotify(YWMessage message);
}
