package com.alibaba.mobileim.channel.event;

import java.util.List;

/**
 * Stand-in for the vendor IM SDK's listener of messages arriving over the channel (outside code):
 * the messages of one conversation, by its id.
 */
public interface IMessageListener {
	void onPushMessage(String conversationId, List messages);
}
