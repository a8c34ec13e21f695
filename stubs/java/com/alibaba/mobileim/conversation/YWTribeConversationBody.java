package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

/**
 * Stand-in for the vendor IM SDK's group conversation body (outside code): the group.
 */
public abstract class YWTribeConversationBody extends YWConversationBody {
	public abstract YWTribe getTribe();
}
