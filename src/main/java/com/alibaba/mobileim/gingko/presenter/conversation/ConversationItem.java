/*
 * Common view of a conversation entry used for sorting and lookup: its id, type, latest time and
 * P2P flag.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.conversation.YWConversationType;

public interface ConversationItem {
	void setLatestTime(long newLatestTime);

	YWConversationType getConversationType();

	long getLatestTime2();

	String getConversationId();

	boolean isP2P();
}
