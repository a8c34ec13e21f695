package com.alibaba.mobileim.gingko.presenter.tribe;

import android.content.Context;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.gingko.model.tribe.TribeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's group list (outside code): the app has no groups, so the list
 * stays empty.
 */
public class TribePresenter implements TribeManager {
	private final Map<Long, TribeInfo> tribes = new HashMap<Long, TribeInfo>();

	public TribePresenter(WxAccount account, Context context) {
	}

	public void loadTribes() {
	}

	public synchronized TribeInfo getTribe(long tribeId) {
		return tribes.get(tribeId);
	}
}
