/*
 * Receives the tribe list outcome: success flag, list, code and info.
 */
package com.alibaba.mobileim.gingko.presenter.tribe.callback;

import java.util.List;

public interface TribeMembersCallback {
	public abstract void onMembersResult(boolean isSuccess, List users, int code, String info);
}
