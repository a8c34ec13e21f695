package com.alibaba.mobileim.gingko.presenter.conversation;

/**
 * Stand-in for the vendor IM SDK's mark of a conversation whose id is its target (outside code).
 */
public interface ConversationTarget {
}
