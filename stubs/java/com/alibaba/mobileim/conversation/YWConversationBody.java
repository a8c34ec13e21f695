package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the IM SDK's conversation body (outside code): what a conversation is with.
 */
public abstract class YWConversationBody {
}
