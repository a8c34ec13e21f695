package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.conversation.YWConversationBody;

/**
 * Body of a custom conversation: its identity, the target.
 */
class CustomConversation$1 extends YWConversationBody {

	final CustomConversation conversation;

	CustomConversation$1(CustomConversation conversation) {
		this.conversation = conversation;
	}

	public String getIdentity() {
		return conversation.target;
	}
}
