package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

/**
 * Stand-in for the IM SDK's conversation factory (outside code); ConversationManagerImpl's
 * ConversationCreaterImpl does the work.
 */
public abstract class YWConversationCreater {
	public abstract YWConversation createConversation(EServiceContact contact);

	public abstract YWConversation createConversationIfNotExist(IYWContact contact);

	public abstract YWConversation createConversationIfNotExist(String userId);

	public abstract YWConversation createTribeConversation(long tribeId);
}
