package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the IM SDK's listener of a conversation's message list.
 */
public interface IYWMessageListener {
	void onItemComing();

	void onItemUpdated();
}
