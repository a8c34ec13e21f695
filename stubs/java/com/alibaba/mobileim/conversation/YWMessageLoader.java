package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

/**
 * Stand-in for the IM SDK's message loader of one conversation (outside code; from its callers).
 */
public interface YWMessageLoader {
	List loadMessage(int count, IWxCallback callback);

	void loadMoreMessage(int count, IWxCallback callback);

	void loadAllImageMessage(IWxCallback callback);

	void clearMessage();

	void deleteMessage(YWMessage message);

	void addMessageListener(IYWMessageListener listener);

	void removeMessageListener(IYWMessageListener listener);
}
