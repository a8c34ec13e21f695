/*
 * Receives a conversation item each time that item reports a change.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

public interface ConversationItemListener {
	void onConversationChanged(ConversationItem conversationItem);
}
