package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the vendor IM SDK's conversation service as the SDK's own screens use it (outside
 * code); the public IYWConversationService is this service.
 */
public interface YWConversationManager {
	YWConversation getConversation(long tribeId);

	YWConversation getConversationById(String conversationId);

	YWConversationCreater getConversationCreater();

	void markReaded(YWConversation conversation);

	void setTopConversation(YWConversation conversation);
}
