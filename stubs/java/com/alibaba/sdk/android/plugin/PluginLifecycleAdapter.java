package com.alibaba.sdk.android.plugin;

/**
 * Stand-in for the vendor IM SDK's PluginLifecycleAdapter (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface PluginLifecycleAdapter {

	void start(com.alibaba.sdk.android.app.AppContext appContext, com.alibaba.sdk.android.plugin.PluginContext context);

	void stop(com.alibaba.sdk.android.app.AppContext appContext, com.alibaba.sdk.android.plugin.PluginContext pluginContext);
}
