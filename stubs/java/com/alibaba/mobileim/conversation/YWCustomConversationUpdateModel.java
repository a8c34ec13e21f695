package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the IM SDK's update of a custom conversation, named by its identity.
 */
public class YWCustomConversationUpdateModel {
	private String identity;

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}
}
