/*
 * Process-wide set of conversation ids whose timeline has been merged, kept as a map of id to
 * itself under a class-wide lock; null or empty ids are neither stored nor found.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 已同步的conversationId
 */
public class SyncedIdCache {
    private static Map syncedIds = new HashMap();

    public synchronized static void clear() {
        syncedIds.clear();
    }

    public synchronized static boolean contains(String id) {
        if (TextUtils.isEmpty(id))
            return false;
        return syncedIds.containsKey(id);
    }

    public synchronized static void add(String id) {
        if (!TextUtils.isEmpty(id)) {
            syncedIds.put(id, id);
        }
    }
}
