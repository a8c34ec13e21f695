/*
 * Contract for a conversation manager. It creates, finds, fetches and deletes conversations, reads
 * the unread total, pins conversations to the top and updates custom conversations. It also
 * registers and removes conversation and push listeners. Fetch methods report their results
 * through an IWxCallback instead of a return value.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomConversationUpdateModel;

import java.util.List;

public interface ConversationManager {
	public abstract YWConversation createConversation(String target, int type);

	public abstract void fetchConversations(int limit, IWxCallback callback);

	public abstract void fetchConversationPage(int toloadCount,
											   boolean withLatestLoaded, boolean asc, IWxCallback callback);

	public abstract int getUnreadCount();

	public abstract void addConversationListener(
			IYWConversationListener listener);

	public abstract void addConversation(YWConversation conversation);

	public abstract void addPushListener(IYWPushListener pushListener);

	/**
	 * The outcome of pinning or unpinning arrives through callback, not as a return value.
	 */
	public abstract void setConversationTop(YWConversation conversation,
			boolean istop, IWxCallback callback);

	public abstract boolean updateCustomConversation(
			YWCustomConversationUpdateModel param);

	public abstract void removeConversationListener(
			IYWConversationListener listener);

	public abstract void deleteConversation(YWConversation conversation);

	public abstract void removePushListener(IYWPushListener pushListener);

	public abstract YWConversation findConversationById(String conversationId);

	/**
	 * The returned list is untyped, so callers must cast each element themselves.
	 */
	public abstract List getConversationList();

	public abstract void clearAll();

	public abstract void refreshConversations();

}
