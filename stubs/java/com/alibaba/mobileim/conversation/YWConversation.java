package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the IM SDK's conversation (outside code; written from its callers). The SDK's
 * own ConversationPresenter and its subclasses implement it.
 */
public abstract class YWConversation {
	public abstract YWConversationBody getConversationBody();

	public abstract String getConversationId();

	public abstract YWConversationType getConversationType();

	public abstract String getLatestContent();

	public abstract long getLatestTime();

	public abstract int getUnreadCount();

	public abstract boolean isTop();

	public abstract YWMessageLoader getMessageLoader();

	public abstract YWMessageSender getMessageSender();
}
