package com.alibaba.mobileim.gingko.presenter.conversation;

/**
 * Stand-in for the vendor IM SDK's mark of a conversation that follows its latest peer (outside code).
 */
public interface PeerSupport {
}
