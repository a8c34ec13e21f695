/*
 * Relays the result of a captcha request. On success it copies the image URL, image id and two
 * tags into the fragment's fields on the calling thread. It then hands the outcome to the wrapped
 * callback on the fragment's main-thread handler.
 */
package com.alibaba.mobileim.ui;

import com.alibaba.mobileim.channel.event.IWxCallback;

class AuthCaptchaCallback implements IWxCallback {
    final CheckCodeFragment fragment;
    final IWxCallback callback;

    public void onSuccess(final Object[] result) {
    	// The result must hold at least four strings, in this order.
    	fragment.imgurl= (String)result[0];
        fragment.imgid =  (String) result[1];
    	fragment.tag1 = (String)result[2];
    	fragment.tag2 = (String) result[3];
        fragment.mHandler.post(new Runnable() {
            public void run() {
                if (callback != null)
                    callback.onSuccess(result);
            }
        });
    }

    public void onError(final int code, final String info) {
        fragment.mHandler.post(new Runnable() {
            public void run() {
                if (callback != null)
                    callback.onError(code, info);
            }
        });
    }

    public void onProgress(int progress) {
    }

    AuthCaptchaCallback(CheckCodeFragment fragment, IWxCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
