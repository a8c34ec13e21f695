package com.alibaba.sdk.android.app;

/**
 * Stand-in for the vendor sign-in SDK's app context (outside code): the Android context, app key, environment and the services registered by type.
 */
public class AppContext {
	private final android.content.Context androidContext;
	private final String appKey;
	private final java.util.Map<Class, Object> services = new java.util.HashMap<Class, Object>();

	public AppContext(android.content.Context androidContext, String appKey) {
		this.androidContext = androidContext;
		this.appKey = appKey;
	}

	public android.content.Context getAndroidContext() { return androidContext; }
	public String getAppKey() { return appKey; }
	public com.alibaba.sdk.android.Environment getEnvironment() { return com.alibaba.sdk.android.Environment.ONLINE; }

	public synchronized Object getService(Class type, java.util.Map filter) {
		return services.get(type);
	}

	public synchronized void registerService(Class[] types, Object service, java.util.Map properties) {
		for (Class t : types) {
			services.put(t, service);
		}
	}
}
