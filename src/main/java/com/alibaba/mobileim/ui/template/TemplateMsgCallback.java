/*
 * Receives results of template actions sent through ActionProxy. Only an intent result has any
 * effect: it is started from the owning manager's context.
 */
package com.alibaba.mobileim.ui.template;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.alibaba.mobileim.gingko.plugin.action.IActionCallback;

import java.util.Map;

class TemplateMsgCallback implements IActionCallback{
	final FlexGridViewManager manager;

	TemplateMsgCallback(FlexGridViewManager adpter) {
		this.manager = adpter;
	}

	@Override
	public void onSuccess(Map<String, Object> paramMap) {

	}

	@Override
	public void onError(int paramInt, String paramString) {
	}

	@Override
	public void onSuccessResultIntent(int paramInt, Intent paramIntent) {
		// A missing target activity is printed and otherwise ignored.
		try {
			manager.mContext.startActivity(paramIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
