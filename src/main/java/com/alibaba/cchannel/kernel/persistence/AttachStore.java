/*
 * Persists the list of attached apps as one JSON array string in a private SharedPreferences file,
 * and reads it back as AttachInfo objects. Every read and write parses the whole array again. Each
 * write rebuilds the array, commits it synchronously and then broadcasts an APP_INFO_SYNC intent
 * so listeners can mirror the change. Records are matched by their appID field, which toJson
 * stores as a string, so saveAttach keeps one record per app id.
 */
package com.alibaba.cchannel.kernel.persistence;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.cchannel.kernel.task.AttachInfo;
import com.alibaba.cchannel.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttachStore {
    private Context context;

    public AttachStore(Context context) {
        this.context = context;
    }

    public final List getAttachList() {
        // Mode 0 is Context.MODE_PRIVATE. All three methods use the same file name and key, so
        // they always work on one shared array.
        SharedPreferences pushNodeMapPreferences = context.getSharedPreferences("attach_list", 0);
        String attachListJsonStr = pushNodeMapPreferences.getString("attach_list", null);
        List attachList = new ArrayList();
        try {
            JSONArray list = null;
            // When nothing is stored yet, the result is an empty list rather than null.
            if(attachListJsonStr != null) {
                list = new JSONArray(attachListJsonStr);
            }
            if(list != null) {
                for(int i = 0; i < list.length(); i++) {
                    JSONObject attach = list.getJSONObject(i);
                    AttachInfo info = new AttachInfo();
                    // The third argument is the fallback for an absent field, so a record without
                    // uid or appID reads as -1.
                    info.setUid(JsonUtil.getInt(attach, "uid", -1));
                    info.setAppId(JsonUtil.getInt(attach, "appID", -1));
                    info.setPackageName(JsonUtil.getString(attach, "packageName"));
                    info.setAccount(JsonUtil.getString(attach, "account"));
                    attachList.add(info);
                }
            }
        } catch (JSONException e) {
            // A malformed array or element stops parsing, but entries added before the failure are
            // still returned.
            Log.e("CCP", "getAttachList", e);
        }

        return attachList;

    }

    /**
     * Removes the stored attach entries with the given app id
     * @param appId
     */
    public final void removeByAppId(final int appId) {
        SharedPreferences pushNodeMapPreferences = context.getSharedPreferences("attach_list", 0);
        String attachListJsonStr = pushNodeMapPreferences.getString("attach_list", null);
        try {
            JSONArray list = null;
            if(attachListJsonStr != null) {
                list = new JSONArray(attachListJsonStr);
            }
            List newList = new ArrayList();
            if(list != null) {
                for(int i = 0; i < list.length(); i++) {
                    JSONObject attach = list.getJSONObject(i);
                    // Every record with a matching id is dropped. A record without appID is
                    // compared as -1.
                    if(appId != JsonUtil.getInt(attach, "appID", -1)) {
                        newList.add(attach);
                    }
                }
            }
            // The array is written back and the broadcast is sent even when no record matched.
            JSONArray newAttachList = new JSONArray(newList);
            String content = newAttachList.toString();
            SharedPreferences.Editor editor = pushNodeMapPreferences.edit();
            editor.putString("attach_list", content).commit();
            Intent intent = new Intent();
            intent.setAction("com.alibaba.cchannel.action.APP_INFO_SYNC");
            // Listeners receive only the numeric id, not the removed record.
            intent.putExtra("appID", appId);
            intent.putExtra("syncType", "remove");
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            Log.e("CCP", "removeByAppKey", e);
        }
    }

    /**
     * save AttachInfo
     *
     * @param attachInfo
     */
    public final void saveAttach(final AttachInfo attachInfo) {
        SharedPreferences pushNodeMapPreferences = context.getSharedPreferences("attach_list", 0);
        String attachListJsonStr = pushNodeMapPreferences.getString("attach_list", null);
        try {
            List list = new ArrayList();
            if(attachListJsonStr != null) {
                JSONArray attachList = new JSONArray(attachListJsonStr);
                for(int i = 0; i < attachList.length(); i++) {
                    JSONObject attach = attachList.getJSONObject(i);
                    list.add(attach);
                }
            }
            // This record is built apart from the merged list, so the intent carries just the one
            // new entry.
            JSONObject attach = toJson(attachInfo);
            List newList = mergeAttach(list, attachInfo);
            JSONArray attachList = new JSONArray(newList);
            String content = attachList.toString();
            SharedPreferences.Editor editor = pushNodeMapPreferences.edit();
            editor.putString("attach_list", content).commit();
            Intent intent = new Intent();
            intent.setAction("com.alibaba.cchannel.action.APP_INFO_SYNC");
            intent.putExtra("attachJson", attach.toString());
            intent.putExtra("syncType", "add");
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            Log.e("CCP", "save", e);
        }
    }

    /**
     * Keeps the stored order. Example: stored [{appID "5"},{appID "7"}] with app id 7 gives [{5},
     * new {7}], and with app id 9 gives [{5},{7},{9}]. Every record matching the id is replaced.
     * getInt throws JSONException when a record lacks a numeric appID, which makes saveAttach log
     * the error and skip the write.
     */
    private static List mergeAttach(List attachJson, AttachInfo attachInfo) throws JSONException {
        List list = new ArrayList();
        if(attachJson == null || attachJson.size() == 0) {
            list.add(toJson(attachInfo));
            return list;
        }
        boolean update = false;
        for(Iterator iterator = attachJson.iterator(); iterator.hasNext();) {
            JSONObject json = (JSONObject)iterator.next();
            if(json.getInt("appID") == attachInfo.getAppId()) {
                list.add(toJson(attachInfo));
                update = true;
                continue;
            }
            list.add(json);
        }

        if(!update) {
            list.add(toJson(attachInfo));
        }

        return list;
    }

    private static JSONObject toJson(AttachInfo info) throws JSONException {
        JSONObject json = new JSONObject();
        // uid and appID are stored as decimal strings, and org.json getInt still reads them back
        // as numbers. In org.json, putting a null packageName or account removes the key instead
        // of storing null.
        json.put("uid", "" + info.getUid());
        json.put("appID", "" + info.getAppId());
        json.put("packageName", info.getPackageName());
        json.put("account", info.getAccount());
        return json;
    }

}
