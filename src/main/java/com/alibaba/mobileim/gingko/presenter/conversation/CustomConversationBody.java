/*
 * Wraps a custom conversation and reports its target as the body's identity, read afresh on each
 * call so later changes show through.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.conversation.YWConversationBody;

/**
 * Body of a custom conversation: its identity, the target.
 */
class CustomConversationBody extends YWConversationBody {

	final CustomConversation conversation;

	CustomConversationBody(CustomConversation conversation) {
		this.conversation = conversation;
	}

	public String getIdentity() {
		return conversation.target;
	}
}
