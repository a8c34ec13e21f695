/*
 * Reads and writes configuration values in the "ywPrefsTools" SharedPreferences file, going
 * through PrefsTools instead when PrefsTools.isAsync is set. The Raw, setInt, setLong and "2"
 * accessors use the key as given, whereas setString, setBoolean and getStringOrDefault append the
 * account id of the held WxAccount, so the two groups use different keys. syncConfig seeds
 * defaults when the file has no fetch timestamp, loads the cached image regexes and schedules
 * ConfigFetchTask, which writes its results back through these setters.
 */
package com.alibaba.mobileim.gingko.presenter.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.webkit.URLUtil;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.sync.ImageUrlRegexCache;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.PrefsTools;
import com.alibaba.mobileim.utility.Util;

import java.io.File;

/**
 * ywPrefsTools 配置存储
 */
public class ConfigStore implements ConfigReader {
    final static String TAG = ConfigStore.class.getSimpleName() ;
    /**
     * Supplies the account id for the suffixed keys, the server time used for splash expiry and
     * the account passed to file downloads.
     */
    WxAccount channel ;

    ConfigStore(WxAccount channel){
        this.channel = channel ;
    }

    /**
     * The cached file is named by WXUtil.getMD5FileName of the URL under Constants.rootPath, so
     * this existence check and FileDownloadTask use the same path. An invalid URL, unmounted
     * external storage or an existing file means no download starts.
     */
    void prefetchImage(final String src) {
        if (URLUtil.isValidUrl(src)) {
            final String name = WXUtil.getMD5FileName(src);
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = new File(Constants.rootPath, name);
                if (!file.exists()) {
                    WXThreadPoolMgr.getInstance().doAsyncRun(new FileDownloadTask(this, src, name));
                }
            }
        }
    }

    /**
     * Opened on first use and then reused, so the first Context passed decides which instance is
     * cached; mode 0 is MODE_PRIVATE.
     */
    private SharedPreferences prefs;
    private SharedPreferences getPrefs(Context context) {
        if (prefs != null) return prefs;
        prefs = context.getSharedPreferences("ywPrefsTools", 0);
        return prefs;
    }


    /**
     * 包含各种阈值
     * */
    public final static String BroadcastReceiverMaxLimite = "BroadcastReceiverMaxLimite";
    public final static String PublicFeedsRequestPageSize = "PublicFeedsRequestPageSize";
    public final static String PublicFeedsRequestTimeInterval = "PublicFeedsRequestTimeInterval";
    /**
     * A missing key reads as 0 instead of failing.
     */
    @Override
    public int getInt2(Context context, String key) {
        final int defVal = 0 ;
        return getIntOrDefault(context, key, defVal);
    }

    void syncConfig(Context context){
        // In the direct branch a missing timestamp reads as 0, so defaults are seeded only before
        // the first fetch succeeds.
        long timestamp = getLong2(context, "internal_config_timestamp");
        if (timestamp == 0) {//第一次取值时，初始化默认值
            setInt(context, BroadcastReceiverMaxLimite, 30);
            setInt(context, PublicFeedsRequestPageSize, 10);
            setInt(context, PublicFeedsRequestTimeInterval, 1800);
            setBooleanRaw(context, "PublicAudioMsgEnable", false);
            setBooleanRaw(context, "PublicLocationMsgEnable", false);
            setStringRaw(context, "qrHost", "qr.host.example");
            setStringRaw(context, "qrPublicAccountHost", "http://m.shop.example/channel/rgn/pub_account/");
            setInt(context, "AutoGetRecentContactInterval", 86400);//初始化拉取会话的间隔时间
            setInt(context, "DisableBindPhone", 0);
            setInt(context, "StatusInMsgListInterval", 3600);//初始化消息列表状态显示间隔
            setInt(context, "StatusInChattingDlgInterval", 300);//初始化聊天列表状态显示间隔
            setInt(context, "netCheckWhenLoginTimeOut", 1);//初始化登录超时是否检测网络，默认检测
            setStringRaw(context, "ShareSignatureWhitelist",
                    "9efc7d05b932f5f7dabe8ba243f45495,e24a952a4aff18c86f3c8b05ad04961f,3fc3f78fa2e0e99655f3a13e2bee7fe9,8ca618c94b2c45ea8e7a6424976d36aa");//初始化分享签名
        }
        // Loads the cached regexes in CDN, tribe, mobile order, as ConfigFetchTask does.
        ImageUrlRegexCache.update(getString2(context,"CdnImageUrlRegex"),getString2(context,"TribeImageUrlRegex")
                ,getString2(context,"MobileImImageUrlRegex"));
        // Fetches in DEBUG builds or once more than 24 hours (86,400,000 ms) have passed since the
        // stored timestamp, so a timestamp of 0 leads to a fetch at first launch.
        if(IMChannel.DEBUG|| System.currentTimeMillis() > timestamp + 24 * 60 * 60 * 1000){
            WXThreadPoolMgr.getInstance().doAsyncRun(new ConfigFetchTask(this,context));
        }
    }



    /**
     * Each setter uses PrefsTools when isAsync is set, and otherwise commits to the cached prefs,
     * which blocks until the write finishes.
     */
    public void setInt(Context context,String key,int value){
        if (PrefsTools.isAsync) {
            PrefsTools.setIntPrefs(context,key,value);
        }else{
            SharedPreferences.Editor e = getPrefs(context).edit();
            e.putInt(key,value);
            e.commit();
        }
    }
    public void setLong(Context context,String key,long value){
        if (PrefsTools.isAsync) {
            PrefsTools.setLongPrefs(context,key,value);
        }else{
            SharedPreferences.Editor e = getPrefs(context).edit();
            e.putLong(key,value);
            e.commit();
        }
    }
    // 按账号区分的键
    public void setString(Context context,String key,String value){
        Util.checkProcess();
        if (PrefsTools.isAsync) {
            // The account id is appended to the key, so Hintcnplugin1 for account id 42 is stored
            // as Hintcnplugin142.
            PrefsTools.setStringPrefs(context,key+channel.getAccountId(), value);
        }else{
            SharedPreferences.Editor e = getPrefs(context).edit();
            e.putString(key +channel.getAccountId(), value);
            e.commit();
        }
    }
    /**
     * Uses the same suffix as setString; ConfigFetchTask writes IfHintcnplugin1 through this, so
     * readers must add the account id too.
     */
    public void setBoolean(Context context, String key, boolean value) {
        Util.checkProcess();
        if (PrefsTools.isAsync) {
            PrefsTools.setBooleanPrefs(context,key+channel.getAccountId(), value);
        }else{
            SharedPreferences.Editor e = getPrefs(context).edit();
            e.putBoolean(key+channel.getAccountId(), value);
            e.commit();
        }
    }

    public  int getIntOrDefault(Context context, String key, int defVal) {
        if (PrefsTools.isAsync) {
            return PrefsTools.getIntPrefs(context, key,defVal);
        }else{
            return getPrefs(context).getInt(key, defVal);
        }
    }
    /**
     * The direct branch defaults to 0, which syncConfig treats as never fetched; the PrefsTools
     * branch passes no default.
     */
    public  long getLong2(Context context,String key){
        if (PrefsTools.isAsync) {
            return PrefsTools.getLongPrefs(context,key);
        }else{
            return getPrefs(context).getLong(key, 0);
        }
    }

    /**
     * Reads the key written by setString with the account id appended; ConfigFetchTask compares
     * this with the incoming hint.
     */
    public  String getStringOrDefault(Context context, String key, String defValue) {
        Util.checkProcess();
        if (PrefsTools.isAsync) {
            return PrefsTools.getStringPrefs(context, key +channel.getAccountId(),defValue);
        }else{
            return getPrefs(context).getString(key +channel.getAccountId(), defValue);
        }
    }

    /**
     * Writes the bare key, unlike setBoolean, which appends the account id.
     */
    public void setBooleanRaw(Context context,String key, boolean value) {
        if (PrefsTools.isAsync) {
            PrefsTools.setBooleanPrefs(context,key, value);
        }else{
            SharedPreferences.Editor e = getPrefs(context).edit();
            e.putBoolean(key, value);
            e.commit();
        }
    }

    /**
     * A missing key gives an empty string in the direct branch, and syncConfig passes that on to
     * ImageUrlRegexCache.
     */
    public  String getString2(Context context,String key){
        if (PrefsTools.isAsync) {
            return PrefsTools.getStringPrefs(context,key);
        }else{
            return getPrefs(context).getString(key, "");
        }
    }
    public void setStringRaw(Context context,String key,String value){
        if (PrefsTools.isAsync) {
            PrefsTools.setStringPrefs(context,key, value);
        }else{
            SharedPreferences.Editor e = getPrefs(context).edit();
            e.putString(key, value);
            e.commit();
        }
    }

}
