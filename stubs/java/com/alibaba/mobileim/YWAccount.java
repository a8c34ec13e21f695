package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.ChannelConnector;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactManager;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.gingko.presenter.conversation.ConversationManagerImpl;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.IYWLoginStateCallback;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vendor IM SDK's account (outside code): signs in through the SDK's own
 * LoginPresenter (one per user, kept for this process, so an account finds its conversations again),
 * and gives the SDK's own ConversationManagerImpl, attached to the signed-in presenter, as the
 * conversation service. User ids take the open-IM prefix "cnhhupan".
 */
public class YWAccount {
	static final String PREFIX = "cnhhupan";
	private final IYWContactManager contactManager = new IYWContactManager() {
		@Override
		public void setContactProfileCallback(IYWContactProfileCallback callback) {
			super.setContactProfileCallback(callback);
			WXAPI.getInstance().setContactProfileCallback(callback);
		}
	};
	private final ConversationManagerImpl conversationService = new ConversationManagerImpl();
	private final Map<String, LoginPresenter> presenters = new HashMap<String, LoginPresenter>();
	private final Set<IYWConnectionListener> connectionListeners = new LinkedHashSet<IYWConnectionListener>();
	private LoginPresenter presenter;
	private IYWLoginStateCallback loginStateCallback;
	private String sessionId;

	public YWAccount() {
		WXAPI.getInstance().setConversationManager(conversationService);
	}

	public void login(String userId, String password, long timeout, final IWxCallback callback) {
		final String id = PREFIX + (userId == null ? "" : userId);
		String key = id + "\n" + password;
		LoginPresenter p = presenters.get(key);
		if (p == null) {
			p = new LoginPresenter(new WxAccount(id, password));
			p.setAccount(this);
			p.setLoginToken(PREFIX);
			p.initManagers();
			for (IYWConnectionListener l : connectionListeners) {
				p.addConnectionListener(l);
			}
			presenters.put(key, p);
		}
		if (presenter != p) {
			conversationService.detachPresenter();
			presenter = p;
			conversationService.attachPresenter(p);
		}
		WXAPI.getInstance().setLogin(id, YWLoginState.logining);
		p.login(new IWxCallback() {
			public void onSuccess(Object... result) {
				WXAPI.getInstance().setLogin(id, YWLoginState.success);
				if (callback != null) {
					callback.onSuccess(result);
				}
			}

			public void onError(int code, String info) {
				WXAPI.getInstance().setLogin(id, YWLoginState.fail);
				if (callback != null) {
					callback.onError(code, info);
				}
			}

			public void onProgress(int progress) {
				if (callback != null) {
					callback.onProgress(progress);
				}
			}
		}, timeout);
	}

	public void logout(IWxCallback callback) {
		WXAPI.getInstance().setLogin(null, YWLoginState.idle);
		if (presenter != null) {
			presenter.logout(callback);
		} else if (callback != null) {
			callback.onSuccess();
		}
	}

	/** Ends the connections of every account signed in through this kit. */
	void disconnectAll() {
		for (LoginPresenter p : presenters.values()) {
			ChannelConnector.getInstance().disconnect(p.getChannel());
		}
		presenters.clear();
	}

	public IYWContactManager getContactManager() {
		return contactManager;
	}

	public IYWConversationService getConversationService() {
		return conversationService;
	}

	public void addConnectionListener(IYWConnectionListener listener) {
		connectionListeners.add(listener);
		if (presenter != null) {
			presenter.addConnectionListener(listener);
		}
	}

	public void setLoginStateCallback(IYWLoginStateCallback callback) {
		this.loginStateCallback = callback;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
