/*
 * Fetches the remote configuration JSON on a worker thread that ConfigStore.syncConfig starts, and
 * copies each field it recognises into that store. The fetch timestamp is written as soon as any
 * response arrives and before parsing starts. Most keys are written only when present, so earlier
 * or default values stay as they were. The splash entry also depends on the account's server time,
 * while the image regex cache and the hint flag are recomputed on every parse that gets that far.
 */
package com.alibaba.mobileim.gingko.presenter.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.cloud.sync.ImageUrlRegexCache;
import com.alibaba.mobileim.channel.util.WxLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the store it writes to and the Context that every store call needs.
 */
class ConfigFetchTask implements Runnable {
    final ConfigStore store ;
    final Context context ;

    ConfigFetchTask(ConfigStore store,Context context){
        this.store = store ;
        this.context = context ;
    }
    @Override
    public void run() {
        byte[] response = HttpChannel.getInstance().syncRequestResource(HttpChannel.getWxConfiURL());
        // With a null response the timestamp is left alone, so the next syncConfig still sees an
        // old value and schedules another fetch.
        if (null==response) return ;

        // Because this is stored before parsing, a body that fails to parse still counts as a
        // fetch for the 24-hour check in syncConfig.
        store.setLong(context, "internal_config_timestamp", System.currentTimeMillis());
        // Decodes the bytes with the platform default charset.
        String json = new String(response);
        if (IMChannel.DEBUG) {
            WxLog.d(ConfigStore.TAG, "asyncUpdateConfig:"+json);
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Threshold values go through setInt under the bare key, which is the key getInt2
            // reads back.
            if(jsonObject.has(ConfigStore.BroadcastReceiverMaxLimite)){
                store.setInt(context,ConfigStore.BroadcastReceiverMaxLimite,jsonObject.getInt(ConfigStore.BroadcastReceiverMaxLimite));
            }
            if(jsonObject.has(ConfigStore.PublicFeedsRequestPageSize)){
                store.setInt(context,ConfigStore.PublicFeedsRequestPageSize,jsonObject.getInt(ConfigStore.PublicFeedsRequestPageSize));
            }
            if(jsonObject.has(ConfigStore.PublicFeedsRequestTimeInterval)){
                store.setInt(context, ConfigStore.PublicFeedsRequestTimeInterval, jsonObject.getInt(ConfigStore.PublicFeedsRequestTimeInterval));
            }

            // The Raw setters write the key unchanged, while setString and setBoolean add the
            // account id to it.
            if (jsonObject.has("PublicAudioMsgEnable")) {
                store.setBooleanRaw(context, "PublicAudioMsgEnable", jsonObject.getBoolean("PublicAudioMsgEnable"));
            }
            if (jsonObject.has("PublicLocationMsgEnable")) {
                store.setBooleanRaw(context, "PublicLocationMsgEnable", jsonObject.getBoolean("PublicLocationMsgEnable"));
            }

            if (jsonObject.has("qrHost")) {
                store.setStringRaw(context, "qrHost", jsonObject.getString("qrHost"));
            }
            if (jsonObject.has("qrPublicAccountHost")) {
                store.setStringRaw(context, "qrPublicAccountHost", jsonObject.getString("qrPublicAccountHost"));
            }
            if (jsonObject.has("AutoGetRecentContactInterval")) {
                store.setInt(context, "AutoGetRecentContactInterval", jsonObject.getInt("AutoGetRecentContactInterval"));
            }
            if (jsonObject.has("DisableBindPhone")) {
                store.setInt(context, "DisableBindPhone", jsonObject.getInt("DisableBindPhone"));
            }
            if (jsonObject.has("StatusInMsgListInterval")) {
                store.setInt(context, "StatusInMsgListInterval", jsonObject.getInt("StatusInMsgListInterval"));
            }
            if (jsonObject.has("StatusInChattingDlgInterval")) {
                store.setInt(context, "StatusInChattingDlgInterval", jsonObject.getInt("StatusInChattingDlgInterval"));
            }
            if (jsonObject.has("netCheckWhenLoginTimeOut")) {
                store.setInt(context, "netCheckWhenLoginTimeOut", jsonObject.getInt("netCheckWhenLoginTimeOut"));
            }
            if(jsonObject.has("ShareSignatureWhitelist")){
                store.setStringRaw(context, "ShareSignatureWhitelist", jsonObject.getString("ShareSignatureWhitelist"));
            }
            if (jsonObject.has("EnableChatHeadForAndroid")) {
                store.setInt(context, "EnableChatHeadForAndroid", jsonObject.getInt("EnableChatHeadForAndroid"));
            }
            if (jsonObject.has("ActivityStartTime")){
                store.setLong(context, "ActivityStartTime", jsonObject.getLong("ActivityStartTime"));
            }
            if (jsonObject.has("ActivityEndTime")){
                store.setLong(context, "ActivityEndTime", jsonObject.getLong("ActivityEndTime"));
            }
            // The splash is kept only while server time is before ActivityEndTime. For example,
            // with an end of 2000 and a server time of 1500 the URL is stored and a prefetch
            // starts, but with 2500 it is cleared to an empty string. Without
            // ActivitySplashForAndroid in the response the stored splash stays unchanged.
            if (jsonObject.has("ActivityEndTime") && jsonObject.has("ActivitySplashForAndroid")) {
                long endTime = jsonObject.getLong("ActivityEndTime");
                long currentTime = store.channel.getServerTime();
                if (currentTime < endTime){
                    store.setStringRaw(context, "ActivitySplashForAndroid", jsonObject.getString("ActivitySplashForAndroid"));
                    // prefetchImage downloads only valid URLs whose file is not already cached on
                    // external storage.
                    store.prefetchImage(jsonObject.getString("ActivitySplashForAndroid"));
                } else {
                    store.setStringRaw(context, "ActivitySplashForAndroid", "");
                }
            }

            // These values start empty, so a regex key missing from the response clears that
            // pattern in ImageUrlRegexCache while the stored preference keeps its old value.
            String cdnImageUrlRegex = "";
            String tribeImageUrlRegex = "";
            String mobileImImageUrlRegex = "";
            if(jsonObject.has("CdnImageUrlRegex")){
                cdnImageUrlRegex = jsonObject.getString("CdnImageUrlRegex");
                store.setStringRaw(context,"CdnImageUrlRegex",cdnImageUrlRegex);
            }
            if(jsonObject.has("TribeImageUrlRegex")){
                tribeImageUrlRegex = jsonObject.getString("TribeImageUrlRegex");
                store.setStringRaw(context,"TribeImageUrlRegex",tribeImageUrlRegex);
            }
            if(jsonObject.has("MobileImImageUrlRegex")){
                mobileImImageUrlRegex = jsonObject.getString("MobileImImageUrlRegex");
                store.setStringRaw(context,"MobileImImageUrlRegex",mobileImImageUrlRegex);
            }
            ImageUrlRegexCache.update(cdnImageUrlRegex, tribeImageUrlRegex, mobileImImageUrlRegex);
            //获取快捷短语更新时间戳
            if (jsonObject.has("ShortcutPhraseTimestamp")) {
                store.setInt(context, "ShortcutPhraseTimestamp", jsonObject.getInt("ShortcutPhraseTimestamp"));
            }

            // The hint and its flag use the setters that add the account id. The flag becomes true
            // only when a non-empty hint differs from the stored one (empty by default): stored
            // "a" and new "b" sets it, while the same text, empty text or a missing key resets it
            // to false.
            if (jsonObject.has("Hintcnplugin1")) {
                String oldHintStr = store.getStringOrDefault(context,"Hintcnplugin1", "");
                String newHintStr = jsonObject.getString("Hintcnplugin1");
                if(!oldHintStr.equals(newHintStr)&&!TextUtils.isEmpty(newHintStr))
                {
                    store.setString(context,"Hintcnplugin1", newHintStr);
                    store.setBoolean(context,"IfHintcnplugin1", true);
                }else{
                    store.setBoolean(context,"IfHintcnplugin1", false);
                }
            }else{
                store.setBoolean(context,"IfHintcnplugin1", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
