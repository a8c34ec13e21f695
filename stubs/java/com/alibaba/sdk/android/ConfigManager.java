package com.alibaba.sdk.android;

/**
 * Stand-in for the vendor sign-in SDK's settings (outside code): the service version it asks for.
 */
public class ConfigManager {
	public static final String HSF_SERVICE_VERSION = "1.0.0";
}
