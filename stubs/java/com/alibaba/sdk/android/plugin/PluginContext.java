package com.alibaba.sdk.android.plugin;

/**
 * Stand-in for the vendor sign-in SDK's plugin context (outside code): the plugin's settings.
 */
public class PluginContext {
	private final Configurations configurations = new Configurations();

	public Configurations getPluginConfigurations() {
		return configurations;
	}

	/** The plugin settings; none are set here, so each reads its default. */
	public static class Configurations {
		private final java.util.Map<String, Boolean> values = new java.util.HashMap<String, Boolean>();

		public boolean getBooleanValue(String key, boolean fallback) {
			Boolean v = values.get(key);
			return v == null ? fallback : v;
		}
	}
}
