/*
 * Fetches the most recent chat message per sender for the given contacts and groups from the cloud
 * chat-log service, over the last 30 days. doRequest builds the parameters and then either posts
 * synchronously and parses the reply at once, or posts asynchronously with this task as listener,
 * so the reply text arrives in onSuccess. Both paths end in handleResponse, which passes the
 * result object to parseActors and reports a sender-to-last-message map or error 254.
 */
package com.alibaba.mobileim.channel.cloud.contact;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.common.CloudRequest;
import com.alibaba.mobileim.channel.cloud.itf.ChatLogRequestBuilder;
import com.alibaba.mobileim.channel.cloud.itf.CloudRequestParams;
import com.alibaba.mobileim.channel.cloud.sync.MessageParser;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentChatLogTask extends CloudRequest {
    private final static String logTag = RecentChatLogTask.class.getSimpleName();
    /**
     * Contact ids in the local form; doRequest converts each to the cloud form before joining
     * them.
     */
    private List userIds;
    private String[] groupIds;
    /**
     * When true the request carries the autoLog value "auto"; otherwise that parameter is not set.
     */
    private boolean autoLog;

    public RecentChatLogTask(WxAccount account, List userIds, String[] groupIds,
                             boolean autoLog, int reqCode, IWxCallback callback) {
        super(account, reqCode, callback);
        this.autoLog = autoLog;
        this.userIds = userIds;
        this.groupIds = groupIds;
    }

    /**
     * Maps each sender from the result's msgs array to the last message parsed for it, which is
     * the end of the list MessageParser.parseMessagesByUser built in array order. A missing or
     * empty actor field gives an empty map, and senders with empty lists are left out.
     */
    private Map parseActors(JSONObject jResult) {
        Map result = new HashMap();
        String actor = "";

        try {
            actor = jResult.getString("actor");
        } catch (JSONException e) {
            WxLog.e("WxException", e.getMessage(), e);
        }

        if (!TextUtils.isEmpty(actor)) {

            Map messageMap = MessageParser.parseMessagesByUser(jResult, channel.getAccountId());
            Iterator entries = messageMap.entrySet().iterator();
            Entry entry;

            while (entries.hasNext()) {
                entry = (Entry) entries.next();
                String target = (String) entry.getKey();
                if (AccountUtils.isCnTaobaoUserId(target)) {
                    target = AccountUtils.tbIdToHupanId(target);
                }
                List messages = (List) entry.getValue();
                if (messages != null && messages.size() > 0) {
                    result.put(target, messages.get(messages.size() - 1));
                }
            }
        }
        return result;
    }

    /**
     * Only retCode 0 reaches the callback's onSuccess; any other code or malformed JSON ends in
     * onError(254).
     */
    private void handleResponse(byte[] response) {
        String strRes = parseResponse(response);
        try {
            JSONObject jObj = new JSONObject(strRes);
            if (jObj.getInt("retCode") == 0) {

                JSONObject jResult = jObj.getJSONObject("result");

                Map result = parseActors(jResult);

                if (callback != null) {
                    callback.onSuccess(result);
                }
                // Returning here keeps a successful reply from also falling through to the error
                // report.
                return;
            }
            WxLog.d(logTag, strRes);
        } catch (JSONException e) {
            WxLog.w(logTag, e);
            WxLog.e("WxException", e.getMessage(), e);
        }

        onError(254, "");

    }

    @Override
    protected void doRequest(boolean syncRequest) {

        // Joins the converted ids with commas and removes the trailing one, so [a, b] becomes
        // "A,B" with A and B the converted ids; an empty list leaves an empty actors string.
        StringBuilder actorBuilder = new StringBuilder();
        for (String userId : (List<String>) userIds) {
            actorBuilder.append(AccountUtils.hupanIdToTbId(userId)).append(",");
        }

        if (actorBuilder.length() > 0) {
            actorBuilder.replace(actorBuilder.length() - 1, actorBuilder.length(), "");
        }

        String userId = getTbAccountId();
        String strGroupIds = "";
        if (groupIds != null) {
            strGroupIds = TextUtils.join(",", groupIds);

        }

        // Server time is in milliseconds, so this is seconds; the window runs from 30 * 24 * 3600
        // = 2592000 seconds earlier up to now.
        long stime = channel.getServerTime() / 1000;
        long rightInterval = stime;
        long leftIntervl = rightInterval - 30 * 24 * 3600;

        ChatLogRequestBuilder builder = new ChatLogRequestBuilder();

        // A RemoteException here is logged and the request is still sent with the parameters set
        // so far.
        try {
            builder.setAuth(account.getCloudToken(), stime, userId);
            ((CloudRequestParams) builder).setUniqKey(account.getCloudUniqKey());
        } catch (RemoteException e) {
            WxLog.e("WxException", e.getMessage(), e);
        }
        builder.setTimestamp(stime);
        ((CloudRequestParams) builder).setUserId(userId);
        builder.setFlag(1);
        builder.setGroupIds(strGroupIds);
        builder.setMode(1);
        builder.setEndTime(rightInterval);
        builder.setStartTime(leftIntervl);
        builder.setActors(actorBuilder.toString());
        if (autoLog) {
            builder.setAutoLog("auto");
        }

        String url = HttpChannel.getCloudBaseUrl() + "imcloud/chat/log/rcntlog";

        if (syncRequest) {
            byte[] response = HttpChannel.getInstance().syncPostRequest(url, builder.getParams());
            handleResponse(response);
        } else {
            HttpChannel.getInstance().asyncPostRequest(url, builder.getParams(), this);
        }
    }

    @Override
    protected int getCommandCode() {
        throw new WXRuntimeException("just for debug");
    }

    @Override
    public void onSuccess(Object... arg0) {
        // The asynchronous reply must be exactly one String argument; a wrong count or a null
        // string reports error 11.
        if (arg0 == null || arg0.length != 1) {
            this.onError(11, "");
            return;
        }

        String strRes = (String) arg0[0];
        if (strRes != null) {
            handleResponse(strRes.getBytes());
        } else {
            this.onError(11, "");
        }
    }

}
