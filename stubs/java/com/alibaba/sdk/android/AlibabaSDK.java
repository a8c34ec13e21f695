package com.alibaba.sdk.android;

/**
 * Stand-in for the vendor sign-in SDK's entry (outside code): its services by type; none is registered here.
 */
public class AlibabaSDK {
	private static final java.util.Map<Class, Object> services = new java.util.HashMap<Class, Object>();

	public static synchronized Object getService(Class type) {
		return services.get(type);
	}

	public static synchronized void registerService(Class type, Object service) {
		services.put(type, service);
	}
}
