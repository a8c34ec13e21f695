package com.alibaba.mobileim.gingko.plugin.action;

import android.content.Intent;

import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's result of a template action (outside code).
 */
public interface IActionCallback {
	void onSuccess(Map<String, Object> result);

	void onError(int errorCode, String description);

	void onSuccessResultIntent(int requestCode, Intent resultIntent);
}
