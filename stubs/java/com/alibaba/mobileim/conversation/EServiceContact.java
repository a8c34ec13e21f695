package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the IM SDK's customer-service contact: a user id and a group id.
 */
public class EServiceContact {
	public String userId;
	public int groupId;

	public EServiceContact(String userId, int groupId) {
		this.userId = userId;
		this.groupId = groupId;
	}
}
