/*
 * Shows short, centered toast messages from either a string resource or a literal string, posting
 * the display work to the main thread through a shared handler. Both public entry points use the
 * short duration and go through a private overload that first screens the context: only a live
 * Activity or the Application is accepted, and any other context makes the call do nothing.
 */
package com.alibaba.mobileim.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 通知消息帮助类
 * 
 */
public class NotificationUtils {
    /**
     * 上一次显示的时间
     */
    static long                lastShowTime = 0;
    /**
     * Bound to the main looper, so callers on any thread can request a toast and the Toast is
     * still created and shown on the UI thread.
     */
    static private Handler             handler = new Handler(Looper.getMainLooper());

    /**
     * 显示一个通知消息
     * 
     */
    public static void showToast(int resId, final Context context) {
        // The two-argument form always uses Toast.LENGTH_SHORT; the longer duration is reachable
        // only through the private overload.
        showToast(resId, context, Toast.LENGTH_SHORT);
    }

    /**
     * 显示一个通知消息
     * 
     */
    static private void showToast(final int resId, final Context context, final int duration) {
        // Accepts an Activity that is not finishing, or the Application context; everything else,
        // including null and a finishing Activity, returns without showing anything.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {

        } else if (context instanceof Application) {

        } else {
            return;
        }

        // The context is captured by the runnable, so it is held until the main thread runs the
        // post.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = null;
                // The resource id is resolved inside the runnable, on the main thread at display
                // time, not at the moment of the call.
                toast = Toast.makeText(context, context.getString(resId), duration);
                // A zero x and y offset places the toast exactly at the screen center instead of
                // the platform's default position.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * 显示一个通知消息
     * 
     */
    static public void showToast(String msg, final Context context) {
        showToast(msg, context, Toast.LENGTH_SHORT);
    }

    /**
     * 显示一个通知消息
     * 
     */
    static private void showToast(final String msg, final Context context, final int duration) {
        // Same context screen as the resource-id overload: a finishing Activity or any
        // non-Activity, non-Application context drops the message.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {

        } else if (context instanceof Application) {

        } else {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = null;

                toast = Toast.makeText(context, msg, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }

}
