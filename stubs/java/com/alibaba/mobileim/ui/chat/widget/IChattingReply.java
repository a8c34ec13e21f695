package com.alibaba.mobileim.ui.chat.widget;

/**
 * Stand-in for the vendor IM SDK's IChattingReply (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface IChattingReply {

	void onPrepareMsg(int a0);

	void onReplyBarClick();

	void sendMessage(com.alibaba.mobileim.conversation.YWMessage a0);

	void stopPrepareMsg(int a0);
}
