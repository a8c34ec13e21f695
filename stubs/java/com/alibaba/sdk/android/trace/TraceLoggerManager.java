package com.alibaba.sdk.android.trace;

/**
 * Stand-in for the vendor sign-in SDK's trace maker (outside code).
 */
public class TraceLoggerManager {
	public static final TraceLoggerManager INSTANCE = new TraceLoggerManager();

	public ActionTraceLogger action(int level, String module, String action) {
		return new ActionTraceLogger(module + "." + action);
	}
}
