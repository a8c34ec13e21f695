/*
 * Declares lookups of a conversation's last message time and unread count by id, and an update of
 * its last time.
 */
package com.alibaba.mobileim.gingko.presenter.message;

import com.alibaba.mobileim.conversation.YWConversation;

/**
 * 
 * 当前对话状态<br>
 */
public interface ConversationStore {

	public long getLastMessageTime(String id, boolean isInbox);
	
	public int getUnreadCount(String id);
	
	public void updateLastTime(YWConversation conv, long lastTime);
}
