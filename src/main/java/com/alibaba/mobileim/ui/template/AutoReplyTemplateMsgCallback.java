/*
 * Callback for an auto-reply template action: only a result Intent is acted on, started from the
 * owning AutoReplyViewManager's context, while plain success and error are accepted and ignored.
 */
package com.alibaba.mobileim.ui.template;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.alibaba.mobileim.gingko.plugin.action.IActionCallback;

import java.util.Map;

class AutoReplyTemplateMsgCallback
		implements
			IActionCallback {

	final AutoReplyViewManager manager;

	AutoReplyTemplateMsgCallback(AutoReplyViewManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Map<String, Object> passBack) {

	}

	@Override
	public void onError(int errorCode, String description) {

	}

	@Override
	public void onSuccessResultIntent(int requestCode, Intent resultIntent) {
		try {
			// An Intent that no activity can handle raises ActivityNotFoundException, which is
			// printed and swallowed, so the tap just does nothing.
			manager.mContext.startActivity(resultIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

}
