package com.alibaba.mobileim.gingko.model.conversation;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * Stand-in for the vendor IM SDK's conversation row (outside code): the fields of one row of the
 * conversations table, read from a cursor.
 */
public class ConversationModel {
	private String conversationId;
	private YWConversationType conversationType = YWConversationType.P2P;
	private long latestTime;
	private String latestContent;
	private int unreadCount;
	private long topTime;
	private String userId;
	private String shortUserId;
	private String authorId;
	private String[] recentTargets;
	private String[] messageIds;
	private long tribeId;
	private YWMessage latestMessage;

	public ConversationModel(String conversationId) {
		this.conversationId = conversationId;
	}

	public ConversationModel(Cursor c) {
		conversationId = string(c, "conversationId");
		conversationType = YWConversationType.valueOf(c.getInt(Math.max(0, c.getColumnIndex("conversationType"))));
		latestTime = number(c, "messageTime");
		latestContent = string(c, "content");
		unreadCount = (int) number(c, "unReadCount");
		topTime = number(c, "top");
		userId = string(c, "userId");
		authorId = string(c, "latestAuthorId");
		String targets = string(c, "recentTargets");
		recentTargets = TextUtils.isEmpty(targets) ? null : targets.split(",");
		String ids = string(c, "messageIds");
		messageIds = TextUtils.isEmpty(ids) ? null : ids.split(",");
		if (conversationId != null && conversationId.startsWith("tribe")) {
			try {
				tribeId = Long.parseLong(conversationId.substring(5));
			} catch (NumberFormatException e) {
				tribeId = 0;
			}
		}
	}

	private static String string(Cursor c, String column) {
		int i = c.getColumnIndex(column);
		return i < 0 ? null : c.getString(i);
	}

	private static long number(Cursor c, String column) {
		int i = c.getColumnIndex(column);
		return i < 0 ? 0 : c.getLong(i);
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(conversationId);
	}

	public String getConversationId() { return conversationId; }
	public void setConversationId(String conversationId) { this.conversationId = conversationId; }
	public YWConversationType getConversationType() { return conversationType; }
	public void setConversationType(YWConversationType conversationType) { this.conversationType = conversationType; }
	public long getLatestTime() { return latestTime; }
	public void setLatestTime(long latestTime) { this.latestTime = latestTime; }
	public String getLatestContent() { return latestContent; }
	public void setLatestContent(String latestContent) { this.latestContent = latestContent; }
	public int getUnreadCount() { return unreadCount; }
	public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
	public long getTopTime() { return topTime; }
	public void setTopTime(long topTime) { this.topTime = topTime; }
	public boolean isTop() { return topTime > 0; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getShortUserId() { return shortUserId; }
	public void setShortUserId(String shortUserId) { this.shortUserId = shortUserId; }
	public String getAuthorId() { return authorId; }
	public void setAuthorId(String authorId) { this.authorId = authorId; }
	public String[] getRecentTargets() { return recentTargets; }
	public void setRecentTargets(String[] recentTargets) { this.recentTargets = recentTargets; }
	public String[] getMessageIds() { return messageIds; }
	public void setMessageIds(String[] messageIds) { this.messageIds = messageIds; }
	public long getTribeId() { return tribeId; }
	public void setTribeId(long tribeId) { this.tribeId = tribeId; }
	public YWMessage getLatestMessage() { return latestMessage; }

	public void setLatestMessage(YWMessage latestMessage) {
		this.latestMessage = latestMessage;
		if (latestMessage != null) {
			latestTime = latestMessage.getTime();
			latestContent = latestMessage.getContent();
			authorId = latestMessage.getAuthorUserId();
		}
	}
}
