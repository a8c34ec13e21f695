/*
 * Callback with no arguments, fired whenever a conversation list has changed.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

interface ChangeListener {
	public void onChanged();

}
