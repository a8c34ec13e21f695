package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.cloud.YWCloudManager;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversationManager;
import com.alibaba.mobileim.conversation.YWFileManager;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the vendor IM SDK's internal facade of the signed-in account (outside code): what
 * the SDK's own screens ask of the current account. The IM kit (YWIMKit / YWAccount) fills it in.
 */
public class WXAPI {
	private static final WXAPI instance = new WXAPI();
	private String loginUserId;
	private YWLoginState loginState = YWLoginState.idle;
	private YWConversationManager conversationManager;
	private YWFileManager fileManager;
	private final YWCloudManager cloudManager = new YWCloudManager();
	private IYWContactProfileCallback contactProfileCallback;
	private String topConversationId;
	private final Set<IYWConnectionListener> connectionListeners = new LinkedHashSet<IYWConnectionListener>();

	public static WXAPI getInstance() {
		return instance;
	}

	public String getLoginUserId() { return loginUserId; }
	public YWLoginState getLoginState() { return loginState; }

	/** The IM login's state; the SDK's screens listening to the connection hear of it. */
	void setLogin(String userId, YWLoginState state) {
		this.loginUserId = userId;
		this.loginState = state;
		List<IYWConnectionListener> listeners;
		synchronized (this) {
			listeners = new java.util.ArrayList<IYWConnectionListener>(connectionListeners);
		}
		for (IYWConnectionListener l : listeners) {
			if (state == YWLoginState.success) {
				l.onReConnected();
			} else if (state == YWLoginState.logining) {
				l.onReConnecting();
			} else {
				l.onDisconnect(0, "");
			}
		}
	}

	public YWConversationManager getConversationManager() { return conversationManager; }
	void setConversationManager(YWConversationManager manager) { this.conversationManager = manager; }
	public YWFileManager getFileManager() { return fileManager; }
	void setFileManager(YWFileManager manager) { this.fileManager = manager; }
	public YWCloudManager getCloudManager() { return cloudManager; }
	public IYWContactProfileCallback getContactProfileCallback() { return contactProfileCallback; }
	void setContactProfileCallback(IYWContactProfileCallback callback) { this.contactProfileCallback = callback; }

	/** The open chat: pushes for it count as read. */
	public void setTopConversationId(String conversationId) {
		this.topConversationId = conversationId;
	}

	public String getTopConversationId() {
		return topConversationId;
	}

	/** The contact as the app's profile callback describes it. */
	public IYWContact getWXIMContact(String userId) {
		IYWContactProfileCallback cb = contactProfileCallback;
		return cb == null ? null : cb.onFetchContactInfo(userId);
	}

	/** Accounts here are the app's own (open IM), not the vendor's shop accounts. */
	public boolean isWXAccount() {
		return false;
	}

	/** Profiles come from the app through the profile callback, so there is nothing to fetch. */
	public void loadContactInfo(List ids, IWxCallback callback) {
		if (callback != null) {
			callback.onSuccess(ids);
		}
	}

	/** Captchas are a vendor sign-in service, not had here. */
	public void getAuthCaptcha(String sessionId, IWxCallback callback) {
		if (callback != null) {
			callback.onError(-1, "");
		}
	}

	public synchronized void addConnectionListener(IYWConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public synchronized void removeConnectionListener(IYWConnectionListener listener) {
		connectionListeners.remove(listener);
	}
}
