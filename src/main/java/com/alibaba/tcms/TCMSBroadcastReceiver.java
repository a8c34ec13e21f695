/*
 * Handles push-related broadcasts. For the push action, onReceive reads the message type from the
 * intent through XPushManager and picks a branch. Most branches first commit a tracking event and
 * then act: notice payloads go to a PushTypeMessageRunnable on a new thread, custom data goes to
 * the PushListener, URLs are opened, the client id is stored or cleared, service status is
 * reported, or ComponentRegistry lifecycle listeners are started or stopped. Package-removed and
 * package-replaced actions fan out to the registered PackageListeners. PushContext supplies the
 * shared listener, and the client id lives under push_client_id_key in the default
 * SharedPreferences.
 */
package com.alibaba.tcms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.tcms.notice.NoticeVO;
import com.alibaba.tcms.registry.ComponentRegistry;
import com.alibaba.tcms.registry.LifecycleListener;
import com.alibaba.tcms.registry.PackageListener;
import com.alibaba.tcms.track.EventTrackManager;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.tcms.utils.SDKUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理push广播,包括处理push消息
 *
 */
public class TCMSBroadcastReceiver extends BroadcastReceiver {
    protected static final String TAG = TCMSBroadcastReceiver.class.getSimpleName();

    /**
     * onReceive runs on the main thread and returns nothing. A null or empty action, an empty
     * message type or an unrecognised type does nothing. Tracking events are committed before the
     * matching user-facing work, so a failure in that work does not undo the report.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(!TextUtils.isEmpty(action)){
            // This is looked up for every action, but only the push branch uses it, as the last
            // argument of each commitEvent call.
            String appKey = SDKUtils.getAppMeta(context, "appkey");
            // One Properties object is shared, and each branch that fills it clears it first, so
            // no property carries over between uses.
            Properties props = new Properties();
            if(action.equals("com.alibaba.tcms.TCMSRECEIVER")){
                //处理push消息
                String data = XPushManager.getInstance().getMessage(intent);
                String type = XPushManager.getInstance().getMessageType(intent);
                long msgId = XPushManager.getInstance().getMessageId(intent);
                // A missing type stops handling here, and no tracking event is sent.
                if(TextUtils.isEmpty(type)){
                    PushLog.i(TAG, "receive type is empty!");
                }else if(type.equals("NOTICE_TYPE")){//onPushNoticeData
                    PushLog.d(TAG, "begin---NOTICE_TYPE---data:" + data);
                    if(TextUtils.isEmpty(data)){
                        PushLog.i(TAG, "data is empty!");
                    }else {
                        String eventId = null;
                        Integer ack = null;
                        int  pushType = 0;
                        String pushData = null;
                        try {
                            JSONObject jsons = new JSONObject(data);
                            // type is mandatory. If it is absent or not an int, getInt throws
                            // JSONException, which is logged and ends onReceive before any event
                            // is committed. data, ack and eventid are optional and stay null when
                            // missing.
                            pushType = jsons.getInt("type");
                            if (jsons.has("data")) {
                                pushData = jsons.getString("data");
                            }
                            if (jsons.has("ack")) {
                                ack = jsons.getInt("ack");
                            }
                            if (jsons.has("eventid")) {
                                eventId = jsons.getString("eventid");
                            }

                        } catch (JSONException e) {
                            PushLog.e(TAG, e);
                            return;
                        }
                        //通知后台回调数据
                        props.clear();
                        props.setProperty("appname", context.getPackageName());
                        // The delivery flag is true only when ack is present and positive:
                        // {"ack":1} gives true, while {"ack":0} or no ack gives false. msgId + ""
                        // turns the long id into its decimal string.
                        EventTrackManager.getEventTrack().commitEvent("3",null,msgId+"",eventId,null,props
                                ,ack!=null&&ack > 0,appKey);

                        //处理业务push消息
                        new Thread(new PushTypeMessageRunnable(this, pushType , context,msgId,eventId,ack,appKey,pushData)).start();
                    }
                }else if(type.equals("DATA_TYPE")){//onPushCustomData
                    PushLog.d(TAG, "begin---DATA_TYPE---data:" + data);
                    if(TextUtils.isEmpty(data)){
                        PushLog.i(TAG, "data is empty!");
                    }else {
                        // Unlike NOTICE_TYPE, eventId and ack come from intent extras rather than
                        // the payload. A missing ack extra reads as 0, which makes the flag below
                        // false.
                        String eventId = intent.getStringExtra("xpush_event_id");
                        int ack = intent.getIntExtra("xpush_ack", 0);
                        //通知后台回调数据
                        props.clear();
                        props.setProperty("appname",context.getPackageName());
                        EventTrackManager.getEventTrack().commitEvent("4",null,msgId + "",eventId,null,props,ack > 0,appKey);
                        // This runs synchronously, so the listener's onCustomPushData executes on
                        // the broadcast thread.
                        processPushData(context, data);
                    }
                }else if(type.equals("URL_VIEW_TYPE")){//onPushURLView
                    PushLog.d(TAG, "begin---URL_VIEW_TYPE---data:" + data);
                    if(TextUtils.isEmpty(data)){
                        PushLog.i(TAG, "data is empty!");
                    }else {
                        String eventId = intent.getStringExtra("xpush_event_id");
                        int ack = intent.getIntExtra("xpush_ack", 0);
                        //通知后台回调数据
                        EventTrackManager.getEventTrack().commitEvent("4",null,msgId + "",eventId,null,null,ack > 0,appKey);
                        // The whole payload is parsed as a URI and opened with ACTION_VIEW.
                        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an
                        // Activity, and starting an activity from such a context requires it.
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                }else if(type.equals("XPUSH_NOTICE_CLEAR")){//onPushNoticeClear
                    PushLog.d(TAG, "begin---XPUSH_NOTICE_CLEAR");
                    String appName = intent.getStringExtra("xpush_app_name");
                    // The clear event is reported only when the broadcast names this app's own
                    // package; otherwise nothing happens.
                    if(!TextUtils.isEmpty(appName) && context.getPackageName().equals(appName)){
                        String eventId = intent.getStringExtra("xpush_event_id");
                        int ack = intent.getIntExtra("xpush_ack", 0);
                        //通知后台回调数据
                        EventTrackManager.getEventTrack().commitEvent("18",null,msgId + "",eventId,null,null,ack > 0,appKey);
                    }
                }else if(type.equals("com.alibaba.tcms.status.DISABLE")){//onPushServerDisable
                    PushLog.d(TAG, "begin---com.alibaba.tcms.status.DISABLE");
                    // The listener callbacks for disable and enable live in notifyServiceDisable
                    // and notifyServiceEnable, and enable also starts a client id refresh.
                    notifyServiceDisable();
                }else if(type.equals("com.alibaba.tcms.status.ENABLE")){//onPushServerEnable
                    PushLog.d(TAG, "begin---com.alibaba.tcms.status.ENABLE");
                    notifyServiceEnable();
                }else if(type.equals("com.alibaba.tcms.channel.CONNECTIONED")){//重启所有相关组件
                    String channelKey = intent.getStringExtra("push_channel_key");
                    PushLog.d(TAG, "begin---com.alibaba.tcms.channel.CONNECTIONED---with channel key:"+channelKey);
                    // An empty channel key is ignored. "ALL" calls onStart on every registered
                    // listener, while any other key starts only the listener stored under it, and
                    // an unknown key does nothing. For example, "ALL" with two registered
                    // listeners gives two onStart calls.
                    if(!TextUtils.isEmpty(channelKey)){
                        Map<String, LifecycleListener> listeners = ComponentRegistry.getInstance().getListeners();
                        if("ALL".equals(channelKey)){//启动所有channel
                            Collection<LifecycleListener> values = listeners.values();
                            if(values != null && !values.isEmpty()){
                                for(LifecycleListener l : values){
                                    // Null map values are skipped rather than invoked.
                                    if(l != null){
                                        l.onStart();
                                    }
                                }
                            }
                        }else{//启动指定channel
                            LifecycleListener lifecycleListener = listeners.get(channelKey);
                            if(lifecycleListener != null){
                                lifecycleListener.onStart();
                            }
                        }
                    }
                }else if(type.equals("com.alibaba.tcms.channel.CONNECTIONFAILS")){//关闭所有相关组件
                    String channelKey = intent.getStringExtra("push_channel_key");
                    PushLog.d(TAG, "begin---com.alibaba.tcms.channel.CONNECTIONFAILS---with channel key:"+channelKey);
                    // This mirrors the CONNECTIONED branch but calls onStop: "ALL" stops every
                    // non-null registered listener, and any other key stops only its own listener.
                    if(!TextUtils.isEmpty(channelKey)){
                        Map<String, LifecycleListener> listeners = ComponentRegistry.getInstance().getListeners();
                        if("ALL".equals(channelKey)){//关闭所有channel
                            Collection<LifecycleListener> values = listeners.values();
                            if(values != null && !values.isEmpty()){
                                for(LifecycleListener l : values){
                                    if(l != null){
                                        l.onStop();
                                    }
                                }
                            }
                        }else{//关闭指定channel
                            LifecycleListener lifecycleListener = listeners.get(channelKey);
                            if(lifecycleListener != null){
                                lifecycleListener.onStop();
                            }
                        }
                    }
                }else if(type.equals("com.alibaba.tcms.DEVICE_INVALID")){//onOldDeviceIdInvalid
                    // Clears the stored device id through PersistManager and the client id in the
                    // default SharedPreferences by writing empty strings rather than removing the
                    // keys. It then calls notifyDeviceIdInvalid, which is protected and has an
                    // empty body in this class.
                    PushLog.d(TAG, "begin---com.alibaba.tcms.DEVICE_INVALID");
                    //clear deviceId
                    PersistManager.getInstance().putString(context.getApplicationContext(), "push_device_id_key_v1", "");
                    // clear ClientId
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("push_client_id_key", "");
                    // commit writes synchronously and returns only after the write, so the cleared
                    // value is stored before notifyDeviceIdInvalid runs.
                    editor.commit();
                    notifyDeviceIdInvalid();
                }else if(type.equals("com.alibaba.tcms.CLIENTID_UPDATE")){//onClientIDUpdate
                    PushLog.d(TAG, "begin---com.alibaba.tcms.CLIENTID_UPDATE---clientID:"+data);
                    if(TextUtils.isEmpty(data)){
                        PushLog.i(TAG, "data is empty!");
                    }else {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                        SharedPreferences.Editor editor = preferences.edit();
                        // Stores the new id under push_client_id_key and commits event "19" with
                        // the flag always true. notifyClientIdUpdate then passes the id on to the
                        // PushListener.
                        editor.putString("push_client_id_key", data);
                        editor.commit();
                        EventTrackManager.getEventTrack().commitEvent("19",null,msgId + "",null,null,null,true,appKey);
                        notifyClientIdUpdate(context, data);
                    }
                }
            }else if(action.equals(Intent.ACTION_PACKAGE_FULLY_REMOVED)){
                //app removed
                String pkg = intent.getDataString();
                PushLog.i(TAG, "remove app:"+pkg);
                if(!TextUtils.isEmpty(pkg)){
                    // getDataString gives a value such as package:com.example.app, and replacing
                    // the prefix leaves com.example.app.
                    pkg = pkg.replace("package:", "");
                    // This is checked again because a bare "package:" becomes empty after
                    // stripping.
                    if(!TextUtils.isEmpty(pkg)){
                        Collection<PackageListener> handlers = ComponentRegistry.getInstance().getReceivers();
                        if(handlers != null && !handlers.isEmpty()){
                            for(PackageListener h : handlers){
                                h.onPackageRemoved(context, pkg);
                            }
                        }
                    }
                }
            }else if(action.equals(Intent.ACTION_PACKAGE_REPLACED)){
                //app updated
                String pkg = intent.getDataString();
                PushLog.i(TAG, "replaced app:"+pkg);
                if(!TextUtils.isEmpty(pkg)){
                    // The same prefix stripping as the removal branch is applied, and each
                    // registered PackageListener then gets onPackageReplaced with the name.
                    pkg = pkg.replace("package:", "");
                    Collection<PackageListener> handlers = ComponentRegistry.getInstance().getReceivers();
                    if(handlers != null && !handlers.isEmpty()){
                        for(PackageListener h : handlers){
                            h.onPackageReplaced(context, pkg);
                        }
                    }
                }
            }
        }
    }

    /**
     * push service is finalise enable
     *
     */
    protected void notifyServiceEnable(){
        // With a listener set, this first reports the enabled status and then fetches the client
        // id on a new thread. ClientIdUpdater calls onClientIdUpdate only for a successful,
        // non-empty result, on that thread.
        PushLog.d(TAG, "notifyServiceEnable------");
        PushListener pushListener = PushContext.getInstance().getPushListener();
        if(pushListener != null){
            pushListener.onServiceStatus(true);
            //refresh client id after service is enable
            new Thread(new ClientIdUpdater(this, pushListener)).start();
        }else{
            PushLog.d(TAG, "notifyServiceEnable listener is empty");
        }
    }

    /**
     * push service is disable
     *
     */
    protected void notifyServiceDisable(){
        PushLog.d(TAG, "notifyServiceDisable------");
        // Reports false to the listener. Unlike the enable path, it starts no client id refresh.
        PushListener pushListener = PushContext.getInstance().getPushListener();
        if(pushListener != null){
            pushListener.onServiceStatus(false);
        }else{
            PushLog.d(TAG, "notifyServiceDisable listener is empty");
        }
    }

    /**
     * device ID is invalid
     *
     */
    protected void notifyDeviceIdInvalid(){
    }

    /**
     * notify update ClientId
     *
     */
    protected void notifyClientIdUpdate(Context context, String data){
        // Nothing is stored or delivered when no listener is set or data is empty. Otherwise the
        // id is committed to the default preferences of the given context and then passed to
        // onClientIdUpdate.
        PushListener pushListener = PushContext.getInstance().getPushListener();
        if(pushListener != null && !TextUtils.isEmpty(data)){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("push_client_id_key", data);
            editor.commit();
            pushListener.onClientIdUpdate(data);
        }
    }

    /**
     * Parses notice JSON into a NoticeVO. content is required, and title, action, icon,
     * notifyTime, vibrate and tong are read only when present. vibrate and tong map any nonzero
     * int to true, so {"content":"hi","vibrate":2} gives vibrate true and leaves tip at its
     * default. A missing content or any type mismatch throws JSONException, and the method then
     * returns null rather than a partly filled object.
     */
    final NoticeVO convert2Obj(String noticeJson){
        NoticeVO noticeVO = null;
        try {
            JSONObject json = new JSONObject(noticeJson);
            noticeVO = new NoticeVO();
            noticeVO.content = json.getString("content");
            if(json.has("title")){
                noticeVO.title = json.getString("title");
            }
            if(json.has("action")){
                noticeVO.action = json.getString("action");
            }
            if(json.has("icon")){
                noticeVO.iconUrl = json.getString("icon");
            }
            if(json.has("notifyTime")){
                noticeVO.notifyTime = json.getLong("notifyTime");
            }
            if(json.has("vibrate")){
                noticeVO.vibrate = json.getInt("vibrate") == 0 ? false : true;
            }
            if(json.has("tong")){
                noticeVO.tip = json.getInt("tong") == 0 ? false : true;
            }
        } catch (JSONException e) {
            return null;
        }
        return noticeVO;
    }

    /**
     * The handler is looked up on every call, and with no MessageHandler registered the message is
     * dropped silently.
     */
    protected void processPushTypeMessage(Context context, int pushType, String pushData){
        MessageHandler messageHandler = MessageHandlerManager.getInstance().getMessageHandler();
        if(messageHandler != null){
            messageHandler.handleMessage(context, pushType, pushData);
        }
    }

    /**
     * 处理app自定义push消息
     *
     */
    protected void processPushData(Context context, String data){
        Log.i(TAG, "begin---onCustomPushData---");
        // With no PushListener, the custom data is only logged and is not kept for later delivery.
        PushListener pushListener = PushContext.getInstance().getPushListener();
        if(pushListener !=null){
            pushListener.onCustomPushData(context, data);
        }else{
            Log.i(TAG, "push listener is empty. pls check!");
        }
    }

}
