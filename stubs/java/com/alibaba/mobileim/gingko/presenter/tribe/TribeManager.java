package com.alibaba.mobileim.gingko.presenter.tribe;

import com.alibaba.mobileim.gingko.model.tribe.TribeInfo;

/**
 * Stand-in for the vendor IM SDK's groups of the signed-in account (outside code).
 */
public interface TribeManager {
	TribeInfo getTribe(long tribeId);
}
