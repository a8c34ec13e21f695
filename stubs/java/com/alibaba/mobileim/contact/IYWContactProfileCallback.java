package com.alibaba.mobileim.contact;

import android.content.Intent;

/**
 * Stand-in for the IM SDK's hook through which the app supplies contact profiles (outside code).
 */
public interface IYWContactProfileCallback {
	IYWContact onFetchContactInfo(String userId);

	Intent onShowProfileActivity(String userId);
}
