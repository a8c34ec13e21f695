package com.alibaba.mobileim.gingko.presenter.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.ChannelMessage2;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.IYWSecurityListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageLoader;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.conversation.YWSecurityMessageSender;
import com.alibaba.mobileim.gingko.model.conversation.ConversationModel;
import com.alibaba.mobileim.gingko.model.dao.MessageDao;
import com.alibaba.mobileim.gingko.model.provider.ConversationProviderUris;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.gingko.presenter.contact.ContactManager;
import com.alibaba.mobileim.gingko.presenter.message.MessageListPresenter;
import com.alibaba.mobileim.gingko.presenter.message.MessageSender;
import com.alibaba.mobileim.gingko.presenter.message.MessageSender2;
import com.alibaba.mobileim.gingko.presenter.message.ReadWriteState;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the vendor IM SDK's conversation base (outside code; written from its subclasses
 * P2PConversation, TribeConversationPresenter, CustomConversation and from ConversationPresenter2):
 * a conversation row (ConversationModel), its message list (MessageListPresenter) and its sender
 * (MessageSender2). It is the conversation, its loader and its sender.
 */
public abstract class ConversationPresenter extends YWConversation implements ConversationItem, YWMessageLoader,
		YWSecurityMessageSender {
	protected final LoginPresenter accountPresenter;
	protected final ContactManager contactPresenter;
	protected final Context context;
	protected final Handler mainHandler = new Handler(Looper.getMainLooper());
	protected ConversationModel conversationModel;
	protected ConversationItemListener conversationCallback;
	protected MessageListPresenter messageManager;
	protected MessageSender messageProcessor = new MessageSender2();
	protected Set<IYWMessageListener> messageListeners = new LinkedHashSet<IYWMessageListener>();
	protected ReadWriteState messageCallback;
	protected String target;
	String showName;
	private boolean notifyEnabled = true;

	protected ConversationPresenter(LoginPresenter presenter, ConversationItemListener listener,
			ConversationModel model, Context context) {
		this.accountPresenter = presenter;
		this.contactPresenter = presenter.getContactManager();
		this.conversationCallback = listener;
		this.conversationModel = model;
		this.context = context;
		this.messageCallback = new ReadWriteState() {
			// The message list calls isReadable after every change: the open chat screens are told.
			public boolean isReadable() {
				for (IYWMessageListener l : new ArrayList<IYWMessageListener>(messageListeners)) {
					l.onItemComing();
				}
				return true;
			}

			// A push is taken as read while a chat screen shows this conversation.
			public boolean isWritable() {
				return !messageListeners.isEmpty();
			}
		};
		if (model.getConversationType() != YWConversationType.Tribe) {
			messageManager = new MessageListPresenter(context, presenter, model.getConversationId(),
					model.getConversationType(), 0, false);
			messageManager.addListener(messageCallback);
		}
	}

	public ConversationModel getConversationModel() {
		return conversationModel;
	}

	@Override
	public String getConversationId() {
		return conversationModel.getConversationId();
	}

	@Override
	public YWConversationType getConversationType() {
		return conversationModel.getConversationType();
	}

	public boolean isP2P() {
		return conversationModel.getConversationType() == YWConversationType.P2P;
	}

	public long getTribeId() {
		return 0;
	}

	@Override
	public String getLatestContent() {
		return conversationModel.getLatestContent();
	}

	@Override
	public long getLatestTime() {
		return conversationModel.getLatestTime();
	}

	public long getLatestTime2() {
		return conversationModel.getLatestTime();
	}

	public void setLatestTime(long latestTime) {
		conversationModel.setLatestTime(latestTime);
	}

	@Override
	public int getUnreadCount() {
		return conversationModel.getUnreadCount();
	}

	@Override
	public boolean isTop() {
		return conversationModel.isTop();
	}

	public String[] getMessageIds() {
		return conversationModel.getMessageIds();
	}

	public void setNotifyEnabled(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
	}

	/** Tells the conversation list that this conversation changed. */
	public boolean notifyChanged() {
		if (notifyEnabled && conversationCallback != null) {
			conversationCallback.onConversationChanged(this);
		}
		return true;
	}

	/** Writes this conversation's row to the message store, then tells the list. */
	public void saveConversation() {
		ContentValues v = new ContentValues();
		v.put("conversationId", conversationModel.getConversationId());
		v.put("conversationType", conversationModel.getConversationType().getValue());
		v.put("messageTime", conversationModel.getLatestTime());
		v.put("content", conversationModel.getLatestContent());
		v.put("unReadCount", conversationModel.getUnreadCount());
		v.put("top", conversationModel.getTopTime());
		v.put("userId", conversationModel.getUserId());
		v.put("latestAuthorId", conversationModel.getAuthorId());
		String account = accountPresenter.getChannel().getAccountId();
		MessageDao.delete(context, ConversationProviderUris.CONVERSATIONS, account, "conversationId=?",
				new String[] { conversationModel.getConversationId() });
		MessageDao.insert(context, ConversationProviderUris.CONVERSATIONS, account, v);
		notifyChanged();
	}

	/**
	 * A message that arrived for this conversation; counts as unread unless it is on screen. As the
	 * SDK's push handling does, the list keeps it only while a chat screen shows the conversation;
	 * otherwise it is stored, and an opening screen reads the newest page from the store.
	 */
	void receive(YWMessage message, boolean unread) {
		if (messageManager != null && !messageManager.addMessage(message, true)) {
			return;
		}
		if (messageManager != null && !messageCallback.isWritable()) {
			messageManager.reset2();
		}
		conversationModel.setLatestMessage(message);
		if (unread) {
			conversationModel.setUnreadCount(conversationModel.getUnreadCount() + 1);
		}
		messageCallback.isReadable();
		saveConversation();
	}

	/** Everything in this conversation has been seen. */
	public void markReaded() {
		conversationModel.setUnreadCount(0);
		saveConversation();
	}

	public void deleteMessagesFromDb() {
		if (messageManager != null) {
			messageManager.clearConversation();
		}
	}

	public void deleteConversationMessages() {
		deleteMessagesFromDb();
		conversationModel.setLatestContent("");
		conversationModel.setUnreadCount(0);
	}

	/** The newest message of the list becomes the conversation's latest. */
	protected ChannelMessage2 updateLatestMessage(int count, boolean forward, int position, int limit) {
		YWMessage last = messageManager == null ? null : messageManager.getLastMessage();
		if (last != null) {
			conversationModel.setLatestMessage(last);
		}
		return (ChannelMessage2) last;
	}

	protected void updateMessageToDb(Message message) {
		if (messageManager != null && !messageManager.getMessages().contains(message)) {
			messageManager.addMessage(message, true);
		}
		messageCallback.isReadable();
	}

	/**
	 * The local part of a send: the message is stamped with this conversation and its author, marked
	 * sending and added to the list; subclasses then hand it to the sender.
	 */
	public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
		if (message instanceof Message) {
			Message m = (Message) message;
			m.setConversationId(getConversationId());
			m.setAuthorId(accountPresenter.getUserId());
			if (m.getTime() == 0) {
				m.setTime(System.currentTimeMillis() / 1000);
			}
			m.setHasSend(YWMessageType.SendState.sending);
			updateMessageToDb(m);
		}
		conversationModel.setLatestMessage(message);
		saveConversation();
	}

	@Override
	public YWMessageLoader getMessageLoader() {
		return this;
	}

	@Override
	public YWSecurityMessageSender getMessageSender() {
		return this;
	}

	public List loadMessage(final int count, final IWxCallback callback) {
		if (messageManager == null) {
			return new ArrayList();
		}
		// Loads once the screen has made its requests: the page it asks for before the list's first
		// page is in meets this load in flight and is turned away (one request at a time).
		mainHandler.post(new Runnable() {
			public void run() {
				// the first argument is the page size, as the list's local and cloud loads read it
				messageManager.load(count, count, callback);
			}
		});
		return messageManager.getMessages();
	}

	/**
	 * Progress 0 first, as the SDK's loaders report it: the screen measures the page from there. An
	 * answer that brought nothing earlier is asked once more: a conversation's first cloud request
	 * only brings its newest page in line with the cloud.
	 */
	public void loadMoreMessage(final int count, final IWxCallback callback) {
		if (callback != null) {
			callback.onProgress(0);
		}
		if (messageManager == null) {
			return;
		}
		final int before = messageManager.size();
		messageManager.loadHistory(count, new IWxCallback() {
			public void onSuccess(final Object... result) {
				if (messageManager.size() == before) {
					mainHandler.post(new Runnable() {
						public void run() {
							messageManager.loadHistory(count, callback);
						}
					});
				} else if (callback != null) {
					callback.onSuccess(result);
				}
			}

			public void onError(int code, String info) {
				if (callback != null) {
					callback.onError(code, info);
				}
			}

			public void onProgress(int progress) {
				if (callback != null) {
					callback.onProgress(progress);
				}
			}
		});
	}

	public void loadAllImageMessage(IWxCallback callback) {
		List images = new ArrayList();
		if (messageManager != null) {
			for (Object o : messageManager.getMessages()) {
				int subType = ((YWMessage) o).getSubType();
				if (subType == 1 || subType == 4) {
					images.add(o);
				}
			}
		}
		if (callback != null) {
			callback.onSuccess(images);
		}
	}

	public void clearMessage() {
		deleteConversationMessages();
		saveConversation();
	}

	/** The list gives back the message deleted when the last stays, else the new last (or none): the row shows it. */
	public void deleteMessage(YWMessage message) {
		if (messageManager != null) {
			ChannelMessage2 last = messageManager.removeMessage((ChannelMessage2) message, true);
			if (last != message) {
				conversationModel.setLatestMessage((YWMessage) last);
				if (last == null) {
					conversationModel.setLatestContent("");
				}
				saveConversation();
			}
		}
	}

	public void addMessageListener(IYWMessageListener listener) {
		messageListeners.add(listener);
	}

	public void removeMessageListener(IYWMessageListener listener) {
		messageListeners.remove(listener);
	}

	public void addSecurityListener(IYWSecurityListener listener) {
	}

	public void removeSecurityListener(IYWSecurityListener listener) {
	}
}
