package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.ChannelConnector;
import com.alibaba.mobileim.channel.CheckCodeServer;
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
import com.alibaba.mobileim.ui.CheckCachePreference;
import com.alibaba.mobileim.ui.CheckCodeActivity;
import com.alibaba.mobileim.ui.CheckCodeFragment;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vendor IM SDK's account (outside code): signs in through the SDK's own
 * LoginPresenter (one per user, kept for this process, so an account finds its conversations again),
 * and gives the SDK's own ConversationManagerImpl, attached to the signed-in presenter, as the
 * conversation service. User ids take the open-IM prefix "cnhhupan". When the server asks a check
 * code, the SDK's check code screen is shown and the login goes on once the code is stored.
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

	public void login(final String userId, final String password, final long timeout, final IWxCallback callback) {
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

			public void onError(final int code, final String info) {
				WXAPI.getInstance().setLogin(id, YWLoginState.fail);
				if (code == CheckCodeServer.NEED_CHECK_CODE) {
					askCheckCode(id, new IWxCallback() {
						public void onSuccess(Object... result) {
							if (!TextUtils.isEmpty((String) result[0])) {
								login(userId, password, timeout, callback);
							} else if (callback != null) {
								callback.onError(code, info);
							}
						}

						public void onError(int c, String i) {
						}

						public void onProgress(int progress) {
						}
					});
				} else if (callback != null) {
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

	/** The server asks a check code: the SDK's check code screen for the session, the login waiting for the code. */
	private static void askCheckCode(String sessionId, IWxCallback onCode) {
		CheckCachePreference.waitCheckcode(sessionId, onCode);
		Context app = YWChannel.getApplication();
		app.startActivity(new Intent(app, CheckCodeActivity.class).putExtra(CheckCodeFragment.EXTRA_SESSION_ID, sessionId)
				.putExtra(CheckCodeFragment.REQUEST_CODE, 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
