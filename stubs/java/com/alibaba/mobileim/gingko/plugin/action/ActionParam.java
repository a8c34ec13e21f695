package com.alibaba.mobileim.gingko.plugin.action;

import android.content.Context;

/**
 * Stand-in for the vendor IM SDK's template action request (outside code): the action URI, the
 * context and whether it runs in the background.
 */
public class ActionParam {
	private boolean async;
	private Context context;
	private String uri;

	public boolean isAsync() { return async; }
	public void setAsync(boolean async) { this.async = async; }
	public Context getContext() { return context; }
	public void setContext(Context context) { this.context = context; }
	public String getUri() { return uri; }
	public void setUri(String uri) { this.uri = uri; }
}
