package com.alibaba.mobileim.channel;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.template.TemplateMsgParser;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.model.message.TemplateMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's connection to the IM server, with the server itself kept in this
 * process (the real one can't be had): accounts (the first sign-in of a user id sets its password),
 * the accounts signed in on this device, the messages waiting for an account that is not, and the
 * message log of each chat, which its message cloud pages for either side (history). A message sent
 * to a signed-in account is handed to its dispatcher at once; others wait until that account signs
 * in.
 */
public class ChannelConnector {
	private static final ChannelConnector instance = new ChannelConnector();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, MessageDispatcher> online = new HashMap<String, MessageDispatcher>();
	private final Map<String, List<Message>> mailbox = new HashMap<String, List<Message>>();
	private final Map<String, List<Message>> logs = new HashMap<String, List<Message>>();
	private long nextMsgId = System.currentTimeMillis();

	public static ChannelConnector getInstance() {
		return instance;
	}

	public void connect(WxAccount account, MessageDispatcher dispatcher, String lastAddress) {
		String userId = account.getUserId();
		String password = account.getLoginParam().getPassword();
		int error = 0;
		List<Message> waiting = null;
		synchronized (this) {
			if (TextUtils.isEmpty(AccountUtils.getShortUserID(userId))) {
				error = 1;
			} else if (!CheckCodeServer.getInstance().mayLogin(userId)) {
				error = CheckCodeServer.NEED_CHECK_CODE;
			} else if (TextUtils.isEmpty(password)
					|| passwords.containsKey(userId) && !passwords.get(userId).equals(password)) {
				error = 2;
				CheckCodeServer.getInstance().passwordChecked(userId, false);
			} else {
				CheckCodeServer.getInstance().passwordChecked(userId, true);
				passwords.put(userId, password);
				online.put(userId, dispatcher);
				waiting = mailbox.remove(userId);
			}
		}
		if (error != 0) {
			account.setLoginState(WXType.WXLoginState.fail);
			dispatcher.loginFail(error);
			return;
		}
		account.setLoginState(WXType.WXLoginState.success);
		account.setServerTime(System.currentTimeMillis());
		dispatcher.loginSuccess(userId, AccountUtils.getShortUserID(userId));
		if (waiting != null) {
			deliver(dispatcher, waiting);
		}
	}

	public void disconnect(WxAccount account) {
		MessageDispatcher dispatcher;
		synchronized (this) {
			dispatcher = online.get(account.getUserId());
			if (dispatcher != null && dispatcher.getAccount() == account) {
				online.remove(account.getUserId());
			} else {
				dispatcher = null;
			}
		}
		account.setLoginState(WXType.WXLoginState.idle);
		if (dispatcher != null) {
			dispatcher.logout();
		}
	}

	/** Sends a message from an account to a peer (or "tribe"+id); the callback hears the result. */
	public void send(WxAccount from, String target, Message message, IWxCallback callback) {
		MessageDispatcher receiver;
		Message copy;
		synchronized (this) {
			if (!online.containsKey(from.getUserId())) {
				if (callback != null) {
					callback.onError(-1, "");
				}
				return;
			}
			if (message.getMsgId() == 0) {
				message.setMsgId(nextMsgId++);
			}
			copy = copy(from.getUserId(), message);
			log(from.getUserId(), target).add(copy(from.getUserId(), message));
			receiver = online.get(target);
			if (receiver == null) {
				List<Message> box = mailbox.get(target);
				if (box == null) {
					box = new ArrayList<Message>();
					mailbox.put(target, box);
				}
				box.add(copy);
			}
		}
		if (callback != null) {
			callback.onSuccess(message);
		}
		if (receiver != null) {
			List<Message> one = new ArrayList<Message>();
			one.add(copy);
			deliver(receiver, one);
		}
	}

	/** The message as the server hands it on: from its author, in the author's conversation. */
	private static Message copy(String author, Message message) {
		// a template message (subtype 65) reaches the peer with its template read, as the SDK reads it
		Message copy = message.getSubType() == 65 ? new TemplateMessage() : new Message();
		copy.setMsgId(message.getMsgId());
		copy.setAuthorId(author);
		copy.setAuthorName(AccountUtils.getShortUserID(author));
		copy.setConversationId(author);
		copy.setContent(message.getContent());
		copy.setSubType(message.getSubType());
		copy.setTime(message.getTime());
		// Pictures and voice: the files stay where the sender put them (one device), so the
		// receiver is told the same paths, sizes and lengths.
		copy.setPreviewUrl(message.getImagePreUrl());
		copy.setWidth(message.getWidth());
		copy.setHeight(message.getHeight());
		copy.setFileSize(message.getFileSize());
		copy.setPlayTime(message.getPlayTime());
		copy.setMimeType(message.getMimeType());
		copy.setHasSend(YWMessageType.SendState.received);
		if (copy instanceof TemplateMessage) {
			new TemplateMsgParser((TemplateMessage) copy).parse(copy.getContent());
		}
		return copy;
	}

	/** The message log of the chat between two accounts, oldest first. */
	private List<Message> log(String a, String b) {
		String key = a.compareTo(b) < 0 ? a + "\n" + b : b + "\n" + a;
		List<Message> log = logs.get(key);
		if (log == null) {
			log = new ArrayList<Message>();
			logs.put(key, log);
		}
		return log;
	}

	/**
	 * The message cloud's answer to a signed-in account asking for its chat with a peer: the
	 * messages timed from newest down to oldest (seconds), newest first, at most count, going on
	 * after the message nextKey names; with them the key of the last one while more are left in
	 * the range. Null when the account is not signed in.
	 */
	public synchronized Object[] history(String userId, String peer, long newest, long oldest, int count,
			String nextKey) {
		if (!online.containsKey(userId)) {
			return null;
		}
		List<Message> log = log(userId, peer);
		List<Message> page = new ArrayList<Message>();
		boolean skip = nextKey != null;
		String key = null;
		for (int i = log.size() - 1; i >= 0; i--) {
			Message m = log.get(i);
			if (skip) {
				skip = !String.valueOf(m.getMsgId()).equals(nextKey);
			} else if (m.getTime() <= newest && m.getTime() >= oldest) {
				if (page.size() == count) {
					key = String.valueOf(page.get(count - 1).getMsgId());
					break;
				}
				page.add(copy(m.getAuthorId(), m));
			}
		}

		return new Object[] { page, key };
	}

	private static void deliver(MessageDispatcher dispatcher, List<Message> messages) {
		Map<String, List<Message>> byConversation = new LinkedHashMap<String, List<Message>>();
		for (Message m : messages) {
			List<Message> list = byConversation.get(m.getConversationId());
			if (list == null) {
				list = new ArrayList<Message>();
				byConversation.put(m.getConversationId(), list);
			}
			list.add(m);
		}
		for (Map.Entry<String, List<Message>> e : byConversation.entrySet()) {
			dispatcher.messages(e.getKey(), e.getValue());
		}
	}
}
