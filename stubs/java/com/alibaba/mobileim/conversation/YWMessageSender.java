package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Stand-in for the IM SDK's message sender of one conversation.
 */
public interface YWMessageSender {
	void sendMessage(YWMessage message, long timeout, IWxCallback callback);
}
