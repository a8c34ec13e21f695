package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.CheckCodeServer;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.cloud.YWCloudManager;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversationManager;
import com.alibaba.mobileim.conversation.YWFileManager;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.CheckCachePreference;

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

	/** The user id as messages carry their author's (YWMessage.getAuthorUserId), without the prefix. */
	public String getLoginUserId() { return AccountUtils.getShortUserID(loginUserId); }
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

	/** The contact as the app's profile callback describes it (the app knows short ids; template rows give long ones). */
	public IYWContact getWXIMContact(String userId) {
		IYWContactProfileCallback cb = contactProfileCallback;
		return cb == null ? null : cb.onFetchContactInfo(AccountUtils.getShortUserID(userId));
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

	/** A new check code of the IM server for the session: picture address, image id, first and second word. */
	public void getAuthCaptcha(String sessionId, IWxCallback callback) {
		String[] captcha = CheckCodeServer.getInstance().newCaptcha(sessionId);
		if (captcha == null) {
			callback.onError(-1, "");
		} else {
			callback.onSuccess((Object[]) captcha);
		}
	}

	/**
	 * A touch at (x, y) on the check code picture shown w x h, checked by the IM server: a right
	 * touch is answered with the picture's size and bytes, and once both words are touched the check
	 * code is stored for the login waiting on it; a wrong one with error 5 and the new check code
	 * as "session^image id^first word^second word^picture address".
	 */
	public void checkAuthCaptcha(String sessionId, float w, float h, float x, float y, IWxCallback callback) {
		CheckCodeServer server = CheckCodeServer.getInstance();
		int result = server.check(sessionId, w, h, x, y);
		String[] c = server.captcha(sessionId);
		if (result < 0) {
			callback.onError(-1, "");
		} else if (result == 0) {
			callback.onError(5, sessionId + "^" + c[1] + "^" + c[2] + "^" + c[3] + "^" + c[0]);
		} else {
			byte[] picture = server.picture(c[0]);
			callback.onSuccess(picture.length, picture);
			if (result == 2) {
				CheckCachePreference.commitCheckcode(YWChannel.getApplication(), sessionId, c[1], c[1]);
			}
		}
	}

	public synchronized void addConnectionListener(IYWConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public synchronized void removeConnectionListener(IYWConnectionListener listener) {
		connectionListeners.remove(listener);
	}
}
