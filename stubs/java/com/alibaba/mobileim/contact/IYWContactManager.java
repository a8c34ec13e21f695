package com.alibaba.mobileim.contact;

/**
 * Stand-in for the IM SDK account's contact manager: holds the app's profile callback.
 */
public class IYWContactManager {
	private IYWContactProfileCallback profileCallback;

	public void setContactProfileCallback(IYWContactProfileCallback callback) {
		this.profileCallback = callback;
	}

	public IYWContactProfileCallback getContactProfileCallback() {
		return profileCallback;
	}
}
