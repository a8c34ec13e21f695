/*
 * Loads up to a month of recent messages for a list of conversations in one batch and reports them
 * through a single IWxCallback. fetchTimeline stores the callback, arms a 120 second timeout and
 * hands the list to a worker thread. There, P2P and shop conversations go out as one batch request
 * and each tribe gets its own request. Replies come back to the worker thread for parsing and
 * storing, then each result or error is posted to the main thread, where pendingCount is set and
 * counted down. The batch ends when the count reaches zero, the timeout fires or nothing needs
 * loading; each end path calls recycle, so the next getInstance builds a fresh manager and thread.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.itf.CloudSyncRequestTimeDuration;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.ChannelMessage2;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.presenter.conversation.ConversationItem;
import com.alibaba.mobileim.gingko.presenter.conversation.TribeConversation;
import com.alibaba.mobileim.gingko.presenter.message.ChannelMessageConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudRecentMsgManager implements TimelineLoader {
    Context context;
    /**
     * The P2P error paths send this id as the error text.
     */
    String accountId;
    private WxAccount account;
    private static CloudRecentMsgManager instance;
    /**
     * Runs on workerThread; dispatching and the parsing and storing of replies happen here.
     */
    Handler workHandler;
    /**
     * Main-looper handler; every task that changes pendingCount runs here, as does the timeout.
     */
    Handler mainHandler;
    private ChannelMessageConverter messageFilter;

    private HandlerThread workerThread = new HandlerThread("CloudRecentMsgMgr");

    /**
     * Non-null while a batch runs; fetchTimeline uses that to refuse a second batch, and release
     * clears it.
     */
    IWxCallback callback;
    /**
     * Results still awaited; set by InitCountTask and counted down by the success and error tasks.
     */
    int pendingCount = 0;
    /**
     * Cursor from the last P2P reply (results[0]), passed first to each per-result onSuccess;
     * reset to 0 when a batch ends.
     */
    long resultCursor = 0;

    private int loadType = 0;

    /**
     * 默认是同步一个月以内的所有联系人消息
     */
    private CloudRecentMsgManager(Context context, WxAccount account) {
        this.context = context;

        // start() has to come before getLooper(), which gives the looper only once the thread
        // runs.
        workerThread.start();
        workHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(this.context.getMainLooper());

        this.accountId = account.getAccountId();
        this.account = account;
        this.messageFilter = new ChannelMessageConverter(this.context, this.accountId);
    }




    /**
     * Posted with a 120 second delay by fetchTimeline; if the batch never finishes, it reports an
     * error to the callback and recycles the manager.
     */
    Runnable timeoutTask = new ClearRunnable(this);

    /**
     * Returns 3 when there is nothing to load (null list, no P2P, shop or tribe item, or a load
     * type other than 0 or 1), and 6 once requests have been sent. LoadMsgTask finishes the batch
     * on anything but 6.
     */
    int dispatchConversations(int loadMsgType, List csvList) {
        int type = 3;
        if (csvList == null) {
            return type;
        }

        WxLog.d("myg", "csvList = " + csvList.size());

        List p2pList = new ArrayList();
        List tribeList = new ArrayList();

        type = 3;
        for (int i = 0; i < csvList.size(); ++i) {
            ConversationItem conv = (ConversationItem)csvList.get(i);
            YWConversationType conversationType = conv.getConversationType();
            WxLog.d("myg", "conversationType = " + conversationType.toString());
            switch (conversationType) {
                case P2P:
                    addConversationByType(loadMsgType, p2pList, conv);
                    break;
                case Tribe:
                    // A Tribe item that is not a TribeConversation is dropped, so each queued
                    // tribe item gets exactly one request.
                    if (conv instanceof TribeConversation) {
                        addConversationByType(loadMsgType, tribeList, conv);
                    }
                    break;
                // Shop conversations travel in the P2P batch.
                case SHOP:
                    addConversationByType(loadMsgType, p2pList, conv);
                    break;
                default:
                {
                    //nothing to do
                }
            }
        }

        int tribeSize = tribeList.size();
        int p2pSize = p2pList.size();

        WxLog.d("myg", "P2Psize = " + p2pSize + ", TribeSize = " + tribeSize);

        // 如果列表为空，就不用继续查询消息
        // 直接返回
        if (p2pSize + tribeSize == 0) {
            type = 3;
            return type;
        }
        else {
            type = 6;
        }

        // Posted before any request is sent, so it is queued on the main looper ahead of any
        // result. Example: 50 P2P and 3 tribe items give 3 + min(50, 40) = 43.
        postPendingCount(tribeSize + Math.min(p2pSize, 40));

        loadType = loadMsgType;
        syncP2PMessages(p2pList);
        syncTribeMessages2(tribeList);

        return type;
    }


    /**
     * Not synchronized; later calls return the existing manager and ignore their arguments until
     * recycle empties the slot.
     */
    public static CloudRecentMsgManager getInstance(Context context, WxAccount account) {
        if (instance == null)
            instance = new CloudRecentMsgManager(context, account);
        return instance;
    }

    /**
     * Merges the fetched window into the cached timeline for id and returns it. With at least 20
     * messages (the page size the requests use), endTime becomes the last message's time; for
     * example, 20 messages ending at time 1000 record the window up to 1000. Only when cache is
     * true are removeExistingMessages* called (fullSync picks which) and the timeline saved. The
     * id is marked synced either way.
     */
    final List bindTimeLine(boolean fullSync, long startTime, long endTime, List list, String id, boolean cache) {
        List durations = TimelineCache.getInstance().getTimeline(id, accountId, context);
        int count = 0;
        if (list != null && !list.isEmpty()) {
            if (list.size() >= 20) {
                endTime = ((ChannelMessage2)list.get(list.size() - 1)).getTime();
                count = list.size();
            }
        }

        WxLog.d("bindTimeLine", id + "devlog 合并时间 startTime == " + startTime + " endTime == " + endTime + " list.size() == " + count);
        TimelineCache.getInstance().addDuration(durations, startTime, endTime);
        if (cache) {
            if (fullSync) {
                CloudMessageManager.removeExistingMessagesByArgs(
                        list, context, id, accountId, true, true);
            }
            else {
                CloudMessageManager.removeExistingMessages(list, context, id, accountId, true);
            }
            TimelineCache.getInstance().saveTimeline(id, durations, accountId, context);
        }

        SyncedIdCache.add(id);
        return durations;
    }


    /**
     * Each message is converted and marked read; messages the converter returns null for are
     * skipped, and null or empty input gives an empty list.
     */
    final List convertMessages(List list) {
        List result = new ArrayList();
        List newMsgs = new ArrayList();
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ChannelMessage2 msg = (ChannelMessage2) iterator.next();
                Message message = messageFilter.convertMessage(msg, null);
                if (message != null) {
                    message.setHasRead(YWMessageType.ReadState.read);
                    result.add(message);
                    newMsgs.add(message);
                }
            }
        }
        return newMsgs;
    }


    /**
     * Only load types 0 and 1 add the conversation.
     */
    private void addConversationByType(int loadMsgType, List list, ConversationItem conversation) {
        if (list == null) {
            return;
        }

        switch (loadMsgType) {
            case 0:
                list.add(conversation);
                break;
            case 1:
                list.add(conversation);
                break;
        }
    }

    /**
     * Sends one batch request mapping each conversation id to the start of its window; P2PCallback
     * keeps the same map to match reply keys.
     */
    private void syncP2PMessages(List csvList) {
        if (csvList == null || csvList.isEmpty()) {
            return;
        }

        if (loadType == 1) {
            // no special handling for this load type
        }

        Map conversations = new HashMap();
        int size = csvList.size();
        // At most 40 conversations go into one batch. pendingCount counts at most 40 of them, so
        // the counter can reach zero from results alone.
        for (int i = 0; i < size && i != 40; i++) {
            YWConversation conversation = (YWConversation) csvList.get(i);
            String conversationId = conversation.getConversationId();
            // Times are in seconds. The window starts 30 * 24 * 3600 = 2592000 s before now, or
            // later, at the cached timeline's first start when that is more recent.
            long now = System.currentTimeMillis() / 1000;
            long startTime = now - 30 * 24 * 3600;
            List timeline = TimelineCache.getInstance().getTimeline(conversationId, accountId, context);
            if (!timeline.isEmpty()) {
                if (((CloudSyncRequestTimeDuration)timeline.get(0)).getStartTime() > startTime) {
                    startTime = ((CloudSyncRequestTimeDuration)timeline.get(0)).getStartTime();
                }
            }

            // Ids matching isCnhHupanUserId are sent in the form given by hupanIdToTbId;
            // P2PResultTask maps them back with tbIdToHupanId.
            if (AccountUtils.isCnhHupanUserId(conversationId)) {
                conversationId = AccountUtils.hupanIdToTbId(conversationId);
            }
            // A repeated conversation id keeps only its last start time.
            conversations.put(conversationId, startTime);
        }

        // Start mark for the elapsed time that the P2P callbacks report.
        this.p2pStartMillis = SystemClock.elapsedRealtime();
        HttpChannel.getInstance().syncBatchP2PMessages(account, conversations, 20,
                new P2PCallback(this, conversations));
    }

    /**
     * Sends one request per tribe conversation, from now back to its start time with a page of 20,
     * each with its own TribeCallback holding that window.
     */
    private void syncTribeMessages2(List csvList) {
        if (csvList == null || csvList.isEmpty()) {
            return;
        }
        Map conversations = new HashMap();
        Iterator iterator = csvList.iterator();

        // One start mark shared by all tribe requests.
        tribeStartMillis = SystemClock.elapsedRealtime();

        while (iterator.hasNext()) {
            YWConversation csv = (YWConversation) iterator.next();
            String conversationId = csv.getConversationId();
            // 只向前拉取一个月的数据
            long now = System.currentTimeMillis() / 1000;
            long startTime = now - 30 * 24 * 3600;
            List timeline = TimelineCache.getInstance().getTimeline(conversationId, accountId, context);
            if (!timeline.isEmpty()) {
                if (((CloudSyncRequestTimeDuration)timeline.get(0)).getStartTime() > startTime) {
                    startTime = ((CloudSyncRequestTimeDuration)timeline.get(0)).getStartTime();
                }
            }


            conversations.put(conversationId, startTime);
            if (csv instanceof TribeConversation) {
                HttpChannel.getInstance().syncTribeMessages(account, ((TribeConversation)csv).getTribeId(),
                        now, startTime, 20, null,
                        false, new TribeCallback(this, now, startTime, conversationId));
            }
        }

    }

    /**
     * Counts and results are all posted to the main looper, so pendingCount changes only on that
     * thread and in posting order.
     */
    void postPendingCount(int pending) {
        mainHandler.post(new InitCountTask(this, pending));
    }

    void postSuccess(String conversationId, List data, String data2) {
        mainHandler.post(new SuccessTask(this, conversationId, data, data2));
    }

    void postBatchResult(Map map) {
        mainHandler.post(new BatchSuccessTask(this, map));
    }

    void postError(int code, String message) {
        mainHandler.post(new ErrorTask(this, code, message));
    }

    final void postFinish(int code, String message) {
        mainHandler.post(new FinishTask(this, code, message));
    }

    /**
     * Tasks still queued keep the old manager, find its callback null and notify no one.
     */
    static void recycle() {
        if (instance != null) {
            WxLog.d("recycleMgr", "devlog 回收同步最近消息管理器");
            instance.release();
            instance = null;
        }
    }

    /**
     * The quit worker thread is not restarted here, so a new batch needs a new manager from
     * getInstance.
     */
    private void release() {
        callback = null;
        if (workerThread != null) {
            workerThread.quit();
        }
    }

    @Override
    public void fetchTimeline(int loadMsgType, List   conversations, IWxCallback callback) {
        WxLog.d("",    "devlog loadMsgType == " + loadMsgType + " start");
        if (this.callback != null) {
            this.callback.onProgress(50);
        } else {
            this.callback = callback;
            this.callback.onProgress(0);
            if (null != conversations && !conversations.isEmpty()) {
                // The worker gets a copy, so later changes to the caller's list do not reach it.
                List tmpConversation = new ArrayList(conversations);
                // Every normal end removes this timeout; otherwise ClearRunnable ends the batch
                // after 120000 ms.
                this.mainHandler.postDelayed(timeoutTask, 120000);
                workHandler.post(new LoadMsgTask(this, loadMsgType, tmpConversation));
            } else {
                // For an empty or null list, FinishTask with code 3 reports success and recycles
                // at once.
                postFinish(3, null);
            }
        }
    }

    long p2pStartMillis;

    long tribeStartMillis;
}
