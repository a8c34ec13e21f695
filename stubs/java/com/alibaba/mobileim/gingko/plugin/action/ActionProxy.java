package com.alibaba.mobileim.gingko.plugin.action;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the vendor IM SDK's runner of template actions (outside code): an action is a URI;
 * a web address is opened with the system, anything else is not known here.
 */
public class ActionProxy {
	private static final ActionProxy instance = new ActionProxy();

	public static ActionProxy getInstance() {
		return instance;
	}

	public void callAction(ActionParam param, IActionCallback callback) {
		String uri = param.getUri();
		if (uri != null && (uri.startsWith("http://") || uri.startsWith("https://")) && param.getContext() != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			param.getContext().startActivity(intent);
			callback.onSuccess(null);
		} else {
			callback.onError(-1, "");
		}
	}
}
