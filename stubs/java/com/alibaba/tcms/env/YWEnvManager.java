package com.alibaba.tcms.env;

import android.content.Context;

/**
 * Stand-in for the vendor SDK's choice of server environment (outside code): remembered only.
 */
public class YWEnvManager {
	private static YWEnvType envType = YWEnvType.ONLINE;

	public static void prepare(Context context, YWEnvType type) {
		envType = type;
	}
}
