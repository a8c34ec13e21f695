/*
 * Keeps an in-memory map of attached apps, keyed by uid as a string, and keeps it in step with the
 * persistent copy in AttachStore on attach, removal and package detach. attach reloads the stored
 * list into the map on every call, dropping entries whose package is no longer installed, then
 * records and saves the new attachment. Removal finds the uid key by app id or package name with a
 * linear scan, then deletes the entry from both the map and the store. detachPackage also tells
 * the push client to detach.
 */
package com.alibaba.cchannel.kernel.task;

import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.cchannel.kernel.ChannelService;
import com.alibaba.cchannel.kernel.persistence.AttachStore;
import com.alibaba.cpush.client.ChannelException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * Attach management
 *
 */
public final class AttachManager {
    /**
     * Static, so every AttachManager and the static queries share one map. Each value is a HashMap
     * with "appID" as a decimal string, "packageName" and, when known, "account".
     */
    private static Map attachments = new ConcurrentHashMap();
    /**
     * offlineTaskManage
     */
    private OfflineTaskManager taskManager;
    private ChannelService channelService;

    public AttachManager(ChannelService channelService, OfflineTaskManager taskManager) {
        this.taskManager = taskManager;
        this.channelService = channelService;
    }

    public static Map getAttachments() {
        return attachments;
    }

    /**
     * Check to see whether the account has changed
     * @param appId
     * @param account
     */
    public static boolean isAccountChanged(int appId, String account) {
        // Example: with account "a" stored for app 3, passing "a" gives false, "b" gives true, and
        // null gives false because an entry exists. With no entry for app 3, every call returns
        // true.
        String key = keyOfApp(appId);
        Map attach = key == null ? null : (Map)attachments.get(key);
        if (account == null) {
            return attach == null;
        }
        if (attach == null || !account.equals(attach.get("account"))) {
            return true;
        }
        return false;
    }

    private boolean isPackageInstalled(String packageName) {
        try {
            // A null or empty name counts as not installed, and PackageManager is not asked.
            if (packageName == null || "".equals(packageName))
                return false;
            // GET_UNINSTALLED_PACKAGES also finds apps that were removed with their data kept.
            // Only NameNotFoundException is treated as not installed.
            channelService.getContext().getApplicationContext()
                .getPackageManager()
                .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }


    /**
     * Attachments are keyed by uid; this finds the uid key of an app id.
     */
    private static String keyOfApp(int appId) {
        // Returns the first match in the map's iteration order, or null when no entry carries this
        // app id.
        for (Iterator iterator = attachments.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (String.valueOf(appId).equals(((Map)entry.getValue()).get("appID"))) {
                return (String)entry.getKey();
            }
        }
        return null;
    }

    public final void removeApp(final int appId) {
        String key = keyOfApp(appId);
        Map attach = key == null ? null : (Map)attachments.remove(key);
        if(attach != null) {
            // The id is parsed back from the stored string, which matches appId because keyOfApp
            // matched on it.
            taskManager.getAttachStore().removeByAppId(Integer.parseInt((String)attach.get("appID")));
        }
    }

    public final void attach(final int uid, final int appId,
        final String packageName, final String account) {
        //initialization
        AttachStore attachStore = taskManager.getAttachStore();
        List attachList = attachStore.getAttachList();
        // Each stored record overwrites the map entry for its uid, so an account held only in
        // memory is replaced by the stored value.
        if(attachList != null && attachList.size() > 0) {
            for (Object anAttachList : attachList) {
                AttachInfo info = (AttachInfo) anAttachList;
                Map jsonMap = new HashMap();
                jsonMap.put("appID", info.getAppId() + "");
                jsonMap.put("packageName", info.getPackageName());
                jsonMap.put("account", info.getAccount());
                if (isPackageInstalled(info.getPackageName())) {
                    attachments.put(info.getUid() + "", jsonMap);
                } else {
                    // removeByAppId also broadcasts a removal for that app id.
                    attachStore.removeByAppId(info.getAppId());
                }
            }
        }

        Map attach = (Map)attachments.get(String.valueOf(uid));
        // Reusing the existing map for this uid keeps its old account when the new account is
        // null.
        if(attach == null) {
            attach = new HashMap();
        }
        attach.put("appID", String.valueOf(appId));
        attach.put("packageName", packageName);
        if(account != null) {
            attach.put("account", account);
        }
        attachments.put(String.valueOf(uid), attach);

        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setUid(uid);
        attachInfo.setAppId(appId);
        attachInfo.setPackageName(packageName);
        attachInfo.resetState();
        if(account != null) {
            attachInfo.setAccount(account);
        }
        attachStore.saveAttach(attachInfo);
    }

    public final void detachPackage(final String packageName) {
        try {
            int uid = -1;
            int appId = 0;
            // uid stays -1 when no entry has this package, and that skips all removal below. A
            // null packageName throws here, and the outer catch logs it.
            for(Iterator iterator = attachments.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry)iterator.next();
                Map attach = (Map)entry.getValue();
                if(attach != null && packageName.equals(attach.get("packageName"))) {
                    appId = Integer.parseInt((String)attach.get("appID"));
                    uid = Integer.parseInt((String)entry.getKey());
                    break;
                }
            }
            if(uid >= 0) {
                Map attach = (Map)attachments.get(String.valueOf(uid));
                attachments.remove(String.valueOf(uid));
                taskManager.getAttachStore().removeByAppId(appId);
                try {
                    // The local and stored entries are already removed, so a ChannelException here
                    // does not restore them.
                    channelService.getClient().detach(appId);
                } catch (ChannelException e) {
                    Log.e("AliPush", "detach error = ", e);
                }
            }
        } catch (Throwable e) {
            Log.e("AliPush", "detach error = ", e);
        }
    }
}
