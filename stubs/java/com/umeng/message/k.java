package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK's agent (obfuscated name k), one a process: it keeps the message
 * handler the app registers and hands it each message a caller delivers. It receives nothing by
 * itself.
 */
public class k {
	private static k instance;
	private u handler;

	private k() {
	}

	/** The agent. */
	public static synchronized k a(Context context) {
		if (instance == null)
			instance = new k();
		return instance;
	}

	/** Registers the handler of received messages. */
	public void a(u handler) {
		this.handler = handler;
	}

	/** Debug switch; nothing to log here. */
	public void a(boolean debug) {
	}

	/** Turns receiving on; messages come only through deliver here. */
	public void a() {
	}

	/** Marks the app as started. */
	public void h() {
	}

	/** Whether a message shows a notification while the app is in front; none is shown here. */
	public void b(boolean show) {
	}

	/** Hands a message to the registered handler, as a push arriving would. */
	public void deliver(Context context, com.umeng.message.a.a_2 msg) {
		if (handler != null)
			handler.a(context, msg);
	}
}
