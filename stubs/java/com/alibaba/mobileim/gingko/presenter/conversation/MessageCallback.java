package com.alibaba.mobileim.gingko.presenter.conversation;

/**
 * Stand-in for the vendor IM SDK's mark of a conversation that takes message results (outside code).
 */
public interface MessageCallback {
}
