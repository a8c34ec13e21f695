/*
 * Extracts data.url from a JSON reply and passes a non-empty URL to the wrapped callback as the
 * only success result. A missing or empty url, or bad JSON, is reported as code 254; a result
 * count other than one is code 11.
 */
package com.alibaba.mobileim.channel.account;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopUrlCallback implements IWxCallback {

	private IWxCallback callback;

	public ShopUrlCallback(IWxCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int messageCode, String desc) {
		if (callback != null) {
			callback.onError(messageCode, desc);
		}
	}

	@Override
	public void onProgress(int progress) {

	}

	private void notifySuccess(String url) {
		if (callback != null) {
			callback.onSuccess(url);
		}
	}

	@Override
	public void onSuccess(Object... result) {
		if (result == null || result.length != 1) {
			onError(11, "");
			return;
		}
		try {
			JSONObject topData = new JSONObject((String) result[0]);
			JSONObject jsonObject = topData.getJSONObject("data");
			String url = jsonObject.getString("url");
			// TextUtils.isEmpty treats both null and "" as empty, so either one ends in code 254.
			if (!TextUtils.isEmpty(url)) {
				notifySuccess(url);
			} else {
				onError(254, "url empty");
			}
		} catch (JSONException e) {
			onError(254, "");
		}

	}

}
