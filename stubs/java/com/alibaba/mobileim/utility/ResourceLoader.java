package com.alibaba.mobileim.utility;

import android.content.Context;

/**
 * Stand-in for the vendor IM SDK's resource lookup (outside code): a resource of the app by type
 * and name (0 when there is none).
 */
public class ResourceLoader {
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
