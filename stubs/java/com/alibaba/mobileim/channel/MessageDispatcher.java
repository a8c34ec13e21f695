package com.alibaba.mobileim.channel;

import android.content.Context;

import com.alibaba.mobileim.channel.event.ILoginListener;
import com.alibaba.mobileim.channel.event.IMessageListener;
import com.alibaba.mobileim.channel.event.IMessageStateListener;
import com.alibaba.mobileim.gingko.presenter.contact.ContactManager;
import com.alibaba.mobileim.gingko.presenter.message.MsgReadedHandlerMgr;
import com.alibaba.mobileim.gingko.presenter.tribe.TribeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's channel dispatcher (outside code): hands what the channel
 * (ChannelConnector) reports for one account to the listeners registered here.
 */
public class MessageDispatcher {
	private final WxAccount account;
	private final List<ILoginListener> loginListeners = new ArrayList<ILoginListener>();
	private final List<IMessageListener> messageListeners = new ArrayList<IMessageListener>();
	private final List<IMessageStateListener> stateListeners = new ArrayList<IMessageStateListener>();
	private final Map<String, List<String>> consumeMap = new HashMap<String, List<String>>();

	public MessageDispatcher(WxAccount account, Context context) {
		this.account = account;
	}

	public WxAccount getAccount() {
		return account;
	}

	public synchronized void addLoginListener(ILoginListener l) { loginListeners.add(l); }
	public synchronized void addMessageListener(IMessageListener l) { messageListeners.add(l); }
	public synchronized void addMessageStateListener(IMessageStateListener l) { stateListeners.add(l); }
	public void addContactListener(ContactManager l) { }
	public void addReadStateListener(MsgReadedHandlerMgr l) { }
	public void addTribeListener(TribeManager l) { }

	/** Timings of the login steps, by step name (none are measured here). */
	public Map<String, List<String>> getConsumeMap() {
		return consumeMap;
	}

	/** Details of an error code as "key=value,..." (none here). */
	public String getErrorInfo(int code) {
		return null;
	}

	synchronized List<ILoginListener> loginListeners() {
		return new ArrayList<ILoginListener>(loginListeners);
	}

	void loginSuccess(String userId, String shortId) {
		for (ILoginListener l : loginListeners()) {
			l.onLoginSuccess(userId, shortId);
		}
	}

	void loginFail(int code) {
		for (ILoginListener l : loginListeners()) {
			l.onFail(code);
		}
	}

	void logout() {
		for (ILoginListener l : loginListeners()) {
			l.onLogout();
		}
	}

	void messages(String conversationId, List messages) {
		List<IMessageListener> ls;
		synchronized (this) {
			ls = new ArrayList<IMessageListener>(messageListeners);
		}
		for (IMessageListener l : ls) {
			l.onPushMessage(conversationId, messages);
		}
	}
}
