package com.alibaba.mobileim.gingko.plugin.action;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the vendor IM SDK's runner of template actions (outside code): the request is
 * {"action": [uri, ...]} as the SDK's template managers build it; web addresses are opened with the
 * system, anything else is not known here.
 */
public class ActionProxy {
	private static final ActionProxy instance = new ActionProxy();

	public static ActionProxy getInstance() {
		return instance;
	}

	public void callAction(ActionParam param, IActionCallback callback) {
		int opened = 0;
		try {
			JSONArray actions = new JSONObject(param.getUri()).getJSONArray("action");
			for (int i = 0; i < actions.length(); i++) {
				String uri = actions.getString(i);
				if ((uri.startsWith("http://") || uri.startsWith("https://")) && param.getContext() != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					param.getContext().startActivity(intent);
					opened++;
				}
			}
		} catch (JSONException e) {
		}
		if (opened > 0) {
			callback.onSuccess(null);
		} else {
			callback.onError(-1, "");
		}
	}
}
