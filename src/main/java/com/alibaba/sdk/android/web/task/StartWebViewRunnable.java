/*
 * Opens a URL in a new web activity. The constructor uses TradeWebViewActivity when that class can
 * be loaded and falls back to BaseWebViewActivity otherwise. runWithoutException starts the chosen
 * activity for a result, passing the url extra, plus a title extra when settings holds a title.
 */
package com.alibaba.sdk.android.web.task;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.task.AbsRunnable;
import com.alibaba.sdk.android.webview.BaseWebViewActivity;
import com.alibaba.sdk.android.webview.UiSettings;

/**
 * 启动web页面runnable实现
 */
public final class StartWebViewRunnable extends AbsRunnable {

    private Activity activity;
    private Class activityClass;

    private UiSettings settings;

    private String url;

    public StartWebViewRunnable(Activity activity, String url) {
        this(activity, null, url);
    }

    private StartWebViewRunnable(Activity activity, UiSettings settings, String url) {
        this.activity = activity;
        this.settings = null;
        this.url = url;
        try {
            this.activityClass = Class.forName("com.alibaba.sdk.android.trade.ui.TradeWebViewActivity");
        } catch (Throwable e) {
            this.activityClass = BaseWebViewActivity.class;
        }
    }

    @Override
    public void runWithoutException() {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("url", url);
        if (settings != null && settings.title != null) {
            intent.putExtra("title", settings.title);
        }
        // The result comes back to the given activity's onActivityResult under request code 3.
        activity.startActivityForResult(intent, 3);
    }

}
