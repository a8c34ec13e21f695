/*
 * Refreshes the session through SessionManager for the screen that owns a WebView. When the result
 * is SUCCESS or REFRESH_SID_EXCEPTION, it posts a RefreshSessionCallback built from this task
 * through the executor's postUITask. Any other result code, or an error that reaches
 * doWhenException, shows the system-exception toast instead.
 */
package com.alibaba.sdk.android.session.task;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.session.impl.SessionManager;
import com.alibaba.sdk.android.system.SystemContext;
import com.alibaba.sdk.android.task.TaskWithDialog;
import com.alibaba.sdk.android.util.CommonUtils;

public final class RefreshSessionTask extends TaskWithDialog {

    public RefreshSessionTask(WebView view) {
        // The view's context must be an Activity, or this cast throws ClassCastException before
        // the task exists.
        super((Activity)view.getContext());
        this.webView = view;
    }

    WebView webView;

    @Override
    protected final void asyncExecute(Object[] params) {
        ResultCode code = SessionManager.getInstance().refreshSession();
        if(code == ResultCode.REFRESH_SID_EXCEPTION || code == ResultCode.SUCCESS) {
            //刷新session成功
            SystemContext.executorService.postUITask(new RefreshSessionCallback(this));
        } else {
            CommonUtils.toastSystemException();
            //刷新session失败
        }
    }

    @Override
    protected final void doWhenException(Throwable e) {
        CommonUtils.toastSystemException();
    }

}
