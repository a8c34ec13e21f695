/*
 * Opens a URL in a web view by trying up to three intents in turn. First comes the action and
 * flags set through setAction and setFlag, then a fixed trade web view action with
 * FLAG_ACTIVITY_CLEAR_TOP, then a plain ACTION_VIEW on the URL. The static action and flag are
 * shared process-wide and take effect only if set before ToWebview.
 */
package com.alibaba.mobileim.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.WxLog;

/**
 * UI跳转的网关
 */
public class UITransGate {
    
    private static String sAction;
    private static int sFlag;

    public static boolean ToWebview(Context context, String url) {
        // A null or empty action skips the configured intent; sFlag defaults to 0.
        if (!TextUtils.isEmpty(sAction)) {
            try {
                Intent intent = new Intent(sAction);
                intent.setFlags(sFlag);
                intent.putExtra("url", url);
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                WxLog.w("ToWebview", e);
            }
        } 
        try { 
            final Intent intent = new Intent("COM_TAOBAO_TAE_SDK_TRADE_WEB_VIEW_ACTION");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch(ActivityNotFoundException e) {
            WxLog.w("ToWebview", e);
            final Uri uri = Uri.parse(url);
            // This last start is not guarded, so if nothing handles the URL the exception reaches
            // the caller; otherwise the method returns true.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        return true;
    }

    public static void setAction(String sAction) {
        UITransGate.sAction = sAction;
    }

    public static void setFlag(int sFlag) {
        UITransGate.sFlag = sFlag;
    }
}
