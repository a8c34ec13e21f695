/*
 * Keeps one account's in-memory conversation list in step with the local database and with
 * incoming data. loadConversations reads up to 100 stored rows, renames and merges duplicate
 * person-to-person rows into shop conversations, and posts the built presenters to the main
 * thread. updateConversation, mergeConversations, updateLastMessage and applyUnreadMessages then
 * reorder or patch entries in place. The list is ordered with pinned conversations first, newest
 * top time first, then the rest by latest time. Methods that change the list call notifyChanged
 * afterwards so the single ChangeListener can refresh.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.message.ChannelMessage2;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.model.conversation.ConversationModel;
import com.alibaba.mobileim.gingko.model.dao.MessageDao;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.model.provider.ConversationProviderUris;
import com.alibaba.mobileim.gingko.model.provider.MessageProviderUris;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.gingko.presenter.contact.ContactManager;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;
import com.alibaba.mobileim.gingko.presenter.message.ChannelMessageConverter;
import com.alibaba.mobileim.gingko.presenter.tribe.TribeManager;
import com.alibaba.mobileim.utility.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 管理内存中的会话列表：从数据库加载、合并、排序，并通知变化。
 */
public class ConversationPresenter2 implements ConversationItemListener {

    /**
     * Every posted task runs on the main thread, so the list swap in ReplaceConversationsTask
     * happens there.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ContactManager contactManager;
    /**
     * Converts channel messages into local Message objects for applyUnreadMessages; it is built
     * for the account id in the constructor.
     */
    private ChannelMessageConverter messageHandler;
    private ChangeListener listener;
    /**
     * Conversation presenters in display order; package-visible and handed out as-is by
     * getConversations, so callers see every later change.
     */
    List conversations = new ArrayList();
    /**
     * Ids already placed by updateConversation or mergeConversations; loadConversations itself
     * never adds to it.
     */
    Set conversationIds = new HashSet();
    private LoginPresenter imContext;
    private WxAccount account;
    private Context context;
    private TribeManager tribeManager;

    /**
     * Takes the channel, contact manager and tribe manager from the LoginPresenter; imCtx must
     * already have a channel, because getAccountId is called on it here.
     */
    public ConversationPresenter2(Context c, LoginPresenter imCtx) {
        this.imContext = imCtx;
        account = imCtx.getChannel();
        this.context = c;
        this.contactManager = imCtx.getContactManager();
        this.messageHandler = new ChannelMessageConverter(this.context, account.getAccountId());
        this.tribeManager = imCtx.getTribeManager();
    }

    /**
     * Points dst at the same listener list, callbacks, model, message manager and processor
     * objects as src, so the two presenters share them. mergeConversations uses this so a
     * replacement SHOP presenter keeps the local model with its merged ids and time.
     */
    protected void copyConversationState(ConversationPresenter dst, ConversationPresenter src) {
        dst.messageListeners = src.messageListeners;
        dst.conversationCallback = src.conversationCallback;
        dst.conversationModel = src.conversationModel;
        dst.messageCallback = src.messageCallback;
        dst.messageManager = src.messageManager;
        dst.messageProcessor = src.messageProcessor;
    }

    /**
     * 从数据库中查找会话放到内存中
     */
    void loadConversations() {
        // Built apart from the field list and handed to ReplaceConversationsTask at the end.
        List<ConversationItem> conversations = new ArrayList<ConversationItem>();
        // Ids already seen in this pass. Rows arrive pinned first, then newest first, so the first
        // row for an id becomes the kept conversation and later rows with that id are merged into
        // it.
        Set<String> appearedConversations = new HashSet<String>();
        Cursor cs = null;
        try {
            cs = MessageDao.query(this.context, ConversationProviderUris.CONVERSATIONS, account.getAccountId(), null,
                    null, null, "top desc,messageTime desc limit " + 0 + "," + 100);
            if (cs != null) {
                cs.moveToFirst();
                while (!cs.isAfterLast()) {
                    final ConversationModel conversationEntry = new ConversationModel(cs);
                    // Invalid rows are skipped before any type handling or latest-message lookup.
                    if (!conversationEntry.isValid()) {
                        cs.moveToNext();
                        continue;
                    }
                    if (conversationEntry.getConversationType() == YWConversationType.P2P) {
                        String oldUserId = conversationEntry.getConversationId();
                        // Rows with this one fixed conversation id are dropped from the list
                        // entirely.
                        if("cnhhupan旺信团队".equals(oldUserId)){
                            cs.moveToNext();
                            continue;
                        }
                        String newUserId = AccountIdUtil.toMainAccountId(oldUserId);
                        IWxContact contact = contactManager.getContact(newUserId);
                        // Blocked contacts are left out of the list, while an unknown contact
                        // (null) is kept.
                        if (contact == null || !contact.isBlocked()) {
                            // The id maps to a different main account id, so the stored messages
                            // and the conversation row are renamed to it and the entry becomes a
                            // SHOP conversation.
                            if (!TextUtils.equals(oldUserId, newUserId)) {
                                conversationEntry.setConversationId(newUserId);
                                ContentValues values = new ContentValues();
                                values.put("conversationId", newUserId);
                                // Moves every stored message of the old id under the new id so the
                                // merged conversation owns them.
                                MessageDao.update(this.context, MessageProviderUris.MESSAGES, account.getTableName(),
                                        "conversationId=?", new String[]{oldUserId}, values);
                                // First row for the new id: any conversation row already stored
                                // under the new id is deleted before the old row is renamed, so
                                // the renamed row does not collide with it.
                                if (appearedConversations.add(newUserId)) {
                                    MessageDao.delete(this.context, ConversationProviderUris.CONVERSATIONS,
                                            account.getTableName(), "conversationId=?",
                                            new String[]{newUserId});
                                    ContentValues v = new ContentValues();
                                    v.put("conversationId", newUserId);
                                    MessageDao.update(this.context, ConversationProviderUris.CONVERSATIONS, account.getTableName(), "conversationId=?",
                                            new String[]{oldUserId}, v);
                                    conversationEntry.setConversationType(YWConversationType.SHOP);
                                    conversations.add(new PeerTargetPresenter(imContext, this, conversationEntry, this.context));
                                } else {
                                    //有相同的会话，则合并会话
                                    mergeShopConversation(conversationEntry, newUserId, conversations);
                                    // The row under the old id is deleted once its id and unread
                                    // count have been folded into the existing entry.
                                    MessageDao.delete(this.context, ConversationProviderUris.CONVERSATIONS,
                                            account.getTableName(), "conversationId=?",
                                            new String[]{oldUserId});
                                }
                            } else if (!appearedConversations.add(oldUserId)) {
                                mergeShopConversation(conversationEntry, newUserId, conversations);
                            } else if (contact != null && contact.isSeller()) {
                                conversations.add(new PeerTargetPresenter(imContext, this, conversationEntry, this.context));
                            } else {
                                conversations.add(new P2PConversation(imContext, this, conversationEntry, this.context));
                            }
                        }
                    } else if (conversationEntry.getConversationType() == YWConversationType.SHOP) {
                        //过滤已屏蔽用户的店铺会话
                        IWxContact contact = contactManager.getContact(conversationEntry.getConversationId());
                        if (contact == null || !contact.isBlocked()) {
                            conversations.add(new PeerTargetPresenter(imContext, this, conversationEntry, this.context));
                        }
                    } else if (conversationEntry.getConversationType() == YWConversationType.Tribe) {
                        conversations.add(new TribeConversationPresenter(imContext, this, conversationEntry, this.context));
                    } else if (conversationEntry.getConversationType() == YWConversationType.Custom) {
                        conversations.add(new CustomConversation(imContext, this, conversationEntry, this.context));
                    }
                    // This lookup runs for every valid row that gets this far, including blocked
                    // ones that were not added. It fills in the author and latest message from the
                    // newest stored message of the conversation.
                    Cursor msgCs = null;
                    try {
                        msgCs = MessageDao.query(this.context, MessageProviderUris.MESSAGES, account.getAccountId(),
                                null, "conversationId=?", new String[]{conversationEntry.getConversationId()}, "time desc limit 1");
                        if (msgCs != null && msgCs.moveToFirst()) {
                            Message msgModel = new Message(msgCs);
                            conversationEntry.setAuthorId(msgModel.getAuthorId());
                            conversationEntry.setLatestMessage(msgModel);
                        }
                    } finally {
                        if (msgCs != null)
                            msgCs.close();
                    }
                    // Tribe conversations use the latest author as the short user id; the others
                    // derive it from the user id through AccountUtils.
                    if (conversationEntry.getUserId() != null && !TextUtils.isEmpty(conversationEntry.getUserId())) {
                        if (conversationEntry.getConversationType() == YWConversationType.Tribe) {
                            conversationEntry.setShortUserId(conversationEntry.getAuthorId());
                        } else {
                            conversationEntry.setShortUserId(AccountUtils.getShortUserID(conversationEntry.getUserId()));
                            conversationEntry.getAuthorId();
                        }
                    }
                    cs.moveToNext();
                }
                cs.getCount();
            }
        } finally {
            if (cs != null)
                cs.close();
        }
        // The post happens even when the cursor is null, in which case an empty list is handed
        // over.
        handler.post(new ReplaceConversationsTask(this, conversations));
    }

    /**
     * Folds mergeCon into the first entry of targetList whose id equals newOpenId; every element
     * must be a ConversationPresenter. The merged id is put in front of the entry's message ids,
     * so existing ["a","b"] plus merged id "x" gives ["x","a","b"], and the two unread counts are
     * added. A SHOP entry is updated in place. Any other entry has its model switched to SHOP and
     * is replaced at the same index by a PeerTargetPresenter. If no id matches, nothing changes.
     */
    private void mergeShopConversation(ConversationModel mergeCon, String newOpenId, List targetList) {
        int len = targetList.size();
        for (int i = 0; i < len; i++) {
            ConversationPresenter p2pConv = (ConversationPresenter) targetList.get(i);
            if (p2pConv.getConversationId().equals(newOpenId)) {
                String[] messageids = p2pConv.getMessageIds();
                String[] target;
                if (messageids == null) {
                    target = new String[1];
                    target[0] = mergeCon.getConversationId();
                } else {
                    int alength = messageids.length;
                    target = new String[alength + 1];
                    target[0] = mergeCon.getConversationId();
                    for (int j = 0; j < alength; j++) {
                        target[j + 1] = messageids[j];
                    }
                }
                if (p2pConv.getConversationType() == YWConversationType.SHOP) {
                    p2pConv.getConversationModel().setMessageIds(target);
                    p2pConv.getConversationModel().setUnreadCount(p2pConv.getConversationModel().getUnreadCount() + mergeCon.getUnreadCount());
                    p2pConv.saveConversation();
                } else {
                    //替换会话list中的p2pconv
                    ConversationModel conversationEntry = p2pConv.getConversationModel();
                    conversationEntry.setMessageIds(target);
                    conversationEntry.setConversationType(YWConversationType.SHOP);
                    conversationEntry.setUnreadCount(conversationEntry.getUnreadCount() + mergeCon.getUnreadCount());
                    // The old presenter is removed before the new one is added, so the replacement
                    // lands at index i and the list size is unchanged.
                    targetList.remove(i);
                    p2pConv.saveConversation();
                    PeerTargetPresenter peerTargetConv = new PeerTargetPresenter(imContext, this, conversationEntry, context);
                    targetList.add(i, peerTargetConv);
                }
                // Only the first matching entry is merged.
                break;
            }
        }
    }

    /**
     * Inserts newConv at its sorted place: pinned entries first by top time descending, then
     * unpinned ones by latest time descending. count is the index the entry held before removal,
     * or -1. On a tie the entry goes back only at its old index; otherwise it goes after all equal
     * entries. Example: in [50,40,40,30] a new entry with time 40 and count -1 skips both ties and
     * lands at index 3.
     */
    private void insertConversation(ConversationPresenter newConv, int count) {
        int i;
        ConversationModel newConvModel = newConv.getConversationModel();
        int len = conversations.size();
        for (i = 0; i < len; i++) {
            YWConversation preConv = (YWConversation) conversations.get(i);
            ConversationModel cpconv = ((ConversationPresenter) preConv).getConversationModel();
            if (newConvModel.isTop() && cpconv.isTop()) {
                if (newConvModel.getTopTime() > cpconv.getTopTime()) {
                    conversations.add(i, newConv);
                    break;
                } else if (newConvModel.getTopTime() == cpconv.getTopTime() && i == count) {
                    conversations.add(i, newConv);
                    break;
                }
            } else if (newConvModel.isTop() && !cpconv.isTop()) {
                conversations.add(i, newConv);
                break;
            } else if (!newConv.isTop() && cpconv.isTop()) {

            } else {
                if (newConv.getLatestTime() > preConv.getLatestTime()) {
                    conversations.add(i, newConv);
                    break;
                } else if (newConv.getLatestTime() == preConv.getLatestTime()
                        && i == count) {
                    conversations.add(i, newConv);
                    break;
                }
            }

        }
        // No place was found, because the entry is older than all the others or the list is empty,
        // so it is appended.
        if (i == len) {
            conversations.add(newConv);
        }

    }

    /**
     * Re-sorts a changed conversation. A new id is recorded, deleteMessagesFromDb is called, and
     * the entry is inserted with count -1. A known id is removed from its current index,
     * reinserted with that index as count, and then saved.
     */
    void updateConversation(ConversationPresenter conv) {
        conv.setNotifyEnabled(false);
        if (conversationIds.add(conv.getConversationId())) {
            conv.deleteMessagesFromDb();
            insertConversation(conv, -1);
        } else {
            int count = -1;
            // When the id is known but the list is empty, nothing is inserted and the conversation
            // is only saved.
            if (conversations.size() > 0) {
                for (int i = 0, len = conversations.size(); i < len; ++i) {
                    YWConversation presenter = (YWConversation) conversations.get(i);
                    String id = ((ConversationItem) presenter).getConversationId();
                    if (id.equals(conv.getConversationId())) {
                        conversations.remove(count = i);
                        break;
                    }
                }
                // If the id was not found in the list, count stays -1 and the entry is inserted as
                // a new one.
                insertConversation(conv, count);
            }
            conv.saveConversation();
        }
        notifyChanged();
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConversationChanged(ConversationItem convItem) {
        // Each changed item goes through updateConversation; it must be a ConversationPresenter,
        // or the cast throws ClassCastException.
        updateConversation((ConversationPresenter) convItem);
    }

    /**
     * Linear scan that returns the first entry with a matching id, or null.
     */
    YWConversation findConversation(String conversationId) {
        for (Iterator iterator = conversations.iterator(); iterator.hasNext(); ) {
            YWConversation existingConversation = (YWConversation) iterator.next();
            if (((ConversationItem) existingConversation).getConversationId().equals(conversationId)) {
                return existingConversation;
            }
        }
        return null;
    }

    /**
     * 新消息到来，修改数据库中会话记录对应的最新消息以及最新时间，并通知监听者数据更新
     */
    void updateLastMessage(String openId, ChannelMessage2 channelMessage2) {
        YWConversation ywConversation = findConversation(openId);
        // The update applies only when the message has content and is not older than the
        // conversation's current latest time, so an older message never replaces the summary.
        if (ywConversation != null && ywConversation instanceof ConversationPresenter && !TextUtils.isEmpty(channelMessage2.getContent()) && ywConversation.getLatestTime() <= channelMessage2.getTime()) {
            ConversationPresenter presenter = (ConversationPresenter) ywConversation;
            String content = Util.getContent((YWMessage) channelMessage2, presenter.getConversationType(), this.context);
            presenter.getConversationModel().setLatestContent(content);
            presenter.getConversationModel().setLatestMessage((YWMessage) channelMessage2);
            presenter.saveConversation();
            ConversationModel model = presenter.getConversationModel();
            // The latest time only moves forward; an equal time leaves it as it is.
            if (model != null && model.getLatestTime() < channelMessage2.getTime()) {
                model.setLatestTime(channelMessage2.getTime());
            }
        }
        // Listeners are notified even when no conversation matched.
        notifyChanged();
    }

    /**
     * Merges recent-contact conversation models into the list, using only P2P and SHOP models.
     * Unknown ids are queued. Known ones have their message ids, latest time and content merged,
     * and unpinned ones that became newer are pulled out and queued too. Queued entries are then
     * merged into the unpinned part by latest time, and any left over are appended at the end.
     */
    public void mergeConversations(List packedHCConversations) {
        WxLog.d("myg", "开始合并最近联系人会话，count = " + packedHCConversations.size());
        if (packedHCConversations == null || packedHCConversations.size() <= 0) {
            return;
        }

        List<ConversationPresenter> filteredList = new ArrayList<ConversationPresenter>();
        /** 遍历最近联系人会话，合并到内存中的会话列表*/
        for (int i = 0, len = packedHCConversations.size(); i < len; i++) {
            ConversationModel model = (ConversationModel) packedHCConversations.get(i);
            ConversationPresenter conv;
            if (model.getConversationType() == YWConversationType.P2P) {
                conv = new P2PConversation(this.imContext, this, model, this.context);
            } else if (model.getConversationType() == YWConversationType.SHOP) {
                conv = new PeerTargetPresenter(this.imContext, this, model, this.context);
            } else {
                continue;
            }
            ConversationPresenter myP2pConversation = (ConversationPresenter) findConversation(model
                    .getConversationId());
            // New id: the entry is queued, and its id enters conversationIds only when it is
            // actually placed further down.
            if (myP2pConversation == null) {
                filteredList.add(conv);
                conv.deleteMessagesFromDb();
            } else {
                // 把云端的会话合并到本地的会话中
                if (myP2pConversation.getConversationType() == YWConversationType.SHOP || conv.getConversationType() == YWConversationType.SHOP) {
                    String[] newsids = conv.getMessageIds();
                    String[] oldids = myP2pConversation.getMessageIds();
                    String[] resultids;
                    List<String> cids = new ArrayList<String>();
                    if (oldids == null) {
                        myP2pConversation.getConversationModel().setMessageIds(newsids);
                    } else {
                        for (String id : oldids) {
                            cids.add(id);
                        }
                        if (newsids != null) {
                            for (String id : newsids) {
                                cids.remove(id);
                                cids.add(id);
                            }
                        }
                        resultids = cids.toArray(new String[cids.size()]);
                        myP2pConversation.getConversationModel().setMessageIds(resultids);
                    }
                }
                // A local P2P entry meeting a remote SHOP one: the local model takes the newer
                // time and content, the local presenter leaves the list, and the new SHOP
                // presenter gets the local presenter's model and state before being queued.
                if (myP2pConversation.getConversationType() == YWConversationType.P2P && conv.getConversationType() == YWConversationType.SHOP) {
                    if (myP2pConversation.getLatestTime() < conv.getLatestTime()) {
                        myP2pConversation.getConversationModel().setLatestTime(conv.getLatestTime());
                        myP2pConversation.getConversationModel().setLatestContent(conv.getLatestContent());
                    }
                    //替换会话list中的p2pconv
                    conversations.remove(myP2pConversation);
                    copyConversationState(conv, myP2pConversation);
                    filteredList.add(conv);
                } else {
                    if (myP2pConversation.getLatestTime() < conv.getLatestTime()) {
                        // Pinned conversations keep their place; only their time and content are
                        // updated.
                        if (!myP2pConversation.isTop()) {
                            conversations.remove(myP2pConversation);
                            filteredList.add(myP2pConversation);
                        }
                        myP2pConversation.getConversationModel().setLatestTime(conv.getLatestTime());
                        myP2pConversation.getConversationModel().setLatestContent(conv.getLatestContent());

                        myP2pConversation.saveConversation();
                    }
                }
            }
        }

        // p counts the leading pinned entries, which is where the unpinned part starts; the scan
        // stops at the first unpinned entry.
        int p = 0;
        // Despite its name this holds the full list size, which grows with each insertion and
        // bounds the merge loop.
        int topCount = conversations.size();
        for (Iterator iterator = conversations.iterator(); iterator.hasNext(); ) {
            YWConversation conv = (YWConversation) iterator.next();
            if (!conv.isTop()) {
                break;
            }
            p++;
        }

        /** 将最新的会话占位符插入到指定的位置*/
        int size = filteredList.size();
        int inserted = 0;
        if (size > 0) {
            int j = 0;
            // Merge walk: queued entries are taken in queue order, and each one goes before the
            // current local entry m when m is not newer; i++ keeps i on m. Example: unpinned times
            // [90,60,30] with queue [70,50] gives [90,70,60,50,30].
            for (int i = p; i < topCount; i++) {
                YWConversation m = (YWConversation) conversations.get(i);
                while (j < size) {
                    YWConversation n = (YWConversation) filteredList.get(j);
                    if (m.getLatestTime() > n.getLatestTime()) {
                        break;
                    }
                    conversations.add(i, n);
                    conversationIds.add(n.getConversationId());
                    // inserted counts the queued entries placed so far, so the appended tail
                    // starts after them.
                    inserted = j + 1;
                    j++;
                    topCount++;
                    i++;
                }

                if (j == size) {
                    break;
                }
            }
        }

        /** 如果本地会话不足,则直接添加剩余最近联系人会话*/
        if (inserted < size) {
            // Queued entries older than every unpinned local entry are appended here, and so is
            // the whole queue when the list holds only pinned entries.
            for (int i = inserted; i < size; i++) {
                YWConversation m = (YWConversation) filteredList.get(i);
                conversations.add(m);
                conversationIds.add(m.getConversationId());
            }
        }

        notifyChanged();
    }

    /**
     * Patches conversation summaries from a map of conversation id to ChannelMessage2. Each
     * message is converted and marked read, and it is skipped when it has no content or is older
     * than the conversation's latest time. Otherwise the summary is saved, and the latest time and
     * message move forward if the message is newer. Missing conversations and failed conversions
     * are skipped, and a null or empty map returns without notifying.
     */
    public void applyUnreadMessages(Map convMsg) {
        if (convMsg == null || convMsg.isEmpty())
            return;
        for (Iterator iterator = convMsg.entrySet().iterator(); iterator.hasNext(); ) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            YWConversation conversation = findConversation((String) entry.getKey());
            ChannelMessage2 channelMsg = (ChannelMessage2) entry.getValue();
            Message msg = messageHandler.convertMessage(channelMsg, null);
            if (conversation != null && msg != null) {
                msg.setHasRead(YWMessageType.ReadState.read);
                if (conversation instanceof ConversationPresenter) {
                    if (TextUtils.isEmpty(msg.getContent())) {
                        continue;
                    }
                    if (conversation.getLatestTime() > msg.getTime()) {
                        continue;
                    }
                    String summary = Util.getContent(msg, conversation.getConversationType(), this.context);
                    ((ConversationPresenter) conversation).getConversationModel().setLatestContent(summary);
                    ((ConversationPresenter) conversation).saveConversation();
                    ConversationModel model = ((ConversationPresenter) conversation).getConversationModel();
                    // On an equal time only the summary text changes; the latest message and time
                    // are kept.
                    if (model != null && model.getLatestTime() < msg.getTime()) {
                        model.setLatestTime(msg.getTime());
                        model.setLatestMessage(msg);
                    }
                }
            }
        }

        notifyChanged();
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List getConversations() {
        return conversations;
    }

    /**
     * Drops the id from conversationIds even when no entry matches. On a match the entry is
     * removed and the listener notified before its stored messages are deleted.
     */
    void removeConversation(String conversationId) {
        conversationIds.remove(conversationId);
        for (int i = 0, len = conversations.size(); i < len; i++) {
            YWConversation conv = (YWConversation) conversations.get(i);
            if (((ConversationItem) conv).getConversationId().equals(conversationId)) {
                conversations.remove(i);
                notifyChanged();
                ((ConversationPresenter) conv).deleteConversationMessages();
                MessageDao.delete(this.context, MessageProviderUris.MESSAGES, account.getAccountId(),
                        "conversationId=?",
                        new String[]{((ConversationItem) conv).getConversationId()});
                break;
            }
        }
    }

    /**
     * Empties memory and notifies first, then deletes every conversation and message row for the
     * account, since a null selection matches all rows.
     */
    void clearAll() {
        conversationIds.clear();
        conversations.clear();
        notifyChanged();
        MessageDao.delete(this.context, ConversationProviderUris.CONVERSATIONS, account.getAccountId(), null, null);
        MessageDao.delete(this.context, MessageProviderUris.MESSAGES, account.getAccountId(), null, null);
    }

    /**
     * Only one listener is held; with none set, change notifications go nowhere.
     */
    protected void notifyChanged() {
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

}
