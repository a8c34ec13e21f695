package com.alibaba.util;

import android.content.Context;

/**
 * Stand-in for the vendor SDK's native library installer (outside code): no native library is
 * loaded here.
 */
public class SoInstallMgrSdk {
	public static void init(Context context) {
	}

	public static void initSo(String name, int version) {
	}
}
