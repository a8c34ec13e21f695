/*
 * Receives tribe info results: a list with code, or null with error details.
 */
package com.alibaba.mobileim.gingko.presenter.tribe.callback;

import java.util.List;

public interface TribeInfoListener {
	public abstract void onTribeInfos(List tribes, int errCode, String description);
}
