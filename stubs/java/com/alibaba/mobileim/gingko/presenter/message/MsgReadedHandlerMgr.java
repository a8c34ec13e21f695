package com.alibaba.mobileim.gingko.presenter.message;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's read-state keeper (outside code): the time each conversation was
 * last read, in memory.
 */
public class MsgReadedHandlerMgr implements ConversationStore {
	private final LoginPresenter presenter;
	private final Map<String, Long> lastTimes = new HashMap<String, Long>();

	public MsgReadedHandlerMgr(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	public void onLoginSuccess() {
	}

	public synchronized long getLastMessageTime(String id, boolean isInbox) {
		Long t = lastTimes.get(id);
		return t == null ? 0 : t;
	}

	public int getUnreadCount(String id) {
		YWConversation c = presenter.getState() == null ? null : presenter.getState().findConversationById(id);
		return c == null ? 0 : c.getUnreadCount();
	}

	public synchronized void updateLastTime(YWConversation conv, long lastTime) {
		lastTimes.put(conv.getConversationId(), lastTime);
	}
}
