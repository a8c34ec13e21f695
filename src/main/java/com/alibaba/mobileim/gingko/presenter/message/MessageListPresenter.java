/*
 * Holds the in-memory message list of one conversation and keeps it in step with the local
 * database, cloud sync results and pushed messages. Conversations of type P2P, Tribe or SHOP load
 * through a lazily created TimelineService, which is handed this presenter and the live list;
 * fetchMessages then merges each synced batch according to its sync type. Other conversations load
 * from the database with LoadHistoryTask. Older pages go to the front of the list and pushed or
 * added messages go to the end. Keys in messageIds and in the shared recentMessageKeys drop
 * duplicates, and the registered ReadWriteState listeners are called after each change.
 */
package com.alibaba.mobileim.gingko.presenter.message;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.ChannelMessage2;
import com.alibaba.mobileim.channel.message.GifChannelMessage;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.model.dao.MessageDao;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.model.provider.MessageProviderUris;
import com.alibaba.mobileim.gingko.presenter.cloud.CloudPresenterFactory;
import com.alibaba.mobileim.gingko.presenter.cloud.RecentMsgLoader;
import com.alibaba.mobileim.gingko.presenter.cloud.SyncedIdCache;
import com.alibaba.mobileim.gingko.presenter.cloud.TimelineService;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.utility.LRUSet;
import com.alibaba.mobileim.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息列表manager, 它所要处理的就是前端消息的展示逻辑. <br>
 * 即需要对历史消息, 新消息进行处理.
 */
public class MessageListPresenter extends BaseMessageManager implements RecentMsgLoader {
	/** 存最近的消息的 key ,目的是为了在push去重时候使用. */
	private static Set recentMessageKeys = new LRUSet(100);

	private static final String LOG_TAG = MessageListPresenter.class.getSimpleName();
	/**
	 * Sync type of the last batch that changed the list; a 16 here makes the next batch of the 1
	 * to 34 group prune older held messages first.
	 */
	private int lastSyncType;
	private OnMessageChangedListener listener;

	/**
	 * Main-looper handler, used by loadLocal to deliver an already loaded list.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Cached newest message; replaced by id-0 pushes and refreshed by getLastMessage.
	 */
	private YWMessage lastMessage;
	private ChannelMessageConverter messageBuilder;
	/**
	 * Created on the first remote load or history request, and dropped by releaseRemoteLoader.
	 */
	private TimelineService remoteLoader;
	/**
	 * Live list, package-visible so LoadHistoryTask and SuccessNotifier read and prepend to it
	 * directly; history is prepended and new messages are appended.
	 */
	List messages = new ArrayList();
	/**
	 * Registered ReadWriteState objects; isReadable is called on each after the list changes.
	 */
	Set listeners = new HashSet();
	/**
	 * Decides between local and remote loading in load and loadHistory.
	 */
	private boolean remoteSyncEnabled = false;
	private boolean tribeHistoryFlag = true;
	/**
	 * Time in seconds of the last label given to an appended message, carried between addMessage
	 * and push calls; at zero the next message is labeled.
	 */
	private long lastMessageTime2 = 0;
	/**
	 * Copied from SyncedIdCache before each remote sync and set once a type-40 batch arrives.
	 */
	private boolean isSynced = false;
	private boolean fetchFlag = false;
	private String cursor = null;

	public MessageListPresenter(Context context, LoginPresenter manager,
			String conversationId, YWConversationType conversationType) {
		super(context, manager, conversationId, conversationType);
		// Remote sync is enabled for P2P, Tribe and SHOP conversations only; every other type
		// loads from the local database.
		if (this.conversationType == YWConversationType.P2P
				|| this.conversationType == YWConversationType.Tribe || this.conversationType == YWConversationType.SHOP) {
			remoteSyncEnabled = true;
		}
		messageBuilder=new ChannelMessageConverter(this.context, accountId);
	}

	public MessageListPresenter(Context context, LoginPresenter manager,
			String conversationId, YWConversationType conversationType, long startTime,
			boolean tribeHistoryFlag) {

		super(context, manager, conversationId, conversationType, startTime);
		if (this.conversationType == YWConversationType.P2P
				|| this.conversationType == YWConversationType.Tribe || this.conversationType == YWConversationType.SHOP) {
			remoteSyncEnabled = true;
		}
		messageBuilder=new ChannelMessageConverter(this.context, accountId);
		this.tribeHistoryFlag = tribeHistoryFlag;

	}

	/**
	 * Builds a presenter with no message converter and remote sync left off; preloadRecentKeys
	 * uses it only to read stored messages.
	 */
	public MessageListPresenter(Context context, String accountId) {
		super(context, accountId);
	}

	/**
	 * Removes every message whose time is at or before the cutoff and returns how many remain, or
	 * 0 for an empty list; with times 5, 10 and 15 and a cutoff of 10, only 15 stays and 1 is
	 * returned.
	 */
	private int pruneOlderThan(final long time, List messages) {
		int size = 0;
		if (!messages.isEmpty()) {

			List removeList = new ArrayList();
			for (int i = 0; i < messages.size(); i++) {
				if (((YWMessage) messages.get(i)).getTime() <= time) {
					removeList.add(messages.get(i));
				}
			}
			messages.removeAll(removeList);
			return messages.size();

		}
		return size;
	}

	/**
	 * Drops cloud messages that match a held message on both id and time, puts the rest at the
	 * front and re-sorts the whole list by time and id. Returns the new size, or 0 when either
	 * list is null or the cloud list is empty. Every pair is compared, so the cost grows with the
	 * product of both sizes.
	 */
	private int mergeCloudMessages(List cloudMessages, List messages) {
		int size = 0;
		if (messages != null && cloudMessages != null && !cloudMessages.isEmpty()) {
			List duplicates = new ArrayList();
			for (YWMessage cloudMsg : (List<YWMessage>) cloudMessages) {
				for (YWMessage msg : (List<YWMessage>) messages) {
					if (msg.getMsgId() == cloudMsg.getMsgId()
							&& msg.getTime() == cloudMsg.getTime()) {
						duplicates.add(cloudMsg);
						WxLog.d(LOG_TAG, "hanxue.dev cloudMsg == "
								+ cloudMsg.getMessageBody()
										.getContent());
					}
				}
			}
			cloudMessages.removeAll(duplicates);
			messages.addAll(0, cloudMessages);
			sortByTime(messages);
			size = messages.size();
		}
		return size;
	}

	/**
	 * Times are in seconds and are multiplied by 1000 for formatting against the channel's server
	 * time. A message shows a label only when it comes over 300 s after the last labeled one, and
	 * the returned value is carried to the next call: with lastTime 1000, a message at 1200 gets
	 * no label and 1000 is returned, while one at 1400 is labeled and 1400 is returned.
	 */
	long updateTimeLabel(Message m, long lastTime) {
		long currentTime = m.getTime();
		if (currentTime - lastTime > 300)// 300s=5min
		{
			lastTime = currentTime;
			m.setMessageTimeVisable(Util.getFormatTimeNew(
					lastTime * 1000, manager.getChannel().getServerTime()));
		} else
		{
			m.setMessageTimeVisable(null);
		}
		return lastTime;
	}

	/**
	 * Removes in place each message whose key is already in messageIds and records the keys of the
	 * rest, so the same batch passed twice keeps nothing the second time. Null or empty input is
	 * returned as it is.
	 */
	private List filterDuplicates(List messages) {
		if (messages != null && !messages.isEmpty()) {

			List dupeList = new ArrayList();

			for (Object o : messages) {
				YWMessage message = (YWMessage) o;
				if (!messageIds.add(buildMessageKey(
						message.getConversationId(),
						(ChannelMessage2) message))) {
					dupeList.add(message);
				}

			}

			for (Object o : dupeList) {
				YWMessage message = (YWMessage) o;
				messages.remove(message);
			}
		}
		return messages;
	}

	/**
	 * 异步加载历史消息
	 */
	private void loadHistoryAsync(final int offset,
			final IWxCallback completeNotifier, boolean flag) {

		// The last argument turns on pacing, which only loadHistory asks for.
		LoadHistoryTask task = new LoadHistoryTask(this, completeNotifier, offset, flag);
		task.execute();

	}

	/**
	 * 历史消息加载的时候需要预先提取下当前会话的最新的100条消息的key,这样可以避免重复
	 */
	public static void preloadRecentKeys(Context context, String conversationId) {
		MessageListPresenter messageManager = new MessageListPresenter(context,conversationId);

		List list = messageManager.loadMessages(100);
		// The shared key set is cleared first, so it holds only keys from this load until later
		// pushes or addMessage calls add more.
		recentMessageKeys.clear();
		for (Object message : list) {
			String key = buildMessageKey(((Message) message)
					.getConversationId(), (ChannelMessage2) message);
			recentMessageKeys.add(key);
		}
	}

	private void loadRemote(int lastMsgRid, int count,
			final IWxCallback callback) {

		if (conversationType == YWConversationType.P2P
				|| conversationType == YWConversationType.Tribe
				|| conversationType == YWConversationType.SHOP)// 远程会话
		{

			// Created lazily with the rid of the first call; later calls reuse it, so a different
			// lastMsgRid has no effect until releaseRemoteLoader clears it.
			if (remoteLoader == null) {
				remoteLoader = CloudPresenterFactory
						.createConversationPresenter(conversationId, context,
								manager, conversationType, startTime, conversationId, lastMsgRid);

			}
			if (remoteLoader != null) {
				// Refreshed before every request so a sync finished by another presenter of the
				// same conversation is seen.
				isSynced = SyncedIdCache.contains(conversationId);

				if (conversationType == YWConversationType.Tribe
						&& !tribeHistoryFlag) {

					// A Tribe with tribeHistoryFlag off passes true as the sixth argument; this
					// call differs from the one in loadHistory only in the seventh argument, false
					// here and true there.
					remoteLoader.requestSync(callback, this, messages,
							isSynced, cursor, true, false, fetchFlag, false);// 远程同步
				} else {
					remoteLoader.requestSync(callback, this, messages,
							isSynced, cursor, false, false, fetchFlag, false);// 远程同步
				}
			}
		}

	}

	/*
	 * 给message生成时间戳
	 */
	private void assignTimeLabels(List messages) {
		// Restarts from 0, so the first message of the batch is labeled whenever its time is over
		// 300.
		long lastTime = 0;
		for (Object msg : messages) {
			lastTime = updateTimeLabel((Message) msg, lastTime);
		}
	}

	/**
	 * 保存消息
	 */
	private void saveMessage2(Message message) {

		// Always inserts a new row through MessageDao.
		MessageDao.insertMessage(context, MessageProviderUris.CONTENT_URI, accountId,
				message);

	}

	/**
	 * Sends each pushed channel message down one of three paths. Id 0 only replaces the cached
	 * lastMessage and is neither listed nor stored. Subtype 7 is split by convertGifMessage into
	 * parts that are saved one by one. Anything else is deduplicated, converted, labeled, appended
	 * and stored in one batch insert. Returns true when a message was appended or lastMessage was
	 * replaced.
	 */
	private boolean handlePushMessages(String tableId, List messages) {
		boolean updated = false;
		Set unknown = new HashSet();
		List msgs = new ArrayList();
		Set normalMsgs = new HashSet();
		for (ChannelMessage2 msg : (List<ChannelMessage2>) messages) {
			if (msg.getMsgId() == 0) {
				lastMessage = messageBuilder.convertMessage(msg,
						resolveName(msg.getAuthorId(), msg.getAuthorName()));
				updated = true;
			} else if (msg.getSubType() != 7) {

				String key = buildMessageKey(tableId, msg);
				boolean find = recentMessageKeys.contains(key);
				if (msg.getSubType() != 7) {
					recentMessageKeys.add(key);
				}

				// A key already in the shared recent set counts as a duplicate before messageIds
				// is touched; otherwise adding to messageIds both records and checks the key, so a
				// message pushed twice is listed once.
				if (find || !messageIds.add(key)) {
					WxLog.i(LOG_TAG,
							"onpush message duplicate" + msg.getMsgId()
									+ msg.getContent());
					continue;
				}
				Message m = messageBuilder.convertMessage(msg,
						resolveName(msg.getAuthorId(), msg.getAuthorName()));
				// The converter returns null for a message it cannot handle; its subtype is
				// collected and the message is skipped.
				if (m != null) {
					m.setConversationId(tableId);
					msgs.add(m);
					// Labeling continues from lastMessageTime2, so an appended message is compared
					// with the last labeled one already in the list.
					lastMessageTime2 = updateTimeLabel(m, lastMessageTime2);
					this.messages.add(m);
					updated = true;
				} else {
					unknown.add(msg.getSubType());
				}
			}else{
				// 子类型为7的消息拆成多条消息后逐条保存
				for (Message m : messageBuilder.convertGifMessage((GifChannelMessage) msg)) {
					normalMsgs.add(m);
				}
				
			}

		}

		// One batch insert for all converted messages instead of one row at a time.
		if (msgs.size() > 0) {
			MessageDao.insertMessages(context,
					MessageProviderUris.CONTENT_URI, accountId, msgs);
		}
		for(Message m:(Set<Message>)normalMsgs){
			saveMessage(m);
		}
		// Refreshes the cached lastMessage from the list's tail, skipping system notices; the
		// return value is not needed here.
		getLastMessage();
		return updated;
	}

	private void loadLocal(int lastMsgRid, int count,
			final IWxCallback callback) {
		// With no inherited lastMessageTime the base state is reset and a first page loads in the
		// background without pacing; otherwise the held list is delivered on the main thread
		// through SuccessNotifier.
		if (lastMessageTime <= 0) {
			super.reset2();
			loadHistoryAsync(lastMsgRid, callback, false);
		} else {
			mainHandler.post(new SuccessNotifier(this, callback));
		}
	}

	/**
	 * Soft delete: the row stays, gets deleted and hasRead set to 1, and is matched on message id
	 * plus author id as sendId.
	 */
	private void markDeleted(Message m) {
		ContentValues values = m.getContentValues();
		values.put("deleted", 1);// deleted
		values.put("hasRead", 1);// has read
		MessageDao.updateMessages(context,
				MessageProviderUris.CONTENT_URI, accountId,
				"messageId=? and sendId=?", new String[] {
						String.valueOf(m.getMsgId()), m.getAuthorId() }, values);
	}

	private void sortByTime(List messages) {
		if (messages == null || messages.isEmpty()) {
			return;
		}
		// Sorts in place by time, then by id.
		Collections.sort(messages, new MessageTimeComparator(this));
	}

	public int size() {
		return messages.size();
	}

	/**
	 * Only Message instances are handled; anything else comes back unchanged. The key is freed in
	 * messageIds so the message could be added again, all labels are recomputed from 0, and the
	 * row is soft-deleted when fromDb is set. Returns m when the tail did not change, otherwise
	 * the new tail: for [a, b], removing b returns a and removing a returns a, and removing the
	 * only message returns null.
	 */
	public ChannelMessage2 removeMessage(ChannelMessage2 m, boolean fromDb) {
		if (m instanceof Message) {
			YWMessage lastMessage = null;
			if (messages.size() > 0) {
				lastMessage = (YWMessage) messages.get(messages.size() - 1);
			}

			messages.remove(m);
			String key = buildMessageKey(((Message) m).getConversationId(), m);
			messageIds.remove(key);
			// pendingKeys is keyed by author id, not by message key.
			pendingKeys.remove(m.getAuthorId());
			long lastTime = 0;
			for (Object o : messages) {
				lastTime = updateTimeLabel((Message) o, lastTime);
			}

			if (fromDb) {
				markDeleted((Message) m);
			}
			for (Object obj : listeners) {
				ReadWriteState state = (ReadWriteState) obj;
				state.isReadable();
			}

			ChannelMessage2 newLast = null;
			if (messages.size() > 0) {
				newLast = (ChannelMessage2) messages.get(messages.size() - 1);
			}
			if (newLast == lastMessage) {
				return m;
			} else {
				return newLast;
			}

		}
		return m;
	}

	/**
	 * Every inserted entry is a new Message object, and the last one created is the return
	 * value. Each text is skipped when the next
	 * message already has the same content, ignoring case.
	 */
	public Message insertAfter(long msgId, List texts, boolean save, int index) {
		Message message = new Message();
		for (YWMessage m : (List<YWMessage>) messages) {
			if (m.getMsgId() == msgId) {
				// Each new message gets id m.getMsgId() + i + index, m's time, author and
				// conversation, and subtype -3, which marks it as a notice that getLastMessage
				// skips; with index 1 and two texts the ids are msgId + 1 and msgId + 2.
				int position = messages.indexOf(m);
				for (int i = 0; i < texts.size(); i++) {
					if (messages.size() > position + 1
							&& messages.size() > position + 1
							&& messages.get(position + 1) != null
							&& ((GifChannelMessage) messages.get(position + 1)).getContent()!=null
							&&((GifChannelMessage) messages.get(position + 1)).getContent().equalsIgnoreCase((String) texts.get(i))) {
					} else {
						message = new Message();
						message.setMsgId(m.getMsgId() + i + index);
						message.setConversationId(((Message) m)
								.getConversationId());
						message.setTime(m.getTime());
						message.setAuthorId(((ChannelMessage2) m)
								.getAuthorId());
						message.setSubType(-3);
						message.setContent((String) texts.get(i));
						// The position advances past each inserted text, so texts keep their order
						// and each check looks at the entry right after the last insert.
						position++;
						messages.add(position, message);
						if (save) {
							saveMessage2(message);
						}
					}
				}
				for (Object obj : listeners) {
					ReadWriteState state = (ReadWriteState) obj;
					state.isReadable();
				}

				// Leaving the loop at once is needed, because the list was changed while it was
				// being iterated and another step could throw ConcurrentModificationException.
				break;
			}
		}
		return message;

	}

	/**
	 * 发送失败后插入系统消息进行通知
	 */
	public Message insertSendFailureNotice(long msgId, boolean save) {
		// Puts one fixed subtype -3 notice right after the message with the given id, using id
		// msgId + 1 and the same time and author; if no message matches, nothing is inserted and
		// an empty Message is returned.
		Message message = new Message();
		for (YWMessage m : (List<YWMessage>) messages) {
			if (m.getMsgId() == msgId) {
				int position = messages.indexOf(m);
				message.setMsgId(m.getMsgId() + 1);
				message.setConversationId(((Message) m).getConversationId());
				message.setTime(m.getTime());
				message.setAuthorId(((ChannelMessage2) m).getAuthorId());
				message.setSubType(-3);
				message.setContent("您的消息无法发送给对方，因其中可能包含了恶意网址、违规广告及其他类关键词，请停止发送类似消息。");
				messages.add(position + 1, message);
				if (save) {
					saveMessage2(message);
				}
				for (Object obj : listeners) {
					ReadWriteState state = (ReadWriteState) obj;
					state.isReadable();
				}
				// Breaking right after the insert keeps the changed list from being iterated
				// further.
				break;
			}
		}
		return message;
	}

	/**
	 * 加载数据
	 */
	public void load(int lastMsgRid, int count, IWxCallback callback) {
		// Remote-enabled conversations sync through the remote loader; the others read the
		// database, or replay the held list when lastMessageTime is already set.
		if (!remoteSyncEnabled) {
			loadLocal(lastMsgRid, count, callback);
		} else {
			loadRemote(lastMsgRid, count, callback);
		}
	}

	/**
	 * 加载历史消息
	 */
	public void loadHistory(int rid, IWxCallback callback) {
		if (!remoteSyncEnabled) {
			// Local history loads with pacing, unlike the first load from loadLocal.
			loadHistoryAsync(rid, callback, true);
		} else {
			if (remoteLoader == null) {
				remoteLoader = CloudPresenterFactory
						.createConversationPresenter(conversationId, context,
								manager, conversationType, startTime, conversationId, rid);

			}

			// If the factory returned null, nothing is requested and the callback is never called.
			if (remoteLoader != null
					&& (conversationType == YWConversationType.P2P
							|| conversationType == YWConversationType.Tribe || conversationType == YWConversationType.SHOP)) {

				if (conversationType == YWConversationType.Tribe
						&& !tribeHistoryFlag) {
					remoteLoader.requestSync(callback, this, messages,
							isSynced, cursor, true, true, fetchFlag, false);// 远程同步
				} else {
					remoteLoader.requestSync(callback, this, messages,
							isSynced, cursor, false, true, fetchFlag, false);// 远程同步
				}

			}
		}
	}

	@Override
	public void fetchLatest(IWxCallback callback) {
		// Only reports progress 0; no messages are fetched.
		if (callback != null) {
			callback.onProgress(0);
		}
	}

	public void addListener(ReadWriteState l) {
		listeners.add(l);
	}

	@Override
	public void fetchMessages(String table, int syncType, List msgs,
			IWxCallback callback) {
		if (IMChannel.DEBUG)
			WxLog.d(LOG_TAG, "hanxue.dev onFinishSync:" + syncType + " " + table);
		boolean loadOk = false;
		// Without a callback nothing is applied, so the batch is discarded.
		if (callback != null) {
			if (messages == null) {
				callback.onSuccess(0);
				return;
			}
			// Messages already held are dropped first, and the keys of the rest are recorded in
			// messageIds.
			msgs = filterDuplicates(msgs);
			long minTime = 0;
			if (msgs != null && !msgs.isEmpty()) {
				// The time of the batch's last message after filtering, used as the cutoff when
				// older held messages are pruned.
				minTime = ((YWMessage) msgs.get(msgs.size() - 1)).getTime();
			}
			// Types 0 and 21 succeed with no change; the 1 to 34 group prepends; 16 merges; 26 and
			// 28 prune and then prepend; 40 prepends, sorts and marks the conversation synced; 9
			// reports error 5; 8, 10, 42 and every other type end with no success call.
			switch (syncType) {
			case 0:
			case 21:
				loadOk = true;
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 17:
			case 18:
			case 19:
			case 33:
			case 34: {

				if (msgs != null) {
					assignTimeLabels(msgs);

					// 上一次为类型16的同步时, 先去掉已有的较早消息
					if (lastSyncType == 16)
					{
						pruneOlderThan(minTime, messages);
					}
					messages.addAll(0, msgs);
				}
				lastSyncType = syncType;
				loadOk = true;
			}
				break;
			case 8:
			case 42:
				loadOk = false;
				break;
			case 9:
				callback.onError(5, "漫游密码错误");
				loadOk = false;
				break;// 密码错误
			case 10:
				loadOk = false;
				break;

			case 16: {
				if (msgs != null && !msgs.isEmpty()) {
					assignTimeLabels(msgs);
					// Merging removes matches on id and time and re-sorts, unlike the plain
					// prepend of the other types.
					mergeCloudMessages(msgs, messages);
				}
				lastSyncType = syncType;
				loadOk = true;
			}
				break;
			case 26:
			case 28: {
				if (msgs != null) {
					assignTimeLabels(msgs);
					// With held times 40, 60 and 70 and a batch ending at 60, pruning leaves 70
					// and the batch is placed in front of it.
					pruneOlderThan(minTime, messages);
					messages.addAll(0, msgs);
				}
				lastSyncType = syncType;
				loadOk = true;
			}
				break;
			case 40: {
				if (msgs != null) {
					assignTimeLabels(msgs);
					messages.addAll(0, msgs);
					sortByTime(messages);
				}
				// The conversation goes into SyncedIdCache so later remote loads start with
				// isSynced true.
				SyncedIdCache.add(conversationId);
				isSynced = true;
				SyncedIdCache.add(conversationId);
				lastSyncType = syncType;
				loadOk = true;
			}
				break;
			default:
				loadOk = false;
				break;
			}

			// Failed types return without a success call; only type 9 reported an error above.
			if (!loadOk) {
				return;
			}

			if (messages != null && !messages.isEmpty() && listener != null) {
				// The listener gets the newest message that is not a subtype -3 notice.
				listener.onMessageChanged(getLastMessage());
			}

			for (Object obj : listeners) {
				ReadWriteState state = (ReadWriteState) obj;
				state.isReadable();
			}

			// The live list itself is passed, so later changes show through to the caller.
			callback.onSuccess(messages);

		}
	}

	/**
	 * The key always goes into the shared recent set, so a later push of the same message is
	 * dropped even when this call returns false. The message is appended, optionally inserted in
	 * the database and labeled only when its key is new to messageIds; the return value tells
	 * whether it was added.
	 */
	public boolean addMessage(YWMessage m, boolean save) {
		String key = buildMessageKey(((Message) m).getConversationId(),
				(ChannelMessage2) m);
		recentMessageKeys.add(key);
		if (messageIds.add(key)) {
			messages.add(m);
			if (save) {
				saveMessage2((Message) m);
			}
			lastMessageTime2 = updateTimeLabel((Message) m, lastMessageTime2);
			for (Object obj : listeners) {
				ReadWriteState state = (ReadWriteState) obj;
				state.isReadable();
			}
			return true;
		}
		return false;
	}

	/**
	 * After handling, isWritable is asked of listeners until one returns true; if none does,
	 * including when none are registered, reset2 clears the list. The result of handlePushMessages
	 * is returned either way.
	 */
	public boolean handlePush(String tableId, List messages) {
		boolean ok = handlePushMessages(tableId, messages);
		boolean handled = false;
		for (Object obj : listeners) {
			ReadWriteState state = (ReadWriteState) obj;
			// Once handled is true, the ternary skips any further isWritable calls.
			handled = (handled ? true : state.isWritable());
		}
		if (!handled) {
			reset2();
		}

		return ok;
	}

	@Override
	public void reset2() {
		// Clears the list and notifies listeners before the base reset runs.
		messages.clear();
		for (Object obj : listeners) {
			ReadWriteState state = (ReadWriteState) obj;
			state.isReadable();
		}
		super.reset2();
	}

	/**
	 * Unlike reset2, also restarts time labeling and soft-deletes every row of the conversation,
	 * and runs the base reset before listeners are notified.
	 */
	public void clearConversation() {
		lastMessageTime2 = 0;
		messages.clear();
		super.reset2();
		ContentValues values = new ContentValues();
		values.put("deleted", 1);// deleted
		values.put("hasRead", 1);// has read
		MessageDao.updateMessages(context,
				MessageProviderUris.CONTENT_URI,
				accountId,
				"conversationId=?",
				new String[] { conversationId }, values);

		for (Object obj : listeners) {
			ReadWriteState state = (ReadWriteState) obj;
			state.isReadable();
		}
	}

	public List getMessages() {
		// The live list is returned, so a caller's changes affect this presenter.
		return messages;
	}

	/**
	 * Returns the newest entry that is not a subtype -3 notice. If every entry is a notice, the
	 * walk stops at index 0 and that notice is returned; on an empty list the cached lastMessage
	 * comes back unchanged, which may be null or a message from an earlier push.
	 */
	public YWMessage getLastMessage() {
		if (messages.size() > 0) {
			lastMessage = (YWMessage) messages.get(messages.size() - 1);
			int i = messages.size() - 1;
			// 跳过末尾插入的系统提示消息
			while (lastMessage.getSubType() == -3) {
				i--;
				if (i < 0) {
					break;
				}
				lastMessage = (YWMessage) messages.get(i);
			}
		}
		return lastMessage;
	}

	/**
	 * Saves each audio message, subtype 2, whose body is already marked read; unread ones and
	 * other subtypes are left alone.
	 */
	public void markAudioRead() {
		for (YWMessage message : (List<YWMessage>) messages) {
			if (message.getSubType() == 2) {
				if (((YWAudioMessageBody) message.getMessageBody())
						.getHasRead() == YWMessageType.ReadState.read) {
					saveMessage((Message) message);
				}
			}
		}
	}

	/**
	 * After the reset the field is dropped, so the next remote call builds a new loader with the
	 * rid it is given.
	 */
	public void releaseRemoteLoader() {
		if (remoteLoader != null) {
			remoteLoader.reset();
			remoteLoader = null;
		}
	}
}
