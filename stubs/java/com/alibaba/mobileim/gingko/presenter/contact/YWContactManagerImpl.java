package com.alibaba.mobileim.gingko.presenter.contact;

/**
 * Stand-in for the vendor IM SDK's YWContactManagerImpl (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class YWContactManagerImpl {

	public YWContactManagerImpl() {
	}

	public Object getWXIMContact(String a0) {
		return null;
	}
}
