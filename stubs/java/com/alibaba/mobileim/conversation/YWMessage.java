package com.alibaba.mobileim.conversation;

import java.io.Serializable;

/**
 * Stand-in for the IM SDK's message (outside code; written from its callers). The SDK's own
 * Message (gingko.model.message) carries the data.
 */
public abstract class YWMessage implements Serializable {
	public abstract String getAuthorUserId();

	public abstract String getAuthorUserName();

	public abstract String getConversationId();

	public abstract String getContent();

	public abstract String getFrom();

	public abstract YWMessageType.SendState getHasSend();

	public abstract YWMessageBody getMessageBody();

	public abstract long getMsgId();

	public abstract int getSubType();

	public abstract long getTime();
}
