/*
 * Fetches recent messages for several peer conversations in one request and reports them per user.
 * doRequest builds one BatchP2pRequest from the requests map and the limit and sends it over TCP
 * or HTTP. Replies come back inline or through onSuccess and are parsed by parseBatchP2pResponse
 * for TCP or parseBatchResponse for HTTP. On success the caller gets a time bound, maps of
 * messages and next keys keyed by user id, and the reply size in bytes. A 60-second timer sets
 * cancelled and reports error 9, and the flag is checked before parsing and before reporting
 * success.
 */
package com.alibaba.mobileim.channel.cloud.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.common.CloudRequest;
import com.alibaba.mobileim.channel.cloud.common.CloudSender;
import com.alibaba.mobileim.channel.cloud.common.RequestTimer;
import com.alibaba.mobileim.channel.cloud.itf.BatchP2pRequest;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchP2pSyncTask extends CloudRequest {
    /**
     * Passed unchanged to BatchP2pRequest, which decides how the entries are sent.
     */
    private Map requests;
    private int limit;
    /**
     * Set only by timeoutTask; once true, replies are ignored.
     */
    boolean cancelled;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Calls callback without a null check, so this task needs a non-null callback.
     */
    private Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            cancelled = true;
            callback.onError(9, "");
        }
    };

    public BatchP2pSyncTask(WxAccount account, Map requests, int type, int size, IWxCallback callback) {
        super(account, type, callback);
        this.requests = requests;
        cancelled = false;
        limit = size;
    }

    @Override
    public void startRequest() {
        // The timer is armed before the request starts, so a reply that never comes still ends
        // with error 9.
        handler.postDelayed(timeoutTask, 60 * 1000);
        super.startRequest();
    }

    @Override
    protected int getCommandCode() {
        // Command code used for the TCP send in doRequest.
        return 4106;
    }

    @Override
    protected void doRequest(boolean sync) {
        if (cancelled) {
            return;
        }
        // Measures the time from sending to onSuccess, where the elapsed time is logged.
        timer = new RequestTimer("syncBatchP2pMessages", isUseTcp());
        timer.start();
        // The TCP request carries no timestamp or signature; the HTTP request adds the server time
        // in seconds, a signature and the uniq key.
        if (isUseTcp()) {
            BatchP2pRequest request = new BatchP2pRequest();
            request.setAccountId(getTbAccountId());
            request.setLimit(limit);
            request.setRequests(requests);
            CloudSender.sendRequest(channel, this, getCommandCode(), request.toTcpBody());
        } else {
            String accountId = getTbAccountId();
            long time = channel.getServerTime() / 1000;
            BatchP2pRequest request = new BatchP2pRequest();
            request.setAccountId(accountId);
            request.setTimestamp(time);
            request.setLimit(limit);
            request.setRequests(requests);
            try {
                request.sign(account.getCloudToken(), time, accountId);
                request.setUniqKey(account.getCloudUniqKey());
            } catch (RemoteException e) {
                // A RemoteException is only printed, and the request is still sent.
                e.printStackTrace();
            }
            if (sync) {
                byte[] result = HttpChannel.getInstance().syncPostRequest(
                        HttpChannel.getCloudBaseUrl() + "imcloud/chat/log/batchex", request.toPostBody());
                // Sync HTTP parses inline; async HTTP delivers the reply to onSuccess.
                parseResponse2(result);
            } else {
                HttpChannel.getInstance().asyncPostRequest(
                        HttpChannel.getCloudBaseUrl() + "imcloud/chat/log/batchex", request.toPostBody(), this);
            }
        }
    }

    @Override
    public void onSuccess(Object... values) {
        if (cancelled) {
            return;
        }
        if (timer != null) {
            timer.logElapsed();
        }
        if (values != null && values.length == 1) {
            String msg = (String) values[0];
            if (msg != null) {
                parseResponse2(msg.getBytes());
                return;
            } else {
                WxLog.d(TAG, msg);
            }
        }
        // A reply that is not a single non-null string ends as error 0.
        onError(0, "");
    }

    /**
     * The two transports return different shapes: "code", "items" and "next_key" over TCP versus
     * "retCode", "msgs" and "nextKey" over HTTP.
     */
    private void parseResponse2(byte[] result) {
        if (isUseTcp()) {
            parseBatchP2pResponse(result);
        } else {
            parseBatchResponse(result);
        }
    }

    private void parseBatchResponse(byte[] result) {
        if (cancelled) {
            return;
        }
        // dataSize is the raw reply length, taken before decoding.
        int dataSize = result.length;
        String msg = parseResponse(result);
        WxLog.d(TAG, "dev.user " + msg);
        if (msg != null) {
            try {
                JSONObject object = new JSONObject(msg);
                if (object != null) {
                    int code = object.getInt("retCode");
                    if (code == 0) {
                        Map<String, List> messagesMap = new HashMap<String, List>();
                        Map<String, String> nextKeyMap = new HashMap<String, String>();
                        JSONObject result1 = object.getJSONObject("result");
                        // Over HTTP both the time bound and the own account id come from the
                        // reply.
                        long timeBound = result1.getLong("timestamp");
                        String selfAccountId = result1.getString("actor");
                        JSONArray msgs = result1.getJSONArray("msgs");
                        int size = msgs.length();
                        for (int i = 0; i < size; i++) {
                            // A non-object entry yields null, and the next getString then throws;
                            // the generic catch turns that into error 0.
                            JSONObject msgObject = msgs.optJSONObject(i);
                            String userId = msgObject.getString("uid");
                            String nextKey = msgObject.getString("nextKey");
                            List messages = MessageParser.parseRecords(msgObject, selfAccountId,
                                    userId);
                            // If a uid appears twice, the later entry replaces the earlier one in
                            // both maps.
                            messagesMap.put(userId, messages);
                            nextKeyMap.put(userId, nextKey);
                        }
                        if (cancelled) {
                            return;
                        }
                        handler.removeCallbacks(timeoutTask);
                        callback.onSuccess(timeBound, messagesMap, nextKeyMap, dataSize);
                    } else {
                        // If shouldRetry started a new token request, the task waits for it;
                        // otherwise it reports error 0, and type 2 also records the raw reply as
                        // event 24207.
                        if (shouldRetry(code)) {
                            return;
                        }
                        isTokenExpired();
                        if (type == 2) {
                            TBS.Ext.commitEvent(24207, 0, msg, "0");
                        }
                    }

                }
            } catch (JSONException e) {
                isTokenExpired();
            } catch (Exception e) {
                isTokenExpired();
            }
        }

    }

    private void parseBatchP2pResponse(byte[] result) {
        if (cancelled) {
            return;
        }
        try {
            int dataSize = result.length;
            String msg = new String(result);
            WxLog.d(TAG, "dev.user " + msg);
            JSONObject object = new JSONObject(msg);
            if (object != null) {
                int code = object.getInt("code");
                if (code == 0) {
                    // 请求成功
                    Map<String, List> messagesMap = new HashMap<String, List>();
                    Map<String, String> nextKeyMap = new HashMap<String, String>();
                    JSONObject result1 = object.getJSONObject("result");
                    // Over TCP the own id and the time bound come from the channel; the bound is
                    // the server time in seconds.
                    String selfAccountId = channel.getAccountId();
                    long timeBound = channel.getServerTime() / 1000;
                    JSONArray msgs = result1.getJSONArray("items");
                    int size = msgs.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject msgObject = msgs.optJSONObject(i);
                        String userId = msgObject.getString("uid");
                        String nextKey = msgObject.getString("next_key");
                        List messages = MessageParser.parseRecords(msgObject, selfAccountId, userId);
                        messagesMap.put(userId, messages);
                        nextKeyMap.put(userId, nextKey);
                    }
                    if (cancelled) {
                        return;
                    }
                    handler.removeCallbacks(timeoutTask);
                    callback.onSuccess(timeBound, messagesMap, nextKeyMap, dataSize);
                } else {
                    if (shouldRetry(code)) {
                        return;
                    }
                    isTokenExpired();
                    if (type == 2) {
                        TBS.Ext.commitEvent(24207, 0, msg, "0");
                    }
                }
            }
        } catch (JSONException e) {
            isTokenExpired();
        } catch (Exception e) {
            isTokenExpired();
        }
    }

    /**
     * Checks nothing: it only cancels the timer and reports error 0 with a null message.
     */
    private void isTokenExpired() {
        handler.removeCallbacks(timeoutTask);
        callback.onError(0, null);
    }

    /**
     * For codes 51001/51003 it calls requestToken while the incremented retryCount stays below 3,
     * and true means a retry is in flight.
     */
    private boolean shouldRetry(int code) {
        if (code == 51001 || code == 51003) {
            if (++retryCount < 3) {
                requestToken();
                return true;
            }
        }
        return false;
    }
}
