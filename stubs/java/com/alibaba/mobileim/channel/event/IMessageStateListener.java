package com.alibaba.mobileim.channel.event;

/**
 * Stand-in for the vendor IM SDK's listener of a sent message's state (outside code).
 */
public interface IMessageStateListener {
	void onMessageStateChanged(String conversationId, long msgId, int state);
}
