package com.alibaba.mobileim.gingko.presenter.conversation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.channel.event.ILoginListener;
import com.alibaba.mobileim.channel.event.IMessageListener;
import com.alibaba.mobileim.channel.event.IMessageStateListener;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactManager;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationUpdateModel;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.gingko.model.conversation.ConversationModel;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.gingko.presenter.contact.ContactPresenter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the vendor IM SDK's conversation list of the signed-in account (outside code; what
 * LoginPresenter.getState() expects): the SDK's own ConversationPresenter2 holds the list and loads
 * it from the message store; this adds the ConversationManager operations, the messages arriving
 * from the channel, and the push and list listeners.
 */
public class ConversationPresenter3 extends ConversationPresenter2 implements ConversationManager, IMessageListener,
		IMessageStateListener, ILoginListener {
	private final LoginPresenter presenter;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<IYWPushListener> pushListeners = new LinkedHashSet<IYWPushListener>();
	private final Set<IYWConversationListener> conversationListeners = new LinkedHashSet<IYWConversationListener>();
	private IYWContactManager contactManager;

	public ConversationPresenter3(LoginPresenter presenter, Context context, ContactPresenter contacts) {
		super(context, presenter);
		this.presenter = presenter;
		this.context = context;
		setListener(new ChangeListener() {
			public void onChanged() {
				for (IYWConversationListener l : new ArrayList<IYWConversationListener>(conversationListeners)) {
					l.onItemUpdated();
				}
			}
		});
	}

	public void setContactManager(IYWContactManager contactManager) {
		this.contactManager = contactManager;
	}

	/** Reloads the list from the message store (at sign-in). */
	public void resetMessageState() {
		loadConversations();
	}

	public YWConversation createConversation(String target, int type) {
		YWConversation found = findConversationById(target);
		if (found != null) {
			return found;
		}
		ConversationModel model = new ConversationModel(target);
		model.setConversationType(YWConversationType.valueOf(type));
		ConversationPresenter conv;
		if (model.getConversationType() == YWConversationType.Tribe) {
			model.setTribeId(Long.parseLong(target.replace("tribe", "")));
			conv = new TribeConversationPresenter(presenter, this, model, context);
		} else if (model.getConversationType() == YWConversationType.Custom) {
			conv = new CustomConversation(presenter, this, model, context);
		} else {
			conv = new P2PConversation(presenter, this, model, context);
		}
		addConversation(conv);
		return conv;
	}

	public void fetchConversations(int limit, IWxCallback callback) {
		if (callback != null) {
			callback.onSuccess(getConversations());
		}
	}

	public void fetchConversationPage(int toloadCount, boolean withLatestLoaded, boolean asc, IWxCallback callback) {
		fetchConversations(toloadCount, callback);
	}

	public int getUnreadCount() {
		int count = 0;
		for (Object c : getConversations()) {
			count += ((YWConversation) c).getUnreadCount();
		}
		return count;
	}

	public synchronized void addConversationListener(IYWConversationListener listener) {
		conversationListeners.add(listener);
	}

	public synchronized void removeConversationListener(IYWConversationListener listener) {
		conversationListeners.remove(listener);
	}

	public synchronized void addPushListener(IYWPushListener listener) {
		pushListeners.add(listener);
	}

	public synchronized void removePushListener(IYWPushListener listener) {
		pushListeners.remove(listener);
	}

	public void addConversation(YWConversation conversation) {
		if (conversationIds.add(conversation.getConversationId())) {
			conversations.add(0, conversation);
			notifyChanged();
		}
	}

	public void deleteConversation(YWConversation conversation) {
		removeConversation(conversation.getConversationId());
	}

	public YWConversation findConversationById(String conversationId) {
		return findConversation(conversationId);
	}

	public List getConversationList() {
		List list = new ArrayList();
		for (Object c : getConversations()) {
			if (!TextUtils.isEmpty(((YWConversation) c).getLatestContent())) {
				list.add(c);
			}
		}
		return list;
	}

	public void setConversationTop(YWConversation conversation, boolean istop, IWxCallback callback) {
		ConversationModel model = ((ConversationPresenter) conversation).getConversationModel();
		model.setTopTime(istop ? System.currentTimeMillis() / 1000 : 0);
		((ConversationPresenter) conversation).saveConversation();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public boolean updateCustomConversation(YWCustomConversationUpdateModel param) {
		return false;
	}

	public void clearAll() {
		super.clearAll();
	}

	public void refreshConversations() {
		loadConversations();
	}

	/** Messages from the channel: added to their conversation (made when new), then pushed. */
	public void onPushMessage(final String conversationId, final List messages) {
		handler.post(new Runnable() {
			public void run() {
				ConversationPresenter conv = (ConversationPresenter) createConversation(conversationId,
						YWConversationType.P2P.getValue());
				boolean open = TextUtils.equals(WXAPI.getInstance().getTopConversationId(), conversationId);
				for (Object m : messages) {
					conv.receive((YWMessage) m, !open);
				}
				List<IYWPushListener> listeners;
				synchronized (ConversationPresenter3.this) {
					listeners = new ArrayList<IYWPushListener>(pushListeners);
				}
				for (Object m : messages) {
					for (IYWPushListener l : listeners) {
						l.onPushMessage(((YWP2PConversationBody) conv.getConversationBody()).getContact(), (YWMessage) m);
					}
				}
				notifyChanged();
			}
		});
	}

	public void onMessageStateChanged(String conversationId, long msgId, int state) {
	}

	public void onLoginSuccess(String userId, String shortId) {
	}

	public void onLoginSuccessAddress(String address) {
	}

	public void onAccountInfo(String userName, String password) {
	}

	public void onConnectionClosed(byte reason) {
	}

	public void onFail(int errorCode) {
	}

	public void onForceDisconnect(byte reason, String host, String msg) {
	}

	public void onLoginProgress(int stage, int current, int total) {
	}

	public void onLogout() {
	}

	public void onReconnected() {
	}

	public void onReconnecting() {
	}
}
