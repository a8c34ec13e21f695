package com.alibaba.mobileim.gingko.presenter.conversation;

/**
 * Stand-in for the vendor IM SDK's mark of a one-to-one conversation (outside code).
 */
public interface P2PSupport {
}
