package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

/**
 * Stand-in for the IM SDK's one-to-one conversation body: the peer contact.
 */
public abstract class YWP2PConversationBody extends YWConversationBody {
	public abstract IYWContact getContact();
}
