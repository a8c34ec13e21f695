/*
 * Holds the views of one inflated template-message row, so they are looked up once and reused each
 * time a recycled row is bound again.
 */
package com.alibaba.mobileim.ui.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;

class FlexGridViewHolder {
	protected TextView time;
	protected ImageView timeLine;
	protected WXNetworkImageView leftHead;
	protected WXNetworkImageView rightHead;
	protected RelativeLayout contentLayout;
	TextView leftFrom;
	protected TextView leftName;
	public View sendStatus;
	public View sendStateProgress;
	/**
	 * The manager that built this row; it is set once and never changed.
	 */
	final FlexGridViewManager manager;

	FlexGridViewHolder(FlexGridViewManager adpter) {
		this.manager = adpter;
	}
}
