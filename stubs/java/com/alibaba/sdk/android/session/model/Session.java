package com.alibaba.sdk.android.session.model;

/**
 * Stand-in for the vendor sign-in SDK's session (outside code): whether signed in, and the user.
 */
public class Session {
	private final User user;

	public Session(User user) {
		this.user = user;
	}

	public boolean isLogin() {
		return user != null;
	}

	public User getUser() {
		return user;
	}

	/** The signed-in user. */
	public static class User {
		public String id;
	}
}
