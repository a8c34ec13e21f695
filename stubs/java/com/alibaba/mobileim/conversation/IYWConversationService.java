package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWPushListener;

import java.util.List;

/**
 * Stand-in for the IM SDK's conversation service interface (outside code); the SDK's own
 * ConversationManagerImpl implements it.
 */
public interface IYWConversationService extends YWConversationManager {
	void addConversationListener(IYWConversationListener listener);

	void removeConversationListener(IYWConversationListener listener);

	void addPushListener(IYWPushListener listener);

	void removePushListener(IYWPushListener listener);

	void deleteAllConversation();

	void deleteConversation(YWConversation conversation);

	int getAllUnreadCount();

	YWConversation getConversation(long tribeId);

	YWConversation getConversation(EServiceContact contact);

	YWConversation getConversation(String userId);

	YWConversation getConversationByConversationId(String conversationId);

	YWConversation getConversationByUserId(String userId);

	YWConversationCreater getConversationCreater();

	List getConversationList();

	YWConversation getCustomConversation(String customIdentify);

	void markAllReaded();

	void markReaded(YWConversation conversation);

	void removeTopConversation(YWConversation conversation);

	void setTopConversation(YWConversation conversation);

	boolean updateOrCreateCustomConversation(YWCustomConversationUpdateModel model);
}
