package com.alibaba.mobileim.channel.cloud.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor IM SDK's cloud sync manager (outside code): keeps the filters the SDK's
 * own files register; no sync runs here.
 */
public class CloudSyncManager {
	private static final List<SyncFilter> filters = new ArrayList<SyncFilter>();

	public static void addFilter(SyncFilter filter) {
		filters.add(filter);
	}
}
