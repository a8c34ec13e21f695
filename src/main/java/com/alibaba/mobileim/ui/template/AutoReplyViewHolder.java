/*
 * Row holder with no behaviour: it keeps the time, avatar, send-state, content and name views of
 * one auto-reply row together with the AutoReplyViewManager that created it.
 */
package com.alibaba.mobileim.ui.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;

class AutoReplyViewHolder{

     protected TextView time;
     protected ImageView timeLine;
     protected WXNetworkImageView leftHead;
     protected WXNetworkImageView rightHead;
    /**
     * These two are public, unlike the protected and package-private views around them.
     */
    public View sendStatus, sendStateProgress;
     protected LinearLayout contentLayout;
     protected TextView leftName;
     TextView leftFrom;
    final AutoReplyViewManager manager;

    AutoReplyViewHolder(AutoReplyViewManager manager) {
        this.manager = manager;
    }
}
