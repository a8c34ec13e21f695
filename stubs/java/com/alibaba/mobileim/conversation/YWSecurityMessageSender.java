package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the vendor IM SDK's sender that also reports security warnings (outside code).
 */
public interface YWSecurityMessageSender extends YWMessageSender {
	void addSecurityListener(IYWSecurityListener listener);

	void removeSecurityListener(IYWSecurityListener listener);
}
