/*
 * Fetches a conversation's cloud-stored message history in pages, writes the new messages into the
 * local message database, and hands each page to a RecentMsgLoader along with a numeric result
 * code. A request enters through syncMessages, which registers the loader weakly and bumps
 * syncVersion, then continues on a private HandlerThread. There it either reads local rows or
 * calls HttpChannel, and SyncResultCallback loops back into continueFetch until a page can be
 * served locally. TimelineCache durations record which time ranges are already synced, so
 * fixTimeLineHole asks the server only for the gaps, bounded below by minCloudTime. Results reach
 * the loader on the main thread; in cloud mode the first result is held until 500 ms after start,
 * and a 10 s timeout falls back to local rows, while sync callbacks, the timeout and the local
 * load task drop work whose captured syncVersion is stale.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.cloud.common.CloudSender;
import com.alibaba.mobileim.channel.cloud.itf.CloudSyncRequestTimeDuration;
import com.alibaba.mobileim.channel.cloud.itf.GetQStatRequest;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.ChannelMessage2;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.UTWrapper;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType.ReadState;
import com.alibaba.mobileim.conversation.YWMessageType.SendState;
import com.alibaba.mobileim.gingko.model.dao.MessageDao;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.model.provider.MessageProviderConstants.MessageProviderUris;
import com.alibaba.mobileim.gingko.presenter.config.ConfigReader;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.gingko.presenter.message.BaseMessageManager;
import com.alibaba.mobileim.gingko.presenter.message.ChannelMessageConverter;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudMessageManager extends BaseMessageManager implements ICloudMessageManager, TimelineService
{
	 /**
	  * Holds a sentinel Message at index 0 whose time equals the first message time of the last
	  * delivered page, followed by every delivered message with exactly that time; it is passed as
	  * the cached list to loadPreviousMessages.
	  */
	 List timeline = new ArrayList();
	 /**
	  * Set true or false by dispatchResult on codes 23 and 24, cleared by handleSyncResult on code
	  * 4; while false, syncMessages in cloud mode serves local rows with mode 6 instead of calling
	  * the server.
	  */
	 boolean cloudSyncEnabled = true;
	 /**
	  * Copied from syncMessages' success argument on the worker thread; with firstPullDone and
	  * hasTimeLineGap it picks the result code in continueFetch and loadLocalMessages.
	  */
	 boolean batchSuccess;
	 boolean firstPullDone;
	 /**
	  * Set by resolveOffsetTime when the caller's page and the first synced duration do not line
	  * up; reset to false at the start of each syncMessages run.
	  */
	 boolean hasTimeLineGap;
	 /**
	  * In cloud mode the first result reaching dispatchResult before the 500 ms gate in startSync
	  * is parked here with its code in resultCode.
	  */
	 List cachedMessages;
	 /**
	  * -1 means nothing is parked and the gate is still closed; startSync's delayed runnable sets
	  * 88 to mark the gate as passed, so later results go straight to the loader; each delivery
	  * resets it to -1.
	  */
	 int resultCode = -1;
	 static final String TAG = CloudMessageManager.class.getSimpleName();

	 /**
	  * Mode numbers passed to loadLocalMessages and loadMessagesForMode; loadLocalMessages maps
	  * each mode to its own set of result codes.
	  */
	 private final int codeTwo = 2;
	 private final int codeThree = 3;
	 private final int codeFour = 4;
	 private final int codeFive = 5;
	 private final int codeSix = 6;
	 private final int codeSeven = 7;

	 TimelineCache timeDurationCalculator;
	 /**
	  * Paging key from the last server reply, sent with the next syncMessagesRange request;
	  * updateTimeDurations clears it when a page comes back shorter than msgCount.
	  */
	 String nextKey = null;
	 private String p2pUserId;
	 /**
	  * Generation counter read and bumped only through the synchronized getSyncVersion and
	  * incrementSyncVersion; callbacks capture it and ignore results once it has moved on.
	  */
	 private int syncVersion = 0;
	 /**
	  * Time of the first message in the caller's list when the first pull is not done, or 0;
	  * loadMessagesForMode uses it to reset offsetTime in mode 2.
	  */
	 long pendingStartTime;

	 private ConfigReader conversationContext;

	 /**
	  * Oldest time, in seconds, that cloud requests reach back to; see initMinCloudTime.
	  */
	 long minCloudTime;
	 /**
	  * Non-null while a request is in flight, so startSync turns a second request away with code 8
	  * until a delivery clears it.
	  */
	 WeakReference<RecentMsgLoader> callbackRef;
	 IWxCallback pendingCallback;
	 /**
	  * elapsedRealtime at the latest syncMessagesRange call; SyncResultCallback subtracts it to
	  * report request duration, so overlapping requests share one start value.
	  */
	 long requestStartMillis;
	 private ChannelMessageConverter messageConverter;
	 private HandlerThread workerThread;
	 /**
	  * Runs sync decisions and database work in order on workerThread; mainHandler delivers
	  * results and owns the timeout.
	  */
	 Handler workHandler;
	 Handler mainHandler;
	 /**
	  * One shared instance, so removeCallbacks on it cancels any pending timeout before a new one
	  * is posted.
	  */
	 TimeoutRunnable timeoutRunnable = new TimeoutRunnable(this);
	 /**
	  * Time bound in seconds for the next local load or cloud range; after each non-empty local
	  * load it moves to the time of the page's first message.
	  */
	 long offsetTime = 0L;
	 /**
	  * Synced time ranges for this conversation, loaded on the worker thread by the first
	  * constructor and replaced by each saveTimeline result.
	  */
	 List durations;
	 /**
	  * Once true, continueFetch stops asking the server and serves local rows with mode 3; set
	  * when the sync reaches minCloudTime, on server code 6, or after a cloud-sync setting reply.
	  */
	 boolean refreshed = false;
	 boolean cloudMode = false;

	 /**
	  * Receives the reply to enableMessageCloudSync; syncVersion is the generation captured by
	  * enableCloudSync, and startTime and endTime keep their default 0.
	  */
	 static class EnableCloudCallback
	   implements IWxCallback
	 {
	   IWxCallback callback;
	   private int syncVersion;
	   final CloudMessageManager owner;
	   long startTime;
	   long endTime;

	   public EnableCloudCallback(CloudMessageManager owner, IWxCallback callback, int syncVersion)
	   {
	     this.owner = owner;
	     this.syncVersion = 0;
	     this.syncVersion = syncVersion;
	     this.callback = callback;
	   }

	   @Override
	   public void onError(final int code, final String info)
	   {
	     // The caller's callback hears the error on the main thread while handleSyncResult runs on
	     // the worker thread; no syncVersion check is made on this path, and handleSyncResult uses
	     // the zero times only in its debug log.
	     this.owner.mainHandler.post(new Runnable()
	     {
	       public void run()
	       {
	         if (EnableCloudCallback.this.callback != null)
	           EnableCloudCallback.this.callback.onError(code, info);
	       }
	     });
	     this.owner.workHandler.post(new Runnable()
	     {
	       public void run()
	       {
	         if (EnableCloudCallback.this.callback != null)
	           EnableCloudCallback.this.owner.handleSyncResult(code, EnableCloudCallback.this.startTime, EnableCloudCallback.this.endTime);
	       }
	     });
	   }

	   @Override
	   public void onProgress(int progress)
	   {
	   }

	   @Override
	   public void onSuccess(Object[] results)
	   {
	     // results[0] must be a Boolean saying whether cloud sync is now on; it is read before the
	     // version check.
	     final boolean enabled = ((Boolean)results[0]).booleanValue();
	     // enableCloudSync bumped the version when the request started, so any later request or
	     // timeout makes this reply stale.
	     if (this.syncVersion != this.owner.getSyncVersion()) {
	       return;
	     }
	     if (this.callback != null) {
	       if (this.owner.context != null) {
	         // Recomputes minCloudTime and sets refreshed, so later continueFetch calls serve
	         // local rows; dispatch 23 or 24 also sets cloudSyncEnabled before posting.
	         this.owner.initMinCloudTime();
	         this.owner.refreshed = true;
	         if (enabled)
	           this.owner.dispatchResult(23, null);
	         else
	           this.owner.dispatchResult(24, null);
	         this.owner.mainHandler.post(new Runnable()
	         {
	           public void run()
	           {
	             EnableCloudCallback.this.callback.onSuccess(new Object[] { Boolean.valueOf(enabled) });
	           }
	         });
	       }
	     }
	     else if (this.owner.context != null) {
	       // With no caller callback the sync resumes directly through continueFetch instead of
	       // reporting a code.
	       this.owner.initMinCloudTime();
	       this.owner.refreshed = true;
	       this.owner.continueFetch(this.owner.getSyncVersion());
	     }
	   }
	 }

	 /**
	  * Receives one page from syncP2PMessages or syncTribeMessages; startTime and endTime are the
	  * requested range, and isP2P selects which UT event is reported.
	  */
	 static class SyncResultCallback
	   implements IWxCallback
	 {
	   final CloudMessageManager owner;
	   int syncVersion;
	   long startTime;
	   long endTime;
	   private boolean isP2P;

	   SyncResultCallback(CloudMessageManager owner, int syncVersion, long startTime, long endTime, boolean isP2P)
	   {
	     this.owner = owner;
	     this.syncVersion = syncVersion;
	     this.startTime = startTime;
	     this.endTime = endTime;
	     this.isP2P = isP2P;
	   }

	   @Override
	   public void onError(final int code, String info)
	   {
	     // Reports the failed request's duration with success flag "0"; syncMessagesRange sets
	     // isP2P for P2P and SHOP conversations.
	     long elapsed = SystemClock.elapsedRealtime() - this.owner.requestStartMillis;
	     if (this.isP2P)
	       UTWrapper.commitCustomUTEvent("Page_P2PChat", 65121, true, null, "0", String.valueOf(elapsed), null);
	     else
	       UTWrapper.commitCustomUTEvent("Page_TribeChat", 65122, true, null, "0", String.valueOf(elapsed), null);
	     this.owner.workHandler.post(new Runnable()
	     {
	       public void run()
	       {
	         // A timeout, new request or settings call may have bumped the version while the
	         // request was out; the stale error is dropped.
	         if (syncVersion != owner.getSyncVersion()) {
	           return;
	         }
	         owner.handleSyncResult(code, startTime, endTime);
	       }
	     });
	   }

	   @Override
	   public void onProgress(int progress)
	   {
	   }

	   @Override
	   public void onSuccess(final Object[] results)
	   {
	     long elapsed = SystemClock.elapsedRealtime() - this.owner.requestStartMillis;
	     if (this.isP2P)
	       UTWrapper.commitCustomUTEvent("Page_P2PChat", 65121, false, null, "1", String.valueOf(elapsed), null);
	     else
	       UTWrapper.commitCustomUTEvent("Page_TribeChat", 65122, false, null, "1", String.valueOf(elapsed), null);
	     this.owner.workHandler.post(new Runnable()
	     {
	       public void run()
	       {
	         if (syncVersion != owner.getSyncVersion()) {
	           return;
	         }
	         // A reply must be exactly [message list, next key]; any other shape is treated as
	         // code 0, which falls back to local rows.
	         if ((results == null) || (results.length != 2)) {
	           owner.handleSyncResult(0, startTime, endTime);
	           return;
	         }
	         final List processedMsgsList = (List)results[0];
	         final String newNextKey = (String)results[1];
	         if (processedMsgsList != null) {
	           // nextKey is set before updateTimeDurations, which clears it again when the page
	           // holds fewer than msgCount messages.
	           owner.nextKey = newNextKey;
	           owner.processFetchedMessages(processedMsgsList);
	           owner.updateTimeDurations(processedMsgsList, startTime, endTime);
	           // Storing and recording durations take time on the worker thread; if the version
	           // moved meanwhile, no further fetch is started.
	           if (syncVersion != owner.getSyncVersion()) {
	             return;
	           }
	           // Loops: continueFetch either serves a complete local page or calls
	           // syncMessagesRange again, whose callback returns here.
	           owner.continueFetch(owner.getSyncVersion());
	           WxLog.d(TAG, "漫游消息成功，msgSize = " + processedMsgsList.size() + ", nextKey = " + newNextKey);
	         }
	       }
	     });
	   }
	 }
	 /**
	  * Page size: messages requested per cloud call and loaded per local page; a shorter cloud
	  * page means the range is exhausted.
	  */
	 int msgCount;

	 /**
	  * Starts the worker thread, resolves the conversation target, computes minCloudTime and
	  * queues the durations load first on workHandler, so later worker tasks see durations already
	  * loaded.
	  */
	 public CloudMessageManager(String id, Context ctx, LoginPresenter loginPresenter, YWConversationType type, long tribeId, String userId, int count)
	 {
		 super(ctx, loginPresenter, id, type, tribeId);
		 workerThread = new HandlerThread("CloudMessageManager");
		 workerThread.start();
		 workHandler = new Handler(workerThread.getLooper());
		 mainHandler = new Handler(Looper.getMainLooper());
	     timeDurationCalculator = TimelineCache.getInstance();
	     messageConverter = new ChannelMessageConverter(ctx, loginPresenter.getUserId());
	     // P2P and SHOP conversations sync by the converted user id; for tribes the inherited
	     // startTime field holds the tribe id, which syncMessagesRange passes to
	     // syncTribeMessages.
	     if ((this.conversationType == YWConversationType.P2P) || (this.conversationType == YWConversationType.SHOP))
	       this.p2pUserId = AccountUtils.hupanIdToTbId(userId);
	     else if (this.conversationType == YWConversationType.Tribe)
	       this.startTime = tribeId;
	     this.msgCount = count;
	     this.conversationContext = manager.getSessionManager();
	     initMinCloudTime();
	     workHandler.post(new Runnable()
	     {
	       public void run()
	       {
	         durations = timeDurationCalculator.getTimeline(conversationId, accountId, context);
	       }
	     });
	 }

	   /**
	    * Sets up the handlers, converter and minCloudTime only, without conversation-specific
	    * fields or durations.
	    */
	   public CloudMessageManager(Context context, LoginPresenter loginPresenter)
	   {
		 super(context, loginPresenter);
		 workerThread = new HandlerThread("CloudMessageManager");
		 workerThread.start();
		 workHandler = new Handler(workerThread.getLooper());
		 mainHandler = new Handler(Looper.getMainLooper());
	     this.messageConverter = new ChannelMessageConverter(context, loginPresenter.getUserId());
	     this.conversationContext = manager.getSessionManager();
	     initMinCloudTime();
	   }

	 /**
	  * Picks the offsetTime for a first pull from the caller's page and the first synced duration,
	  * and sets hasTimeLineGap. With times [100, 200, 300]: end 300 or later gives a gap and keeps
	  * offsetTime; end 150 gives a gap and 200; end 50 gives 100 with no gap. Without a non-empty
	  * page and batchSuccess, offsetTime is returned unchanged.
	  */
	 private long resolveOffsetTime(ArrayList messages, CloudSyncRequestTimeDuration duration)
	   {
	     long result = this.offsetTime;
	     long lastTime;
	     if ((messages != null) && (!messages.isEmpty()) && (this.batchSuccess)) {
	       lastTime = ((YWMessage)messages.get(messages.size() - 1)).getTime();
	       result = ((YWMessage)messages.get(0)).getTime();
	       long endTime = duration.getEndTime();
	       if (endTime >= lastTime) {
	         this.hasTimeLineGap = true;
	         result = this.offsetTime;
	       } else if (result < endTime) {
	         // pick the message closest after the duration's end time
	         Iterator iterator = messages.iterator();
	         // Because endTime is below the last message's time, the last message has a positive
	         // difference, so the loop always finds a result other than 0.
	         result = 0L;
	         long minDiff = Long.MAX_VALUE;
	         while (iterator.hasNext())
	         {
	           YWMessage message = (YWMessage)iterator.next();
	           long diff = message.getTime() - endTime;
	           if (diff == 0) {
	             result = message.getTime();
	             break;
	           }
	           if ((diff > 0) && (diff < minDiff)) {
	             result = message.getTime();
	             minDiff = diff;
	           }
	         }
	         this.hasTimeLineGap = true;
	       } else {
	         this.hasTimeLineGap = false;
	       }
	     }
	     return result;
	   }

	 /**
	  * Converts channel messages and removes duplicates by the string msgId + authorId +
	  * conversationId, for example 12, "ab" and "c" give "12abc". Null input yields an empty list.
	  */
	 private static List deduplicateMessages(List channelMessages, Context context, String accountId, String conversationId)
	   {
		  long start = System.currentTimeMillis();
		  List result;
	    if (channelMessages != null) {
	       ChannelMessageConverter converter = new ChannelMessageConverter(context, accountId);
	       // LinkedHashMap keeps first-seen order; a later duplicate replaces the stored message
	       // but keeps the earlier position.
	       Map messageMap = new LinkedHashMap(channelMessages.size());
	       result = new ArrayList();
	       Iterator iterator = channelMessages.iterator();
	       while (iterator.hasNext()) {
	         ChannelMessage2 channelMessage = (ChannelMessage2)iterator.next();
	         Message message = converter.convertMessage(channelMessage, channelMessage.getAuthorName());
	         if (message != null) {
	           message.setConversationId(conversationId);
	           messageMap.put(message.getMsgId() + message.getAuthorId() + message.getConversationId(), message);
	         }
	       }
	       Iterator entryIterator = messageMap.entrySet().iterator();
	       while (entryIterator.hasNext()) {
	         Map.Entry entry = (Map.Entry)entryIterator.next();
	         result.add(entry.getValue());
	       }
	       WxLog.d(TAG, "rmDupSingleMsgs, time = " + (System.currentTimeMillis() - start));
	    } else {
	       result = new ArrayList();
	    }
	    return result;
	   }

	 /**
	  * Converts and de-duplicates the channel messages, removes those already stored for this
	  * account by a single OR-joined query, bulk-inserts the rest and returns them. Null input
	  * returns null; an empty page is returned without touching the database.
	  */
	 public static List removeExistingMessages(List channelMessages, Context context, String conversationId, String accountId, boolean replace)
	   {
		  List messages = buildMessageList(channelMessages, context, accountId, conversationId);

		     if ((messages != null) && (messages.size() > 0)) {
		     StringBuilder selection = new StringBuilder();
		     List selectionArgs = new ArrayList();
		     for (int i = 0; i < messages.size(); i++) {
		       long msgId = ((Message)messages.get(i)).getMsgId();
		       String authorId = ((Message)messages.get(i)).getAuthorId();
		       ((Message)messages.get(i)).setConversationId(conversationId);
		       ((Message)messages.get(i)).setHasSend(SendState.received);
		       String messageConversationId = ((Message)messages.get(i)).getConversationId();
		       long time = ((Message)messages.get(i)).getTime();
		       // Messages with id 0 are matched by time, sender and conversation instead; messages
		       // with an id but an empty author or conversation add no clause.
		       if ((TextUtils.isEmpty(authorId)) || (TextUtils.isEmpty(messageConversationId)) || (msgId == 0L)) {
		         if (msgId == 0L) {
		           // The " or " prefix is added only when an earlier message has already added a
		           // clause.
		           if (selection.length() == 0) {
		             selection.append("time").append("=?").append(" and ").append("sendId").append("=?").append(" and ").append("conversationId").append("=?");
		           } else {
		             selection.append(" or ").append("time").append("=?").append(" and ").append("sendId").append("=?").append(" and ").append("conversationId").append("=?");
		           }
		           selectionArgs.add(String.valueOf(time));
		           selectionArgs.add(String.valueOf(authorId));
		           selectionArgs.add(String.valueOf(messageConversationId));
		         }
		       }
		       else {
		         if (selection.length() == 0) {
		           selection.append("messageId").append("=?").append(" and ").append("sendId").append("=?").append(" and ").append("conversationId").append("=?");
		         } else {
		           selection.append(" or ").append("messageId").append("=?").append(" and ").append("sendId").append("=?").append(" and ").append("conversationId").append("=?");
		         }
		         selectionArgs.add(String.valueOf(msgId));
		         selectionArgs.add(authorId);
		         selectionArgs.add(messageConversationId);
		       }
		     }

		     // The channel messages are converted again, this time marked received, to build the
		     // map that stored rows are matched against with the same concatenated key.
		     Map messageMap = new LinkedHashMap(channelMessages.size());
		     Iterator iterator = channelMessages.iterator();
		     ChannelMessageConverter converter = new ChannelMessageConverter(context, accountId);
		     while (iterator.hasNext()) {
		       ChannelMessage2 channelMessage = (ChannelMessage2)iterator.next();
		       Message message = converter.convertMessage(channelMessage, channelMessage.getAuthorName());
		       if (message != null) {
		         message.setConversationId(conversationId);
		         message.setHasSend(SendState.received);
		         messageMap.put(message.getMsgId() + message.getAuthorId() + message.getConversationId(), message);
		       }
		     }
		     Cursor cursor = null;
		     try {
		        cursor = MessageDao.query(context, MessageProviderUris.MESSAGE_URI, accountId, null, selection.toString(), (String[])selectionArgs.toArray(new String[selectionArgs.size()]), null);
		        if ((cursor != null) && (cursor.getCount() > 0)){
		              cursor.moveToFirst();
		           while (!cursor.isAfterLast()) {
		             long storedMsgId = cursor.getLong(cursor.getColumnIndex("messageId"));
		             String storedSendId = cursor.getString(cursor.getColumnIndex("sendId"));
		             String storedConversationId = cursor.getString(cursor.getColumnIndex("conversationId"));
		             // Each stored row with a matching key drops that message, so only unseen
		             // messages remain in the map.
		             if (messageMap.get(storedMsgId + storedSendId + storedConversationId) != null)
		             {
		               messageMap.remove(storedMsgId + storedSendId + storedConversationId);
		             }
		             cursor.moveToNext();
		           }
		         }
		     } finally {
		        if (cursor != null)
		          cursor.close();
		     }

		     messages = new ArrayList();
		     Iterator entryIterator = messageMap.entrySet().iterator();
		     while (entryIterator.hasNext()) {
		       Map.Entry entry = (Map.Entry)entryIterator.next();
		       messages.add(entry.getValue());
		     }
		     saveMessagesToDb(context, messages, replace, accountId);
		   }
		   return messages;
	   }

	 /**
	  * Same flow as removeExistingMessages but starts from deduplicateMessages, so null input
	  * yields an empty list; clauses use the conversationId argument, and the second conversion
	  * passes the author id in the name slot.
	  */
	 static List removeExistingMessagesByArgs(List channelMessages, Context context, String conversationId, String accountId, boolean replace, boolean fromSync)
	   {
		   Cursor cursor = null;
		   List messages = deduplicateMessages(channelMessages, context, accountId, conversationId);
	      if ((messages != null) && (messages.size() > 0)) {
	       StringBuilder selection = new StringBuilder();
	       List selectionArgs = new ArrayList();
	       for (int i = 0; i < messages.size(); i++) {
	         long msgId = ((Message)messages.get(i)).getMsgId();
	         String authorId = ((Message)messages.get(i)).getAuthorId();
	         ((Message)messages.get(i)).setConversationId(conversationId);
	         ((Message)messages.get(i)).setHasSend(SendState.received);
	         long time = ((Message)messages.get(i)).getTime();
	         if ((TextUtils.isEmpty(authorId)) || (TextUtils.isEmpty(conversationId)) || (msgId == 0L)) {
	           if (msgId == 0L) {
	             // The " or " joiner is chosen by loop index, so only clauses from the message at
	             // index 0 are written without it.
	             if (i == 0) {
	               selection.append("time").append("=").append("?").append(" and ").append("sendId").append("=").append("?").append(" and ").append("conversationId").append("=").append("?");
	               selectionArgs.add(String.valueOf(time));
	               selectionArgs.add(authorId);
	               selectionArgs.add(conversationId);
	             } else {
	               selection.append(" or ").append("time").append("=").append("?").append(" and ").append("sendId").append("=").append("?").append(" and ").append("conversationId").append("=").append("?");
	               selectionArgs.add(String.valueOf(time));
	               selectionArgs.add(authorId);
	               selectionArgs.add(conversationId);
	             }
	           }
	         }
	         else if (i == 0) {
	           selection.append("messageId").append("=").append("?").append(" and ").append("sendId").append("=").append("?").append(" and ").append("conversationId").append("=").append("?").append("");
	           selectionArgs.add(String.valueOf(msgId));
	           selectionArgs.add(authorId);
	           selectionArgs.add(conversationId);
	         } else {
	           selection.append(" or ").append("messageId").append("=").append("?").append(" and ").append("sendId").append("=").append("?").append(" and ").append("conversationId").append("=").append("?");
	           selectionArgs.add(String.valueOf(msgId));
	           selectionArgs.add(authorId);
	           selectionArgs.add(conversationId);
	         }
	       }
	       ChannelMessageConverter converter = new ChannelMessageConverter(context, accountId);
	       Map messageMap = new LinkedHashMap(channelMessages.size());
	       Iterator iterator = channelMessages.iterator();

	       while (iterator.hasNext()) {
	         ChannelMessage2 channelMessage = (ChannelMessage2)iterator.next();
	         Message message = converter.convertMessage(channelMessage, channelMessage.getAuthorId());
	         if (message != null) {
	           message.setConversationId(conversationId);
	           message.setHasSend(SendState.received);
	           messageMap.put(message.getMsgId() + message.getAuthorId() + message.getConversationId(), message);
	         }
	       }

	       try {
	         cursor = MessageDao.query(context, MessageProviderUris.MESSAGE_URI, accountId, null, selection.toString(), (String[])selectionArgs.toArray(new String[selectionArgs.size()]), null);
	         if ((cursor != null) && (cursor.getCount() > 0))
	         {
	           cursor.moveToFirst();
	           while (!cursor.isAfterLast()) {
	             long storedMsgId = cursor.getLong(cursor.getColumnIndex("messageId"));
	             String storedSendId = cursor.getString(cursor.getColumnIndex("sendId"));
	             String storedConversationId = cursor.getString(cursor.getColumnIndex("conversationId"));
	             if (messageMap.get(storedMsgId + storedSendId + storedConversationId) != null)
	             {
	               messageMap.remove(storedMsgId + storedSendId + storedConversationId);
	             }
	             cursor.moveToNext();
	           }
	         }
	       } finally {
	         if (cursor != null)
	           cursor.close();
	       }
	       messages = new ArrayList();
	       Iterator entryIterator = messageMap.entrySet().iterator();
	       while (entryIterator.hasNext()) {
	         Map.Entry entry = (Map.Entry)entryIterator.next();
	         messages.add(entry.getValue());
	       }
	       saveMessagesToDb(context, messages, replace, accountId);
	     }
	     return messages;
	   }

	 /**
	  * Runs removeExistingMessagesByArgs for every conversation in both maps and returns
	  * conversation id to newly stored messages, with an empty list when none. A key in both maps
	  * keeps the second map's result.
	  */
	 static Map storeMessagesByConversation(Context context, Map messagesByConversation, Map moreMessagesByConversation, String accountId)
	   {
	     List allMessages = new ArrayList();
	     Map result = new HashMap();
	     if ((messagesByConversation != null) && (!messagesByConversation.isEmpty())) {
	       Iterator iterator = messagesByConversation.entrySet().iterator();
	       while (iterator.hasNext()) {
	         Map.Entry entry = (Map.Entry)iterator.next();
	         List stored = removeExistingMessagesByArgs((List)entry.getValue(), context, (String)entry.getKey(), accountId, true, false);
	         if (stored != null)
	           result.put(entry.getKey(), stored);
	         else {
	           result.put(entry.getKey(), new ArrayList());
	         }
	         if ((stored != null) && (!stored.isEmpty()))
	           allMessages.addAll(stored);
	       }
	     }
	     if ((moreMessagesByConversation != null) && (!moreMessagesByConversation.isEmpty())) {
	       Iterator iterator = moreMessagesByConversation.entrySet().iterator();
	       while (iterator.hasNext()) {
	         Map.Entry entry = (Map.Entry)iterator.next();
	         List stored = removeExistingMessagesByArgs((List)entry.getValue(), context, (String)entry.getKey(), accountId, true, false);
	         if (stored != null)
	           result.put(entry.getKey(), stored);
	         else {
	           result.put(entry.getKey(), new ArrayList());
	         }
	         if ((stored != null) && (!stored.isEmpty()))
	           allMessages.addAll(stored);
	       }
	     }
	     // Each conversation's new messages were already inserted above; this writes the combined
	     // list again in one bulk insert.
	     saveMessagesToDb(context, allMessages, true, accountId);
	     return result;
	   }

	 /**
	  * Picks the next step for a failure or status code, only while a live loader is registered: 0
	  * and unknown codes serve local rows in mode 2 (result 4), 4 turns cloud sync off, 5 reports
	  * code 9 and drops the loader, and 6 marks refreshed and resumes.
	  */
	 private synchronized void handleSyncResult(int code, final long startTime, final long endTime)
	   {
	     if (IMChannel.DEBUG)
	       WxLog.d(TAG, "漫游消息失败, retCode = " + code + ", startTime = " + formatTime(startTime) + ", endTime = " + formatTime(endTime));
	     if ((this.callbackRef != null) && (this.callbackRef.get() != null)) {
	       switch (code) {
	       case 0:
	         loadLocalMessages(this.codeTwo);
	         break;
	       case 4:
	         // Cancelling the timeout and bumping the version stop the pending timeout action and
	         // any in-flight sync callbacks.
	         this.mainHandler.removeCallbacks(this.timeoutRunnable);
	         incrementSyncVersion();
	         this.cloudSyncEnabled = false;
	         loadLocalMessages(this.codeSix);
	         // Posted after the dispatch from loadLocalMessages, so it reaches the loader with
	         // code 10 only if that dispatch was parked by the 500 ms gate and left callbackRef
	         // set.
	         this.mainHandler.post(new Runnable()
	         {
	           public void run()
	           {
	        	   RecentMsgLoader loader;
	             if (CloudMessageManager.this.callbackRef == null)
	               return;
	             loader = CloudMessageManager.this.callbackRef.get();
	             if (loader == null)
	               return;
	             WxLog.d(TAG, "漫游状态没有开启, 漫游消息失败");
	             loader.fetchMessages(CloudMessageManager.this.conversationId, 10, null, CloudMessageManager.this.pendingCallback);
	           }
	         });
	         break;
	       case 5:
	         this.mainHandler.removeCallbacks(this.timeoutRunnable);
	         incrementSyncVersion();
	         this.mainHandler.post(new Runnable()
	         {
	           public void run()
	           {
	        	   RecentMsgLoader loader;
	             if (CloudMessageManager.this.callbackRef == null)
	               return;
	             loader = CloudMessageManager.this.callbackRef.get();
	             if (loader != null) {
	               WxLog.d(TAG, "当前请求的认证校验失效，需重新设置");
	               loader.fetchMessages(CloudMessageManager.this.conversationId, 9, null, CloudMessageManager.this.pendingCallback);
	             }
	             // Cleared even when the loader was collected, so the next startSync is accepted.
	             CloudMessageManager.this.callbackRef = null;
	           }
	         });
	         break;
	       case 6:
	         // Sets refreshed so continueFetch serves local rows in mode 3 instead of asking the
	         // server again.
	         this.refreshed = true;
	         continueFetch(getSyncVersion());
	         break;
	       default:
	         loadLocalMessages(this.codeTwo);
	         break;
	       }
	     }
	   }

	 /**
	  * Delivers a result code and page to the registered loader on the main thread, clears the
	  * request state, then records the page's first time in timeline on the worker thread. Codes
	  * 23 and 24 set cloudSyncEnabled on the calling thread first.
	  */
	 private void dispatchResult(final int code, final List list) {
		 if (code==23) {
			 cloudSyncEnabled = true;
		 }else if (code==24) {
			 cloudSyncEnabled = false;
		 }
		 //callback on UI Thread
		 mainHandler.post(new Runnable()
	     {
	       public void run() {
	         if (IMChannel.DEBUG)	{
	           WxLog.d(TAG, "获取漫游消息成功, resultCode = " + code);
	           if (list != null)
	             WxLog.d(TAG, "msgSize = " + list.size());
	         }
	         // In cloud mode, while the 500 ms gate is closed, any code other than 21 is parked
	         // instead of delivered; startSync's delayed runnable sends it later.
	         if (resultCode == -1 && code!= 21 && cloudMode) {
	           if (cachedMessages == null)
	             cachedMessages = new ArrayList();
	             cachedMessages.clear();
	             if (list != null)
	               cachedMessages.addAll(list);
	             resultCode = code;
	             return;
	         }
	         RecentMsgLoader loader;
	         if (callbackRef == null)
	           return;
	         loader = callbackRef.get();
	         if (loader != null) {
	           // Delivery ends the request, so the 10 s timeout no longer applies.
	           mainHandler.removeCallbacks(timeoutRunnable);
	           if ((list != null) && (!list.isEmpty()))
	             loader.fetchMessages(conversationId, code, new ArrayList(list), pendingCallback);
	           else
	             loader.fetchMessages(conversationId, code, null, pendingCallback);
	           // Clearing callbackRef here lets startSync accept the next request; if the loader
	           // was collected, the state stays set.
	           cachedMessages = null;
	           resultCode = -1;
	           callbackRef = null;
	           pendingCallback = null;
	         }
	         workHandler.post(new Runnable()
	         {
	           // run off UI thread
	           public void run() {
	             if ((list != null) && (!list.isEmpty()))
	               addTimeMessages(list, ((Message)list.get(0)).getTime());
	           }
	         });
	       }
	     });
	 }

	    /**
	     * Marks every message as cloud and bulk-inserts one ContentValues row per message, each
	     * flagged with _sqlReplace set to true; an empty list makes no database call.
	     */
	    private static void saveMessagesToDb(Context context, List messages, boolean replace, String accountId)
    {
      int size = messages.size();
      if (size > 0) {
        ContentValues[] valuesArray = new ContentValues[size];
        for (int j = 0; j < size; j++) {
          Message message = (Message)messages.get(j);
          if (message != null) {
            message.setCloud(true);
            valuesArray[j] = message.getContentValues();
            valuesArray[j].put("_sqlReplace", Boolean.valueOf(true));
          }
        }
        MessageDao.bulkInsert(context, MessageProviderUris.MESSAGE_URI, accountId, valuesArray);
      }
    }

	    /**
	     * Converts a server page to Message objects marked read, then stores the unseen ones: P2P
	     * and SHOP through removeExistingMessagesByArgs, tribes through removeExistingMessages.
	     */
	    private void processFetchedMessages(List channelMessages)
       {
         List messages = new ArrayList();
         if ((channelMessages != null) && (channelMessages.size() > 0)) {
           Iterator iterator = channelMessages.iterator();
           while (iterator.hasNext()) {
             ChannelMessage2 channelMessage = (ChannelMessage2)iterator.next();
             Message message = messageConverter.convertMessage(channelMessage, null);
             if (message != null) {
               message.setHasRead(ReadState.read);
               messages.add(message);
             }
           }
         }
         if ((conversationType == YWConversationType.P2P) || (this.conversationType == YWConversationType.SHOP))
           removeExistingMessagesByArgs(messages, context, conversationId, accountId, true, true);
         else if (conversationType == YWConversationType.Tribe) {
           removeExistingMessages(messages, context, conversationId, accountId, true);
         }
       }

	 /**
	  * Rebuilds timeline for messageTime: for times [500, 500, 600] and messageTime 500 it becomes
	  * [sentinel(500), first, second]. If the sentinel already has that time, matching messages
	  * are appended. Synchronized because the worker thread and the load task's main-thread
	  * delivery both call it.
	  */
	 private synchronized void addTimeMessages(List messages, long messageTime)
       {
         if (timeline.isEmpty()) {
           timeline.add(0, new Message());
           ((Message)timeline.get(0)).setTime(messageTime);
         } else if (((Message)timeline.get(0)).getTime() != messageTime) {
           timeline.clear();
           timeline.add(0, new Message());
           ((Message)timeline.get(0)).setTime(messageTime);
         }
         Iterator iterator = messages.iterator();
         while (iterator.hasNext()) {
           Message message = (Message)iterator.next();
           if (message.getTime() == messageTime) {
             timeline.add(message);
           }
         }
       }

     /**
      * Records the requested range as synced. With msgCount 20, a page of 20 whose last message is
      * at 1000 marks only startTime to 1000 and keeps nextKey for the next page; a shorter page
      * marks startTime to endTime and clears nextKey.
      */
     private void updateTimeDurations(List channelMessages, long startTime, long endTime)
	   {
	     timeDurationCalculator.mergeDurations(durations);
	     if ((channelMessages == null) || (channelMessages.size() < this.msgCount)) {
	       this.nextKey = null;
	       timeDurationCalculator.addDuration(durations, startTime, endTime);
	     }
	     else {
	       long lastTime = ((ChannelMessage2)channelMessages.get(channelMessages.size() - 1)).getTime();
	       timeDurationCalculator.addDuration(durations, startTime, Long.valueOf(lastTime).longValue());
	     }

	     durations = timeDurationCalculator.saveTimeline(conversationId, durations, accountId, context);
	   }

	 /**
	  * Runs on the main thread: cancels the pending timeout, optionally bumps the version,
	  * installs the action and arms the shared runnable for 10 s.
	  */
	 private void scheduleTimeout(final boolean increment, final SyncTimeoutAction action) {
	     mainHandler.post(
	    	new Runnable() {
      	        public void run()
	          {
	    		 //In UI Thread
	            mainHandler.removeCallbacks(timeoutRunnable);
	            if (increment)
	              incrementSyncVersion();
	            timeoutRunnable.setAction(action);
	            mainHandler.postDelayed(timeoutRunnable, 10000L);
	          }
	    	}
	        );
	   }

	 /**
	  * Registers a new request and returns true only when the conversation id is set, loader and
	  * callback are given and no request is in flight. An empty id reports 0; a busy manager
	  * answers the new callback with code 8 through the current loader; a missing loader or
	  * callback reports 0 through the current loader.
	  */
	 private boolean startSync(final IWxCallback callback, RecentMsgLoader loader, boolean cloudModeOn)
	 {
	     boolean started = false;
	     if (TextUtils.isEmpty(conversationId)) {
	       dispatchResult(0, null);
	     } else if ((loader != null) && (callback != null)) {
	       if (callbackRef != null) {
	         mainHandler.post(new Runnable()
	         {
	           public void run()
	           {
	             if (callbackRef != null) {
	               RecentMsgLoader current = callbackRef.get();
	               if (current != null) {
	                 WxLog.d(TAG, "正在请求");
	                 current.fetchMessages(conversationId, 8, null, callback);
	               }
	             }
	           }
	         });
	       } else {
	         // The version bump makes replies to any earlier request stale before the new loader
	         // is stored.
	         incrementSyncVersion();
	         callbackRef = new WeakReference<RecentMsgLoader>(loader);
	         pendingCallback = callback;
	         mainHandler.post(new Runnable()
	         {
	           public void run()
	           {
	             if (IMChannel.DEBUG)
	               WxLog.d(TAG, "start sync, syncVersion = " + getSyncVersion());
	           }
	         });
	         // The 500 ms gate: a result parked at 200 ms is sent at 500 ms; if none arrived,
	         // resultCode becomes 88 and a result at 800 ms is sent at once.
	         if (cloudModeOn) {
	           // deliver a result held back by dispatchResult, or mark the delay as elapsed
	           mainHandler.postDelayed(new Runnable()
	           {
	             public void run()
	             {
	               if (resultCode != -1)
	                 dispatchResult(resultCode, cachedMessages);
	               else
	                 resultCode = 88;
	             }
	           }, 500L);
	         }
	         started = true;
	       }
	     } else {
	       mainHandler.post(new Runnable()
	       {
	         public void run()
	         {
	           if (callbackRef != null) {
	             RecentMsgLoader current = callbackRef.get();
	             if (current != null) {
	               WxLog.d(TAG, "请求失败");
	               current.fetchMessages(conversationId, 0, null, callback);
	             }
	           }
	         }
	       });
	     }
	     return started;
	 }

	 /**
	  * Chooses the next cloud range: once the gap after offsetTime starts at or before
	  * minCloudTime, local rows are served; if startTime is newer than the first duration's start,
	  * that span is fetched; otherwise the gap is fetched, reaching to minCloudTime when its end
	  * is -1.
	  */
	 private void fixTimeLineHole(long startTime) {
	     WxLog.d(TAG, "fixTimeLineHole, startTime = " + formatTime(startTime));
	     CloudSyncRequestTimeDuration gap = this.timeDurationCalculator.getGapAfter(this.durations, this.offsetTime, false);
	     // For example, with minCloudTime 1000 and a gap starting at 900, nothing older can be
	     // fetched, so refreshed switches continueFetch to local rows.
	     if (gap.getStartTime() <= this.minCloudTime) {
	       this.refreshed = true;
	       continueFetch(getSyncVersion());
	     } else if ((this.durations != null) && (!this.durations.isEmpty()) && (startTime > ((CloudSyncRequestTimeDuration)this.durations.get(0)).getStartTime())) {
	       syncMessagesRange(startTime, ((CloudSyncRequestTimeDuration)this.durations.get(0)).getStartTime());
	     } else if (gap.getEndTime() != -1L)
	       syncMessagesRange(gap.getStartTime(), gap.getEndTime());
	     else
	       syncMessagesRange(gap.getStartTime(), this.minCloudTime);
	   }

	   /**
	    * Sends one paged range request for a P2P or SHOP user or a tribe, tagged with the current
	    * version; other conversation types send nothing.
	    */
	   private void syncMessagesRange(long rangeStart, long rangeEnd)
	   {
	     String startText = formatTime(rangeStart);
	     String endText = formatTime(rangeEnd);
	     if ((this.conversationType == YWConversationType.P2P) || (this.conversationType == YWConversationType.SHOP)) {
	       this.requestStartMillis = SystemClock.elapsedRealtime();
	       HttpChannel.getInstance().syncP2PMessages(this.channel, this.p2pUserId, rangeStart, rangeEnd, this.msgCount, this.nextKey, true, new SyncResultCallback(this, getSyncVersion(), rangeStart, rangeEnd, true));
	       if (IMChannel.DEBUG)
	         WxLog.d(TAG, "开始漫游单聊消息, userId = " + this.p2pUserId + ", startTime =" + startText + ", endTime = " + endText + ", msgCount = " + this.msgCount + ", needVerify = true");
	     }
	     else if (this.conversationType == YWConversationType.Tribe) {
	       this.requestStartMillis = SystemClock.elapsedRealtime();
	       HttpChannel.getInstance().syncTribeMessages(this.channel, this.startTime, rangeStart, rangeEnd, this.msgCount, this.nextKey, true, new SyncResultCallback(this, getSyncVersion(), rangeStart, rangeEnd, false));
	       if (IMChannel.DEBUG)
	         WxLog.d(TAG, "开始漫游群聊消息" +"tribeId = " + this.startTime + ", startTime =" + startText + ", endTime = " + endText + ", msgCount = " + this.msgCount + ", needVerify = true");
	     }
	   }

	 /**
	  * Timeout fallback: loads one local page off the main thread and hands it to the loader with
	  * code 2, directly rather than through dispatchResult, so the 500 ms gate does not apply.
	  */
	 static class LocalMessageLoadTask extends AsyncTask<Void, Void, List>
	   {
	     final CloudMessageManager owner;
	     private int syncVersion = 0;
	     private long startTime = 0L;

	     public LocalMessageLoadTask(CloudMessageManager owner, int syncVersion, long startTime)
	     {
	       this.owner = owner;
	       this.syncVersion = syncVersion;
	       this.startTime = startTime;
	     }

	     protected List queryMessages(Void[] params)
	     {
	       // Before the first pull completes, loading starts from the time of the caller's first
	       // message instead of the current offsetTime.
	       if ((!this.owner.firstPullDone) && (this.startTime != 0L)) {
	         this.owner.offsetTime = this.startTime;
	       }
	       List messages = this.owner.loadPreviousMessages(this.owner.offsetTime, this.owner.timeline, this.owner.msgCount);
	       if (!messages.isEmpty()) {
	         this.owner.offsetTime = ((Message)messages.get(0)).getTime();
	       }
	       return messages;
	     }

	     protected void deliverMessages(List messages)
	     {
	       // Runs on the main thread; a stale version delivers nothing and leaves the version
	       // unchanged.
	       if ((this.owner.callbackRef != null) && (this.syncVersion == this.owner.getSyncVersion())) {
	         RecentMsgLoader loader = this.owner.callbackRef.get();
	         if (loader != null) {
	           loader.fetchMessages(this.owner.conversationId, this.owner.codeTwo, new ArrayList(messages), this.owner.pendingCallback);
	           this.owner.cachedMessages = null;
	           this.owner.resultCode = -1;
	           this.owner.callbackRef = null;
	           this.owner.pendingCallback = null;
	           if (messages != null && !messages.isEmpty())
	             this.owner.addTimeMessages(messages, ((Message)messages.get(0)).getTime());
	         }
	         // Bumped whether or not the loader is still alive, so any sync reply still pending
	         // for this request is dropped.
	         this.owner.incrementSyncVersion();
	       }
	       super.onPostExecute(messages);
	     }

	     @Override
	     protected List doInBackground(Void... params)
	     {
	       return queryMessages(params);
	     }

	     @Override
	     protected void onPostExecute(List messages)
	     {
	       deliverMessages(messages);
	     }
	   }

	   /**
	    * Timeout body run by TimeoutRunnable on the main thread; startTime is the caller's first
	    * message time, or 0.
	    */
	   static class SyncTimeoutAction
	   {
	     final CloudMessageManager owner;
	     private int syncVersion = 0;
	     private long startTime = 0L;

	     public SyncTimeoutAction(CloudMessageManager owner, int syncVersion, long startTime)
	     {
	       this.owner = owner;
	       this.syncVersion = 0;
	       this.startTime = 0L;
	       this.syncVersion = syncVersion;
	       this.startTime = startTime;
	     }

	     public void run()
	     {
	       // Stale when the request already finished or another request started after scheduling.
	       if (this.syncVersion != this.owner.getSyncVersion())
	         return;
	       if (this.owner.callbackRef != null) {
	         // Bumping before the task starts invalidates in-flight SyncResultCallbacks; the task
	         // carries the new value so its own delivery is accepted.
	         this.owner.incrementSyncVersion();
	         if (IMChannel.DEBUG)
	           WxLog.d(TAG, "TimeOutAction");
	         LocalMessageLoadTask loadTask = new LocalMessageLoadTask(this.owner, this.owner.getSyncVersion(), this.startTime);
	         loadTask.execute(new Void[0]);
	       }
	     }
	   }

	   /**
	    * Wraps loadPreviousMessages for a mode: before the first pull completes, a gap or failed
	    * batch in modes 2, 3 and 7 loads without the timeline cache.
	    */
	   protected List loadMessagesForMode(long time, List cached, int count, int mode)
	   {
	     if ((!this.firstPullDone) && ((this.hasTimeLineGap) || (!this.batchSuccess)) && ((mode == this.codeThree) || (mode == this.codeTwo) || (mode == this.codeSeven)))
	       cached = new ArrayList();
	     // This resets offsetTime for later loads only; the time for this call was already passed
	     // in, and loadLocalMessages overwrites offsetTime again when the page is not empty.
	     if ((!this.firstPullDone) && (mode == this.codeTwo) && (this.pendingStartTime != 0))
	       this.offsetTime = this.pendingStartTime;
	     return super.loadPreviousMessages(time, (!this.firstPullDone) && (this.hasTimeLineGap) && (this.batchSuccess) && (mode == this.codeSeven) ? new ArrayList() : cached, count);
	   }

	   /**
	    * Drops the loader and stops the worker looper, so tasks posted to workHandler afterwards
	    * do not run.
	    */
	   @Override
	   public void reset()
	   {
	     this.callbackRef = null;
	     if (workerThread != null)
	       workerThread.quit();
	   }

	   /**
	    * Asks the cloud service for its status with a request signed by the cloud token and the
	    * server time in seconds, and passes result.stat to the callback on success.
	    */
	   @Override
	   public void refresh(final IWxCallback callback)
	   {
	        GetQStatRequest req = new GetQStatRequest();
	        String tbUserId = getTbUserId();
	        long mCurServerTime = channel.getCurrentServerTime() / 1000L;
	        req.setUserId(tbUserId);
	        req.setTime(mCurServerTime);
	        try {
	            req.setAuth(channel.getAccountService().getCloudToken(), mCurServerTime, tbUserId);
	            req.setUniqKey(channel.getAccountService().getCloudUniqKey());
	        }catch (RemoteException e)
	        {
	          // A failure to read the token is only logged; the request is still sent.
	          WxLog.e("WxException", e.getMessage(), e);
	        }
	     CloudSender.sendRequest(channel,new IWxCallback()
	     {
	       @Override
	       public void onError(int code, String info)
	       {
	         callback.onError(code, info);
	       }

	       @Override
	       public void onProgress(int progress)
	       {
	       }

	       @Override
	       public void onSuccess(Object[] results)
	       {
	         String stat=(String)results[0];
	         try {
	            JSONObject jsonObject = new JSONObject(stat);
	            // A code other than 0 or a reply that cannot be parsed goes to onError.
	            if ((jsonObject != null) && (jsonObject.getInt("code") == 0)) {
	                stat= jsonObject.getJSONObject("result").getString("stat");
	                callback.onSuccess(stat);
	            } else
	                callback.onError(jsonObject.getInt("code"), stat);
	          } catch (JSONException e) {
	            callback.onError(0, stat);
	      }
	     }}
	     , 8194, req.toJson());
	}

	  /**
	   * Entry for one history request; parameters are copied into fields on the worker thread. In
	   * cloud mode a 10 s timeout is armed, then the first matching case runs: no network (mode
	   * 4), cloud sync off (mode 6), localOnly (mode 5), first pull done (resume), syncFromNow
	   * (fetch from server time), or align offsetTime with the caller's page and resume.
	   */
	  public void syncMessages(final IWxCallback callback, final RecentMsgLoader loader, final List list, final boolean success, final String extra, final boolean localOnly, final boolean cloudModeOn,final boolean firstPull, final boolean syncFromNow)
	   {
	     if (!startSync(callback,loader,cloudModeOn))
	       return;

	     workHandler.post(new Runnable()
	     {
	       public void run()
	       {
	         long timeOutStartTime = 0L;
	         batchSuccess = success;
	         firstPullDone = firstPull;
	         cloudMode = cloudModeOn;
	         hasTimeLineGap = false;
	         pendingStartTime = 0L;
	         // The caller's first message time becomes the start point for the local fallbacks and
	         // the timeout task while the first pull is not done.
	         if ((!firstPullDone) && (list != null) && (!list.isEmpty())) {
	           timeOutStartTime = ((YWMessage)list.get(0)).getTime();
	           pendingStartTime = timeOutStartTime;
	         }
	         if (cloudModeOn) {
	           // Passing false keeps the version set by startSync, so the timeout and this run
	           // share a generation.
	           scheduleTimeout(false, new SyncTimeoutAction(CloudMessageManager.this,getSyncVersion(),timeOutStartTime));
	           if (YWChannel.getInstance().getNetWorkState().isNetWorkNull()) {
	             if(!firstPullDone){
	                 offsetTime = timeOutStartTime;
	             }
	             loadLocalMessages(CloudMessageManager.this.codeFour);
	           }
	           else if (!cloudSyncEnabled) {
	             if (!firstPullDone) {
	                 offsetTime = timeOutStartTime;
	             }
	             loadLocalMessages(CloudMessageManager.this.codeSix);
	           }
	           else if (localOnly) {
	             if (!firstPullDone) {
	               offsetTime = timeOutStartTime;
	             }
	             loadLocalMessages(CloudMessageManager.this.codeFive);
	           }
	           else if (firstPullDone)
	           {
	        	   WxLog.d(TAG, "mIsBatchSuccess = " + batchSuccess + "第一次下拉成功完成，开始走正常的云端化消息收取逻辑");
	             continueFetch(getSyncVersion());
	           } else if (syncFromNow) {
	             // Starts from current server time in seconds and requests everything back to
	             // minCloudTime.
	             CloudMessageManager.this.offsetTime = (CloudMessageManager.this.manager.getChannel().getServerTime() / 1000L);
	             CloudMessageManager.this.syncMessagesRange(CloudMessageManager.this.offsetTime,CloudMessageManager.this.minCloudTime);
	           }
	           else {
	        	 WxLog.d(TAG, "mIsBatchSuccess = " + batchSuccess + "没有开始第一次下拉 || 第一次下拉没成功，设定OffsetTime");
	             CloudSyncRequestTimeDuration firstGreaterDuration = timeDurationCalculator.getFirst(durations);
	             CloudMessageManager.this.offsetTime = resolveOffsetTime(list != null ? new ArrayList(list) : null,firstGreaterDuration);
	             WxLog.d(TAG,"mNextKey  " + nextKey + " mOffsetTime = " + formatTime(offsetTime));
	             continueFetch(getSyncVersion());
	           }
	         }else {
	        	 WxLog.d(TAG, "mIsBatchSuccess = " + batchSuccess + "打开聊天窗口，开始从本地获取漫游消息");
	           // Outside cloud mode only the local database is read, starting from server time.
	           resetAndLoadLocal(getSyncVersion());
	         }
	       }
	     });
	   }

	   /**
	    * Like deduplicateMessages, but returns null for null input.
	    */
	   private static List buildMessageList(List channelMessages, Context context, String accountId, String conversationId)
	   {
	     List result = null;
	     if (channelMessages != null) {
	       ChannelMessageConverter converter = new ChannelMessageConverter(context, accountId);
	       Map messageMap = new LinkedHashMap(channelMessages.size());
	       result = new ArrayList();
	       Iterator iterator = channelMessages.iterator();
	       while (iterator.hasNext()) {
	         ChannelMessage2 channelMessage = (ChannelMessage2)iterator.next();
	         Message message = converter.convertMessage(channelMessage, channelMessage.getAuthorName());
	         if (message != null) {
	           message.setConversationId(conversationId);
	           messageMap.put(message.getMsgId() + message.getAuthorId() + message.getConversationId(), message);
	         }
	       }

	       Iterator entryIterator = messageMap.entrySet().iterator();
	       while (entryIterator.hasNext()) {
	         Map.Entry entry = (Map.Entry)entryIterator.next();
	         result.add(entry.getValue());
	       }
	     }
	     return result;
	   }

	   /**
	    * Loads one local page, advances offsetTime and reports a code by mode. In mode 5 with
	    * msgCount 20, for example, a page of 12 after the first pull gives 19, a full page gives
	    * 18, and before the first pull any page gives 28.
	    */
	   private void loadLocalMessages(final int mode)
	   {
	     if (IMChannel.DEBUG) {
	       WxLog.d(TAG, "开始从本地漫游消息");
	     }
	   //查询本地云端化消息，并更新mOffsetTime
	     List messages = loadMessagesForMode(this.offsetTime, this.timeline, this.msgCount, mode);
	     if (!messages.isEmpty()) {
	       this.offsetTime = ((Message)messages.get(0)).getTime();
	     }
	     if (IMChannel.DEBUG)
	     {
	       WxLog.d(TAG, "mOffsetTime = " + this.offsetTime);
	     }
	     switch (mode) {
	     case 2:
	       dispatchResult(4, messages);
	       break;
	     case 3:
	       // In mode 3 a short page after the first pull gives 3; before it, the code tells
	       // whether the batch failed (40), left a gap (26) or neither (1).
	       if (this.firstPullDone) {
	         if (messages.size() < this.msgCount)
	           dispatchResult(3, messages);
	         else
	           dispatchResult(4, messages);
	       }
	       else if (!this.batchSuccess) {
	         dispatchResult(40, messages);
	       } else if ((this.batchSuccess) && (this.hasTimeLineGap))
	         dispatchResult(26, messages);
	       else
	         dispatchResult(1, messages);
	       break;
	     case 4:
	       dispatchResult(17, messages);
	       break;
	     case 5:
	       if (!this.firstPullDone)
	         dispatchResult(28, messages);
	       else if (messages.size() < this.msgCount)
	         dispatchResult(19, messages);
	       else
	         dispatchResult(18, messages);
	       break;
	     case 6:
	       if (messages.size() < this.msgCount)
	         dispatchResult(34, messages);
	       else
	         dispatchResult(33, messages);
	       break;
	     default:
	       break;
	     }
	   }

	 /**
	  * Resets offsetTime to server time in seconds and empties timeline, then loads with time 0
	  * and reports code 16.
	  */
	 final void resetAndLoadLocal(int version)
	   {
	     this.offsetTime = (this.manager.getChannel().getServerTime() / 1000L);
	     this.timeline.clear();
	     List messages = loadPreviousMessages(0L, this.timeline, this.msgCount);
	     dispatchResult(16, messages);
	   }

	 /**
	  * minCloudTime is the later of the channel's cloud minimum and 30 days (2592000 s) before
	  * server time; a minimum of 0 or less is ignored. With server time 10,000,000 s, 8,000,000 is
	  * kept, while 5,000,000 becomes 7,408,000.
	  */
	 final void initMinCloudTime()
	 {
	     long serviceTime= channel.getCloudMinTime();
	     if (serviceTime <= 0L) {
	    	   minCloudTime = this.manager.getChannel().getServerTime() / 1000L - 2592000L;
	     }
	     else if (serviceTime > this.manager.getChannel().getServerTime() / 1000L - 2592000L) {
            	    minCloudTime = serviceTime;
	     }
	     else {
	        	   minCloudTime = this.manager.getChannel().getServerTime() / 1000L - 2592000L;
	     }
	   }

	 /**
	  * One paging step: with refreshed set, local rows in mode 3; with no durations, the whole
	  * range to minCloudTime is fetched; otherwise a local page is served only if it is full and
	  * its first message lies inside a synced duration, else fixTimeLineHole fetches the missing
	  * range.
	  */
	 final void continueFetch(int version)
	   {
	     if (this.refreshed) {
	       loadLocalMessages(this.codeThree);
	       WxLog.d(TAG, "超出服务器缓存时间，开始从本地获取消息");
	       return;
	     }
	     if (this.durations.isEmpty()) {
	       syncMessagesRange(this.offsetTime, this.minCloudTime);
	       return;
	     }
	     List messages = loadMessagesForMode(this.offsetTime, this.timeline, this.msgCount, this.codeSeven);
	     if (messages.isEmpty()) {
	       CloudSyncRequestTimeDuration duration = timeDurationCalculator.getFirstGap(this.durations);
	       fixTimeLineHole(duration.getStartTime());
	       return;
	     }

	     long firstTime = ((Message)messages.get(0)).getTime();
	     // The page is trusted only if the span from offsetTime to its first message is covered by
	     // one recorded duration.
	     boolean outOfRange = !this.timeDurationCalculator.containsDuration(this.durations, this.offsetTime, firstTime);
	     if ((outOfRange) || (messages.size() < this.msgCount)) {
	       fixTimeLineHole(this.offsetTime);
	       return;
	     }
	     // Advancing offsetTime before dispatch makes the next request continue below this page.
	     this.offsetTime = ((Message)messages.get(0)).getTime();
	     if (this.firstPullDone) {
	       dispatchResult(1, messages);
	     } else if (!this.batchSuccess) {
	       dispatchResult(40, messages);
	     } else if ((this.batchSuccess) && (this.hasTimeLineGap)) {
	       dispatchResult(26, messages);
	     } else {
	       dispatchResult(1, messages);
	     }
	   }

	 final synchronized int getSyncVersion()
	 {
	     return syncVersion;
	 }

	 final synchronized void incrementSyncVersion()
	 {
	     syncVersion++;
	 }

	 /**
	  * Formats seconds as year/month/day/hour:minute:second in the device time zone without zero
	  * padding, for debug logs.
	  */
	 private String formatTime(long time)
       {
	       Date date = new Date(time * 1000L);
	     String str = date.getYear() + 1900 + "/" + (date.getMonth() + 1) + "/" + date.getDate() + "/" + date.getHours() + ":" + date.getMinutes() + ":" + date.getSeconds();
	     return str;
	   }

	 /**
	  * isBatchSuccess lands in syncMessages' firstPull slot, so it sets firstPullDone.
	  */
	 @Override
	     public void requestSync(final IWxCallback callback, final RecentMsgLoader fetcher, final List list, final boolean success, final String extra,final boolean localOnly, final boolean cloudModeOn,
	              final boolean isBatchSuccess, final boolean syncFromNow) {
	         // call CloudMessageManager syncMessages
	         syncMessages(callback, fetcher, list, success, extra, localOnly, cloudModeOn, isBatchSuccess, syncFromNow);

	     }

	     @Override
	     public void requestConversationSync(String strMsgSyncPwd,
	             IWxCallback callback) {
	         submitSyncPassword(strMsgSyncPwd, callback);
	     }

	     @Override
	     public void requestAllSync(boolean tag, IWxCallback callback) {
	         enableCloudSync(tag, callback);

	     }

       protected String getTbUserId() {
           return AccountUtils.hupanIdToTbId(channel.getLoginId());
       }

	    /**
	     * Cancels the timeout and bumps the version so the current sync stops; a null callback
	     * reports code 0 without calling the server.
	     */
	    public void enableCloudSync(final boolean tag,final IWxCallback callback) {
	     mainHandler.removeCallbacks(timeoutRunnable);
	     incrementSyncVersion();
	     if (callback == null) {
	       dispatchResult(0, null);
	     }
	     else {
	       HttpChannel.getInstance().enableMessageCloudSync(channel, new EnableCloudCallback(this, callback, getSyncVersion()), tag);
	     }
	   }

	    /**
	     * Same cancellation as enableCloudSync; a null password or callback reports code 0 instead
	     * of calling the server.
	     */
	    public void submitSyncPassword(final String pwd,final IWxCallback callback) {
	     mainHandler.removeCallbacks(timeoutRunnable);
	     incrementSyncVersion();
	     if ((pwd != null) && (callback != null)) {
	       verifySyncPassword(pwd, callback);
	     }
	     else {
	      dispatchResult(0, null);
	       }
	   }

	  private void verifySyncPassword(String pwd, IWxCallback callback)
	   {
	     HttpChannel.getInstance().verifyMessageSyncPwd(this.channel, pwd, new VerifyPasswordCallback(this, callback));
	   }

	  /**
	   * The single timeout runnable; each run executes the installed action at most once, then
	   * clears it.
	   */
	  static class TimeoutRunnable implements Runnable
	  {
		    final CloudMessageManager owner;
		    private SyncTimeoutAction timeoutAction;

		    TimeoutRunnable(CloudMessageManager owner)
		    {
		      this.owner = owner;
		    }

		    @Override
		    public void run()
		    {
		      if (this.timeoutAction != null) {
		        this.timeoutAction.run();
		      }
		      this.timeoutAction = null;
		    }

		    public void setAction(SyncTimeoutAction action)
		      {
		        this.timeoutAction = action;
		      }
		  }

	  /**
	   * Receives the password check result; startTime and endTime are never assigned, so
	   * handleSyncResult gets 0 for both.
	   */
	  static class VerifyPasswordCallback
	    implements IWxCallback
	  {
	    IWxCallback callback;
	    final CloudMessageManager owner;
	    long startTime;
	    long endTime;

	    public VerifyPasswordCallback(CloudMessageManager owner, IWxCallback callback)
	    {
	      this.owner = owner;
	      this.callback = callback;
	    }

	    @Override
	    public void onError(final int code, final String info)
	    {
	      // Only code 0 reports to the loader and to the caller's callback here; every code also
	      // goes through handleSyncResult on the worker thread.
	      if (code == 0) {
	        this.owner.dispatchResult(0, null);
	        this.owner.mainHandler.post(new Runnable()
	        {
	          public void run()
	          {
	            VerifyPasswordCallback.this.callback.onError(code, info);
	          }
	        });
	      }
	      this.owner.workHandler.post(new Runnable()
	      {
	        public void run()
	        {
	          owner.handleSyncResult(code, VerifyPasswordCallback.this.startTime, VerifyPasswordCallback.this.endTime);
	        }
	      });
	    }

	    @Override
	    public void onProgress(int progress)
	    {
	    }

	    @Override
	    public void onSuccess(Object[] results)
	    {
	      if (this.callback == null) {
	        return;
	      }
	      // Code 20 is dispatched to the loader before the caller's callback is told on the main
	      // thread.
	      this.owner.dispatchResult(20, null);
	      this.owner.mainHandler.post(new Runnable()
	      {
	        public void run()
	        {
	          callback.onSuccess(new Object[0]);
	        }
	      });
	    }
	  }
	}
