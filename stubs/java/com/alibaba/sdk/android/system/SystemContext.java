package com.alibaba.sdk.android.system;

/**
 * Stand-in for the vendor sign-in SDK's system parts (outside code): the API address, credentials and the UI-thread executor.
 */
public class SystemContext {
	public static String topApiUrl = "http://localhost/router/rest";
	public static final CredentialService credentialService = new CredentialService();
	public static final ExecutorService executorService = new ExecutorService();

	/** The app key and request signing (no key is set here). */
	public static class CredentialService {
		public String getAppKey() {
			return com.alibaba.mobileim.channel.IMChannel.getAppKey();
		}

		public String signTopOld(String text) {
			return com.alibaba.mobileim.channel.util.WXUtil.getMD5Value(text);
		}
	}

	/** Runs tasks on the main thread. */
	public static class ExecutorService {
		private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

		public void postUITask(Runnable task) {
			handler.post(task);
		}
	}
}
