package com.alibaba.mobileim.gingko.presenter.conversation;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.ContactImpl;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationUpdateModel;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.utility.AppKeyUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wraps the conversation manager of the attached LoginPresenter. The listeners are kept here as
 * well, so that they can be moved onto a presenter attached later and removed again on detach.
 */
public class ConversationManagerImpl implements IYWConversationService {
    static final String TAG = ConversationManagerImpl.class.getSimpleName();
    LoginPresenter presenter;

    private Set pushListeners = new HashSet();
    private Set conversationListeners = new HashSet();
    /**
     * Maps "userId---toId" to the last group id the server accepted, which avoids repeating the
     * same group request.
     */
    Map groupIds = new HashMap();
    private YWConversationCreater conversationCreater = new ConversationCreaterImpl(this);

    public YWConversation openConversation(String targetId, YWConversationType conversationType) {
        // Needs the main looper and throws on any other thread; an empty id or a missing presenter
        // gives null.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("createConversationIfNotExist 方法必须在UI线程调用");
        } else {
            if (!TextUtils.isEmpty(targetId)) {
                WxLog.i(TAG, "createConversationIfNotExist");
                if (presenter != null) {
                    // An id that AccountUtils recognizes as a Taobao id is converted before the
                    // lookup.
                    if (AccountUtils.isCnTaobaoUserId(targetId)) {
                        targetId = AccountUtils.tbIdToHupanId(targetId);
                    }

                    com.alibaba.mobileim.conversation.YWConversation conversation = presenter.getState().createConversation(targetId, conversationType.getValue());
                    return conversation;
                }
            }

            return null;
        }
    }

    /**
     * Takes the stored listeners off the current manager but keeps them in the sets and keeps the
     * presenter field.
     */
    public void detachPresenter() {
        if (presenter != null) {
            ConversationManager manager = presenter.getState();
            Iterator iterator = pushListeners.iterator();

            while (iterator.hasNext()) {
                IYWPushListener l = (IYWPushListener) iterator.next();
                manager.removePushListener(l);
            }

            iterator = conversationListeners.iterator();

            while (iterator.hasNext()) {
                IYWConversationListener l = (IYWConversationListener) iterator.next();
                manager.removeConversationListener(l);
            }
        }
    }

    public void attachPresenter(LoginPresenter presenter) {
        // The field is set even to null; a non-null presenter gets every stored listener re-added.
        this.presenter = presenter;
        if (presenter != null) {
            ConversationManager manager = presenter.getState();
            Iterator iterator = pushListeners.iterator();

            while (iterator.hasNext()) {
                IYWPushListener l = (IYWPushListener) iterator.next();
                manager.addPushListener(l);
            }

            iterator = conversationListeners.iterator();

            while (iterator.hasNext()) {
                IYWConversationListener l = (IYWConversationListener) iterator.next();
                manager.addConversationListener(l);
            }
        }
    }

    @Override
    public void addConversationListener(IYWConversationListener listener) {
        if (listener != null) {
            WxLog.i(TAG, "addConversationListener");
            if (presenter != null) {
                presenter.getState().addConversationListener(listener);
            }

            // Stored without a presenter too, so attachPresenter can register it later; the
            // HashSet drops duplicates.
            conversationListeners.add(listener);
        }
    }

    @Override
    public void addPushListener(IYWPushListener listener) {
        if (listener != null) {
            WxLog.i(TAG, "addPushListener");
            if (presenter != null) {
                presenter.getState().addPushListener(listener);
            }

            pushListeners.add(listener);
        }
    }

    @Override
    public void deleteAllConversation() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("deleteAllConversation 方法必须在UI线程调用");
        } else {
            WxLog.i(TAG, "deleteAllConversation");
            // markAllReaded runs before clearAll and also requires the main thread.
            markAllReaded();
            if (presenter != null) {
                presenter.getState().clearAll();
            }

        }
    }

    @Override
    public void deleteConversation(com.alibaba.mobileim.conversation.YWConversation conversation) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("deleteConversation 方法必须在UI线程调用");
        } else {
            if (conversation != null) {
                WxLog.i(TAG, "deleteConversation");
                // markReaded runs first, then the conversation leaves the list.
                markReaded(conversation);
                if (presenter != null) {
                    presenter.getState().deleteConversation(conversation);
                }
            }

        }
    }

    @Override
    public int getAllUnreadCount() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("getAllUnreadCount 方法必须在UI线程调用");
        } else {
            // Gives 0 while no presenter is attached.
            return presenter != null ? presenter.getState().getUnreadCount() : 0;
        }
    }

    @Override
    public com.alibaba.mobileim.conversation.YWConversation getConversation(long tribeId) {
        // Tribe conversation ids are "tribe" followed by the tribe id.
        return getConversationByConversationId("tribe" + tribeId);
    }

    @Override
    public com.alibaba.mobileim.conversation.YWConversation getConversation(EServiceContact eServiceContact) {
        if (eServiceContact == null) {
            Log.e("YWConversationManagerImpl", "eServiceSetting is null!");
            return null;
        } else {
            int groupId = eServiceContact.groupId;
            String toId = eServiceContact.userId;
            if (TextUtils.isEmpty(toId)) {
                Log.e("YWConversationManagerImpl", "eServiceSetting userId is empty!");
                return null;
            } else {
                // Dereferences presenter with no null check, so a positive group id with no
                // presenter throws NullPointerException.
                if (groupId > 0) {
                    String key = presenter.getUserId() + "---" + toId;
                    Integer oldgroupId = (Integer) groupIds.get(key);
                    // The request is sent only when the group id differs from the cached one; the
                    // cache is updated only on success.
                    if (groupId != 0 && (oldgroupId == null || oldgroupId.intValue() != groupId)) {
                        StringBuilder sb = new StringBuilder(HttpChannel.getConversationNetworkSplitDomain());
                        // The login token inside the user id is replaced by "cntaobao" before
                        // encoding.
                        sb.append("fromId=").append(URLEncoder.encode(presenter.getUserId().replace(presenter.getLoginToken(), "cntaobao")));
                        sb.append("&toId=").append(URLEncoder.encode("cntaobao" + toId));
                        sb.append("&groupid=").append(groupId);
                        HttpChannel.getInstance().asyncGetRequest(sb.toString(), null, new GroupIdCallback(this, key, groupId));
                    }
                }

                // The thread check comes after the HTTP request, so a call from another thread can
                // still fire the request and then throw.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new WXRuntimeException("getConversation 方法必须在UI线程调用");
                } else {
                    if (TextUtils.isEmpty(toId)) {
                        return null;
                    }
                    WxLog.d(TAG, "getConversationByUserId prefix=" + (presenter != null ? presenter.getLoginToken() : null));
                    // The lookup key is "cnhhupan" plus the user id, whatever the login token is.
                    return presenter != null ? presenter.getState().findConversationById("cnhhupan" + toId) : null;
                }
            }
        }
    }

    @Override
    public com.alibaba.mobileim.conversation.YWConversation getConversation(String userId) {
        return getConversationByUserId(userId);
    }

    @Override
    public com.alibaba.mobileim.conversation.YWConversation getConversationByConversationId(String conversationId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("getConversation 方法必须在UI线程调用");
        } else {
            return !TextUtils.isEmpty(conversationId) && presenter != null ? presenter.getState().findConversationById(conversationId) : null;
        }
    }

    @Override
    @Deprecated
    public com.alibaba.mobileim.conversation.YWConversation getConversationById(String conversationId) {
        return getConversationByConversationId(conversationId);
    }

    @Override
    public com.alibaba.mobileim.conversation.YWConversation getConversationByUserId(String userId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("getConversation 方法必须在UI线程调用");
        } else {
            if (!TextUtils.isEmpty(userId)) {
                WxLog.d(TAG, "getConversationByUserId prefix=" + (presenter != null ? presenter.getLoginToken() : null));
                if (presenter != null) {
                    // The key is the login token followed by the user id.
                    return presenter.getState().findConversationById(presenter.getLoginToken() + userId);
                }
            }

            return null;
        }
    }

    @Override
    public YWConversationCreater getConversationCreater() {
        return conversationCreater;
    }

    @Override
    public List getConversationList() {
        // Gives null, not an empty list, while no presenter is attached.
        return presenter != null ? presenter.getState().getConversationList() : null;
    }

    @Override
    public com.alibaba.mobileim.conversation.YWConversation getCustomConversation(String customIdentify) {
        // Custom conversation ids are "custom" followed by the identifier.
        return getConversationByConversationId("custom" + customIdentify);
    }

    @Override
    public void markAllReaded() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("markAllReaded 方法必须在UI线程调用");
        } else {
            WxLog.i(TAG, "markAllReaded");
            if (presenter != null) {
                presenter.getState().refreshConversations();
            }

        }
    }

    @Override
    public void markReaded(com.alibaba.mobileim.conversation.YWConversation conversation) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("markReaded 方法必须在UI线程调用");
        } else {
            if (conversation != null) {
                WxLog.i(TAG, "markReaded");
                if (presenter != null) {
                    ((ConversationPresenter) conversation).markReaded();
                }
            }

        }
    }

    @Override
    public void removeConversationListener(IYWConversationListener listener) {
        if (listener != null) {
            WxLog.i(TAG, "removeConversationListener");
            if (presenter != null) {
                presenter.getState().removeConversationListener(listener);
            }

            conversationListeners.remove(listener);
        }
    }

    @Override
    public void removePushListener(IYWPushListener listener) {
        if (listener != null) {
            WxLog.i(TAG, "removePushListener");
            if (presenter != null) {
                presenter.getState().removePushListener(listener);
            }

            pushListeners.remove(listener);
        }
    }

    @Override
    public void removeTopConversation(com.alibaba.mobileim.conversation.YWConversation conversation) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("removeTopConversation 方法必须在UI线程调用");
        } else {
            if (conversation != null && presenter != null) {
                presenter.getState().setConversationTop(conversation, false, null);
            }

        }
    }

    @Override
    public void setTopConversation(com.alibaba.mobileim.conversation.YWConversation conversation) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("setTopConversation 方法必须在UI线程调用");
        } else {
            if (conversation != null && presenter != null) {
                presenter.getState().setConversationTop(conversation, true, null);
            }

        }
    }

    @Override
    public boolean updateOrCreateCustomConversation(YWCustomConversationUpdateModel customConversationUpdateModel) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new WXRuntimeException("getConversation 方法必须在UI线程调用");
        } else {
            // An empty identity or a missing presenter gives false without an update; a null model
            // throws NullPointerException.
            return !TextUtils.isEmpty(customConversationUpdateModel.getIdentity()) && presenter != null ? presenter.getState().updateCustomConversation(customConversationUpdateModel) : false;
        }
    }

    class ConversationCreaterImpl extends YWConversationCreater {
        final ConversationManagerImpl manager;

        ConversationCreaterImpl(ConversationManagerImpl manager) {
            super();
            this.manager = manager;
        }

        /**
         * Throws only in DEBUG builds; in other builds a missing presenter falls through to the
         * callers' own dereferences.
         */
        private void checkLoggedIn() {
        	//如果未初始化，则抛出异常
            if (manager.presenter == null && IMChannel.DEBUG) {
                throw new IllegalStateException("创建会话必须先调用登录");
            }
        }

        @Override
        public com.alibaba.mobileim.conversation.YWConversation createConversation(EServiceContact eServiceContact) {
            // A null contact throws NullPointerException here.
            int groupId = eServiceContact.groupId;
            String toId = eServiceContact.userId;
            if (TextUtils.isEmpty(toId)) {
                Log.e("YWConversationManagerImpl", "eServiceSetting userId is empty!");
                return null;
            } else {
                if (groupId > 0) {
                    // Runs before checkLoggedIn, so a missing presenter fails here with
                    // NullPointerException.
                    String key = manager.presenter.getUserId() + "---" + toId;
                    Integer oldgroupId = (Integer) manager.groupIds.get(key);
                    if (groupId != 0 && (oldgroupId == null || oldgroupId.intValue() != groupId)) {
                        StringBuilder sb = new StringBuilder(HttpChannel.getConversationNetworkSplitDomain());
                        // Unlike getConversation, the user id is sent unchanged and the parameter
                        // is spelled "groupId".
                        sb.append("fromId=").append(URLEncoder.encode(manager.presenter.getUserId()));
                        sb.append("&toId=").append(URLEncoder.encode("cntaobao" + toId));
                        sb.append("&groupId=").append(groupId);
                        HttpChannel.getInstance().asyncGetRequest(sb.toString(), null, new CreaterGroupCallback(this, key, groupId));
                    }
                }

                checkLoggedIn();
                return manager.openConversation("cnhhupan" + toId, YWConversationType.P2P);
            }
        }

        @Override
        public com.alibaba.mobileim.conversation.YWConversation createConversationIfNotExist(IYWContact contact) {
            checkLoggedIn();
            if (contact instanceof ContactImpl) {
                ContactImpl contactImpl = (ContactImpl) contact;
                // A stored prefix is used first; otherwise one is derived from the app key and
                // saved on the contact.
                if (!TextUtils.isEmpty(contactImpl.getPrefix())) {
                    return manager.openConversation(contactImpl.getPrefix() + contactImpl.getUserId(), YWConversationType.P2P);
                } else {
                    String prefix = AppKeyUtil.getPrefix(contactImpl.getAppKey());
                    if (!TextUtils.isEmpty(prefix)) {
                        com.alibaba.mobileim.conversation.YWConversation conversation = manager.openConversation(prefix + contactImpl.getUserId(), YWConversationType.P2P);
                        contactImpl.setPrefix(prefix);
                        return conversation;
                    } else {
                        // No prefix can be derived from the app key, so null is returned.
                        WxLog.e(ConversationManagerImpl.TAG, "appKey错误，请仔细检查appKey");
                        return null;
                    }
                }
            } else {
                // Contacts of other types use the current login token as their prefix.
                return manager.openConversation(manager.presenter.getLoginToken() + contact.getUserId(), YWConversationType.P2P);
            }
        }

        @Override
        public com.alibaba.mobileim.conversation.YWConversation createConversationIfNotExist(String userId) {
            checkLoggedIn();
            return manager.openConversation(manager.presenter.getLoginToken() + userId, YWConversationType.P2P);
        }

        @Override
        public com.alibaba.mobileim.conversation.YWConversation createTribeConversation(long tribeId) {
            checkLoggedIn();
            return manager.openConversation("tribe" + tribeId, YWConversationType.Tribe);
        }

        class CreaterGroupCallback implements IWxCallback {
            final ConversationCreaterImpl outer;
            final String conversationKey;
            final int groupId;

            CreaterGroupCallback(ConversationCreaterImpl outer, String key, int groupId) {
                this.outer = outer;
                conversationKey = key;
                this.groupId = groupId;
            }

            @Override
            public void onError(int code, String info) {
                Log.e("YWConversationManagerImpl", "onError:" + info);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object[] result) {
                Log.e("YWConversationManagerImpl", result == null ? null : result.toString());
                // The group id is recorded only on success, so after an error the next call sends
                // the request again.
                outer.manager.groupIds.put(conversationKey, groupId);
            }
        }
    }

    class GroupIdCallback implements IWxCallback {
        final ConversationManagerImpl manager;
        final String conversationKey;
        final int groupId;

        GroupIdCallback(ConversationManagerImpl manager, String key, int groupId) {
            this.manager = manager;
            conversationKey = key;
            this.groupId = groupId;
        }

        @Override
        public void onError(int code, String info) {
            Log.e("YWConversationManagerImpl", "onError:" + info);
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onSuccess(Object[] result) {
            Log.e("YWConversationManagerImpl", result == null ? null : result.toString());
            manager.groupIds.put(conversationKey, groupId);
        }
    }
}
