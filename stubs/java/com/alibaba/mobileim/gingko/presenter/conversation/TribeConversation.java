package com.alibaba.mobileim.gingko.presenter.conversation;

/**
 * Stand-in for the vendor IM SDK's group conversation (outside code): its group id.
 */
public interface TribeConversation {
	long getTribeId();
}
