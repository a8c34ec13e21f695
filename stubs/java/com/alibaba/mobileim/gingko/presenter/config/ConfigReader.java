package com.alibaba.mobileim.gingko.presenter.config;

import android.content.Context;

/**
 * Stand-in for the vendor IM SDK's reader of its server settings (outside code); the SDK's own
 * ConfigStore keeps them.
 */
public interface ConfigReader {
	int getInt2(Context context, String key);
}
