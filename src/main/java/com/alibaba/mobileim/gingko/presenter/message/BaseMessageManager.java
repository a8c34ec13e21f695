/*
 * Reads chat messages for one account from the message content provider and turns the rows into
 * Message objects. Queries return the newest rows first, but the lists built from them come back
 * oldest first. loadMessages pages backwards through non-deleted rows. It uses the time and _id of
 * the oldest row seen, held in lastMessageTime and lastMessageRowId, as an exclusive bound for the
 * next page. loadPreviousMessages runs a separate, inclusive time query that leaves out given
 * messages; both pass rows through fillMessages, which parses template messages, fills image
 * preview sizes and URLs, writes those changes back with saveMessage, resolves author names and
 * records a key per message in messageIds. reset2 clears that shared dedup and paging state.
 */
package com.alibaba.mobileim.gingko.presenter.message;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.helper.ImageMsgPacker;
import com.alibaba.mobileim.channel.message.ChannelMessage2;
import com.alibaba.mobileim.channel.message.template.ITemplateMsg;
import com.alibaba.mobileim.channel.message.template.TemplateMsgParser;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.gingko.model.database.DataBaseUtils;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.model.message.TemplateMessage;
import com.alibaba.mobileim.gingko.model.provider.ProviderUris;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.gingko.presenter.contact.ContactManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 消息管理器的基表现基类，提供消息数据的读取、分页等功能
 * 
 */
public abstract  class BaseMessageManager {
	private static final String logTag = BaseMessageManager.class.getSimpleName();

	public Context context;
	public String accountId;
	public String conversationId;

	public LoginPresenter manager;
	/**
	 * Set by the four- and five-argument constructors only; while it is null, resolveName keeps
	 * the stored author name.
	 */
	protected ContactManager contactManager;

	protected WxAccount channel;
	/**
	 * Shared by all instances and created by the first one built through the conversation
	 * constructors; until then fillMessages skips the image preview step.
	 */
	protected static ImageMsgPacker imagePacker;

	/**
	 * 消息的集合，用来去重，由conversationId+messageId+sendId组成
	 */
	protected Set messageIds = Collections.synchronizedSet(new HashSet());
	protected Set pendingKeys = Collections.synchronizedSet(new HashSet());

	/**
	 * 最后一条消息的时间戳，用来做分页分段
	 */
	protected long lastMessageTime;
	/**
	 * _id of the oldest row read by loadMessages, paired with lastMessageTime for paging
	 */
	private long lastMessageRowId;
	/**
	 * Set by the five-argument constructor; the startTime parameter of queryRecentCursor shadows
	 * it, and loadMessages feeds that parameter from lastMessageTime instead.
	 */
	protected long startTime;
	protected YWConversationType conversationType;

	/**
	 * Builds "deleted=? [and conversationId=?] [and (time<? or (time=? and _id<?))]" with matching
	 * bind args, ordered by
	 * time then _id, both descending, with a row limit. A startTime of 0 or less means no upper
	 * bound, so the query starts from the newest row.
	 */
	private Cursor queryRecentCursor(int limit, long startTime) {
		StringBuilder where = new StringBuilder("deleted").append(
				"=").append("?");
		
		ArrayList args = new ArrayList();
		args.add(String.valueOf(0));
		if (!TextUtils.isEmpty(conversationId)) {
			where.append(" and ").append("conversationId").append("=?");
			args.add(conversationId);
		}

		// The bound is exclusive on the pair: with time 1000 and _id 57, rows at time 1000 with
		// _id below 57 and all rows before 1000 come next. Rows that share a timestamp are
		// therefore neither repeated nor skipped across pages.
		if (startTime > 0) {
			where.append(" and (").append("time").append("<? or (").append("time")
					.append("=? and ").append("_id").append("<?))");

			args.add(String.valueOf(startTime));
			args.add(String.valueOf(startTime));
			args.add(String.valueOf(lastMessageRowId));
		}

		Cursor localCursor = DataBaseUtils.query(this.context, ProviderUris.MESSAGE, this.accountId,
				null, where.toString(), (String[]) args.toArray(new String[args.size()]),
				new StringBuilder("time").append(" desc, ").append("_id").append(" desc ")
						.append("limit ").append(limit).toString());

		return localCursor;
	}
	
	/**
	 * Leaves accountId, conversationId, contactManager and conversationType unset; with
	 * conversationId null, queryRecentCursor adds no conversation filter.
	 */
	public BaseMessageManager(Context context, LoginPresenter manager) {
		this.context = context;
		this.manager = manager;
		this.channel = manager.getChannel();
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param manager
	 * @param conversationId
	 * @param type
	 */
	public BaseMessageManager(Context context, LoginPresenter manager,
			String conversationId, YWConversationType type) {
		this.context = context;
		this.accountId = manager.getUserId();
		this.conversationId = conversationId;
		this.conversationType = type;
		this.contactManager = manager.getContactManager();
		this.channel = manager.getChannel();
		this.manager = manager;
		// 图片打包器为所有实例共享，只在首次创建
		if (imagePacker == null) {
			imagePacker = new ImageMsgPacker(context);
		}
	}

	public BaseMessageManager(Context context, LoginPresenter manager,
			String conversationId, YWConversationType type, long startDate) {
		this(context, manager, conversationId, type);
		this.startTime = startDate;
	}
	
	/**
	 * Sets only context and accountId; manager, channel and contactManager stay null.
	 */
	public BaseMessageManager(Context context, String accountId){
		this.context = context;
		this.accountId = accountId;
	}

	/**
	 * Appends to the caller's builder and list in place. It adds one messageId != ? clause per
	 * edge message so those rows are left out, then the deleted = 0 filter. Returns null when
	 * whereClause is null.
	 */
	private Cursor queryCursor(StringBuilder whereClause, List<String> args,List<Message> mStartEdgeMessages,int limit) {
		Cursor localCursor = null;
		if (whereClause != null) {
			if(mStartEdgeMessages != null){
				for (Message mStartMessage: mStartEdgeMessages){
					whereClause.append(" and ").append("messageId").append(" !=?");
					args.add(String.valueOf(mStartMessage.getMsgId()));
					if(IMChannel.DEBUG){
						WxLog.d("mStartEdgeMessage", "AutoCloudChatManager ===mStartEdgeMessage == "+mStartMessage.getContent());
					}
				}
			}
			whereClause.append(" and ").append("deleted")
					.append(" = ?");
			args.add(String.valueOf(0));
			localCursor = DataBaseUtils.query(
					context,
					ProviderUris.MESSAGE,
					this.accountId,
					null,
					whereClause.toString(),
					args.toArray(new String[args.size()]),
					"time" + " desc, " + "_id"
							+ " desc limit " + limit);
		}
		return localCursor;
	}

	/**
	 * 获取最近消息
	 * 
	 * @param paramInt
	 * @return
	 */
	protected List loadMessages(int paramInt) {
		List caches = new LinkedList();
		// Each pass asks for as many rows as the previous pass dropped as duplicates, reading
		// older from the saved bound. The loop ends when a pass returns no rows or drops none.
		do {
			Cursor localCursor = null;
			try {
				localCursor = queryRecentCursor(paramInt, lastMessageTime);
				if (localCursor != null && localCursor.getCount() > 0) {
					int sizeFirst = caches.size();
					fillMessages(caches, localCursor, true);// merge到集合中
					int sizeFiltered = caches.size() - sizeFirst;
					// The cursor is ordered newest first, so its last row is the oldest row read.
					// Its time and _id become the exclusive bound for the next page.
					if (localCursor.moveToLast()) {
						lastMessageTime = localCursor.getLong(localCursor.getColumnIndex("time"));
						lastMessageRowId = localCursor.getLong(localCursor.getColumnIndex("_id"));
					}
					// Example: a limit of 20 returns 20 rows, 3 of them already in messageIds, so
					// 17 are added and the next pass requests the 3 rows just older than the new
					// bound.
					paramInt = localCursor.getCount() - sizeFiltered;// 结果集数目-有效数目，即被过滤掉的数目
				} else {
					paramInt = 0;
				}
			} finally {
				if (localCursor != null)
					localCursor.close();
			}
		} while (paramInt > 0);// 有过滤过无效的数据，再查数据库
		return caches;
	}

	/**
	 * 向前读取某条消息之前的消息历史
	 * 
	 * @param start
	 *            开始消息的时间戳
	 * @param limit
	 * @return
	 */
	public List loadPreviousMessages(long start,List<Message> starts, int limit) {
		List messages = new ArrayList();

		List args = new ArrayList();
		StringBuilder where = new StringBuilder("conversationId")
				.append("=").append("?");
		args.add(this.conversationId);
		// A start of 0 or less drops the time bound and loads the newest rows of the conversation.
		// The bound is inclusive, so rows at exactly start appear unless they are listed in
		// starts.
		if (start > 0) {
			where.append(" and ").append("time").append("<=")
					.append("?");
			args.add(String.valueOf(start));
		}
		List cache = new ArrayList();
		Cursor localCursor = null;
		try {
			localCursor = queryCursor(where, args,starts,limit);
			if (localCursor != null && localCursor.getCount() > 0) {
				// uniqueOnly is false, so rows already in messageIds are still returned, and their
				// keys are recorded anyway.
				fillMessages(cache, localCursor, false);
				messages.addAll(cache);
			}
		} finally {
			if (localCursor != null) {
				localCursor.close();
			}
		}
		return messages;
	}

	/**
	 * Walks the cursor from the first row to the last and inserts each kept message at index 0, so
	 * a newest-first cursor yields an oldest-first list. A later, older page lands in front of
	 * what caches already holds, which keeps the whole list oldest first.
	 */
	private void fillMessages(List caches, Cursor cursor, boolean uniqueOnly) {
		WxLog.d(logTag, "cursor count" + cursor.getCount());
		Message Message1 = null;
		cursor.moveToFirst();
		while (false == cursor.isAfterLast()) {
			if (cursor.getInt(cursor
					.getColumnIndex("mimeType")) == 65) {
				Message1 = new TemplateMessage(cursor);
				if (Message1.getBlob() != null) {
					int result = new TemplateMsgParser((ITemplateMsg) Message1).parse(new String(
							Message1.getBlob()));
					// A non-positive parse result clears the blob on the message and saves it; a
					// later read with a null blob parses the content text instead.
					if (result <= 0) {
						Message1.setBlob(null);
						saveMessage(Message1);
					}
				} else {
					if (!TextUtils.isEmpty(Message1.getContent())) {
						new TemplateMsgParser(
								(ITemplateMsg) Message1)
								.parse(Message1.getContent());
					}
				}
			} else {
				Message1 = new Message(cursor);
				if (Message1.getSubType() == 1) {
					// Only image messages whose preview URL starts with http and has no
					// thumb_width parameter yet get a sized preview URL.
					if (null != imagePacker
							&& !TextUtils.isEmpty(Message1
									.getImagePreUrl())
							&& !TextUtils.isEmpty(Message1.getContent())
							&& Message1.getImagePreUrl()
									.startsWith("http")
							&& Message1
									.getImagePreUrl()
									.indexOf(
											"thumb_width") < 0) {
						// With no stored size, the size is derived from the content via
						// generateImageSize and scaled by the packer's preview rule; otherwise the
						// stored width and height are reused.
						if (Message1.getWidth() <= 0
								|| Message1.getHeight() <= 0) {
							Rect loRect = Message1
									.generateImageSize(Message1.getContent());
							Rect preRect = imagePacker
									.getPreImageSize(loRect);
							Message1.setWidth(preRect.width());
							Message1.setHeight(preRect.height());
							Message1.setPreviewUrl(appendThumbSize(
									Message1.getImagePreUrl(),
									preRect.width(), preRect.height()));
							saveMessage(Message1);
						} else {
							Message1.setPreviewUrl(appendThumbSize(
									Message1.getImagePreUrl(),
									Message1.getWidth(),
									Message1.getHeight()));
							saveMessage(Message1);
						}
					}
				}
			}
			// Set.add returns false for a key already seen; such a message is dropped only in
			// unique mode and is added otherwise.
			if (messageIds.add(buildMessageKey(
					Message1.getConversationId(), Message1)) == false
					&& uniqueOnly == true) {
				WxLog.d(logTag, "msg duplicate" + Message1.getMsgId());
			} else {
				Message1.setAuthorName(resolveName(Message1.getAuthorId(), Message1.getAuthorName()));
				caches.add(0, Message1);
			}
			cursor.moveToNext();
		}
	}
	
	/**
	 * For P2P and SHOP conversations the contact's show name wins. If that is empty the given name
	 * is kept, and if both are empty the short form of uid from AccountUtils is used.
	 */
	protected String resolveName(String uid, String name){
		String newName = name;
		if (conversationType == YWConversationType.P2P || conversationType == YWConversationType.SHOP) {
			if (contactManager != null) {
				newName = contactManager.getContact(uid).getShowName();
			} 			
		}
		
		if (TextUtils.isEmpty(newName)) {
			if (TextUtils.isEmpty(name)) {
				newName = AccountUtils.getShortUserID(uid);
			}else{
				newName = name;				
			}
		}
		
		return newName;
	}
	
	/**
	 * Example: a URL without '?' plus 120 and 90 becomes that URL followed by
	 * '?&thumb_width=120&thumb_height=90'. One that already has '?' gains only the '&' pairs, and
	 * an empty or null URL gives an empty string.
	 */
	private String appendThumbSize(final String url, int width, int height) {
		String thumbUrl = "";
		if (TextUtils.isEmpty(url)) {
			return thumbUrl;
		}
		thumbUrl = url;
		if (thumbUrl.indexOf('?') == -1) {
			thumbUrl += "?";
		}
		if (!TextUtils.isEmpty(thumbUrl)) {
			thumbUrl += "&thumb_width=" + width + "&thumb_height=" + height;
		}
		return thumbUrl;
	}

	/**
	 * Concatenates conversation id, message id and author id, with no separator, into the dedup
	 * key stored in messageIds.
	 */
	protected static String buildMessageKey(String conversationId, ChannelMessage2 message) {
		StringBuilder keyBuilder = new StringBuilder(64);
		keyBuilder.append(conversationId).append(message.getMsgId()).append(message.getAuthorId());
		return keyBuilder.toString();
	}

	/**
	 * Clears dedup keys and the paging bound, so the next loadMessages starts from the newest row
	 * again and re-accepts every message.
	 */
	protected void reset2() {
		this.messageIds.clear();
		this.pendingKeys.clear();
		this.lastMessageTime = 0;
		this.lastMessageRowId = 0;
	}

	/**
	 * Matches rows by message id, by sendId equal to the author id, and by conversation id, and
	 * overwrites them with the message's content values.
	 */
	protected void saveMessage(Message message) {
		StringBuilder whereClause = new StringBuilder(64);
		whereClause.append("messageId").append("=? and ")
				.append("sendId").append("=? and ")
				.append("conversationId").append("=?");
		DataBaseUtils
				.update(context, ProviderUris.MESSAGE, accountId, whereClause
						.toString(), new String[] {
						String.valueOf(message.getMsgId()),
						message.getAuthorId(), message.getConversationId() },
						message.getContentValues());

	}
	
	
}
