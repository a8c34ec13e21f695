/*
 * Reads and writes typed values in a single app-private SharedPreferences file that is opened once
 * and then reused for every getter and setter. Each setter edits that file and hands the Editor to
 * EditorCommitter.apply. A separate name-keyed cache serves other preference files. First-login
 * state is kept in two places: a boolean preference, plus marker files on external storage that
 * are consulted only while the preference still reads true.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.EditorCommitter;

import java.io.File;
import java.util.HashMap;

/**
 * SharedPrefs读写操作帮助类
 *
 */
public class PrefsTools {
    /**
     * 账号
     */
    public final static String ACCOUNT = "account";

    /**
     * Public key names for callers to pass to the generic getters and setters; these getters and
     * setters never read them themselves.
     */
    public final static String HAS_LOGIN_OUT = "hasLoginOut";
    public final static String LOGIN_SUCCESS_ADDRESS = "login_success_address";
    public final static String LOGIN_UUID = "login_uuid";
    public static boolean isAsync = true;

    /**
     * Raw map from preference file name to its opened SharedPreferences, filled lazily by
     * getPreferences so each name is opened once.
     */
    private static final HashMap sSharedPrefs = new HashMap();
    public final static String REPLYBAR_SELECTED_SMILY_PAGE = "replybar_selected_smily_page";
    public final static String REPLYBAR_SELECTED_GIF_PAGE = "replybar_selected_gif_page";
    public final static String REPLYBAR_SELECTED_SMILY = "replybar_selected_smily";

    private final static String TTID_TIME = "ttid_time";

    /**
     * 上次更新客户端的信息
     */
    private final static String UPDATE_CLIENT_INFO = "UpdateClientInfo";
    /**
     * Name of the empty marker file created both under Constants.rootPath and under a hidden .sys
     * folder on external storage.
     */
    private final static String FIRST_LOGIN_FILE_NAME = "firstLogin";

    private final static String IS_FIRST_LOGIN = "isFirstLogin";
    /**
     * Opened on first use with the context of whichever call comes first; later calls reuse it and
     * ignore their own context.
     */
    private static SharedPreferences defalultSprefs = null;

    /**
     * 创建第一次登录的标识文件
     */
    private static void createFirstLoginFile() {
        // Any I/O or security failure is printed and swallowed, so a missing marker file never
        // propagates to the caller.
        try {
            File file = new File(Constants.rootPath, FIRST_LOGIN_FILE_NAME);
            // Parent directories are created first because createNewFile does not create missing
            // parents.
            if (!file.exists()) {
                File root = new File(Constants.rootPath);
                if (!root.exists()) {
                    root.mkdirs();
                }

                file.createNewFile();
            }

            // A second copy in the root of external storage, so either marker alone can mark a
            // returning user.
            File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/.sys/" + FIRST_LOGIN_FILE_NAME);
            if (!file2.exists()) {
                File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/.sys");
                if (!root.exists()) {
                    root.mkdirs();
                }

                file2.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取Boolean值
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getBooleanPrefs(Context context, String key) {
        // An absent key reads as false here.
        return getBooleanPrefs(context, key, false);
    }

    /**
     * 读取Boolean值
     *
     * @param context
     * @param key
     * @param def     默认值
     * @return
     */
    public static boolean getBooleanPrefs(Context context, String key, boolean def) {
        return getDefaultPreferences(context).getBoolean(key, def);
    }

    /**
     * 获取默认的SharedPreferences, 首次调用时创建并缓存
     */
    private static SharedPreferences getDefaultPreferences(Context context) {
    	if(defalultSprefs == null){
    		defalultSprefs = context.getSharedPreferences("ywPrefsTools", Context.MODE_PRIVATE);
    	}
        return defalultSprefs;
    }

    /**
     *  读取int值
     *
     * @param context
     * @param key
     * @return
     */
    public static int getIntPrefs(Context context, String key) {
        return getIntPrefs(context, key, 0);
    }

    /**
     * 读取int值
     *
     * @param context
     * @param key
     * @param def     默认值
     * @return
     */
    public static int getIntPrefs(Context context, String key, int def) {
        return getDefaultPreferences(context).getInt(key, def);
    }

    /**
     * 读取Long值
     *
     * @param context
     * @param key
     * @return
     */
    public static long getLongPrefs(Context context, String key) {
        return getLongPrefs(context, key, 0);
    }

    /**
     * 读取Long值
     *
     * @param context
     * @param key
     * @param def     默认值
     * @return
     */
    public static long getLongPrefs(Context context, String key, long def) {
        return getDefaultPreferences(context).getLong(key, def);
    }

    /**
     * 按名称获取SharedPreferences, 并缓存已打开的实例
     */
    static SharedPreferences getPreferences(Context context, String account) {
        SharedPreferences p;
        // A stored null is treated like a miss, so the file is opened again and the entry is
        // overwritten.
        if (sSharedPrefs.get(account) != null) {
            p = (SharedPreferences) sSharedPrefs.get(account);
        } else {
            p = context.getSharedPreferences(account, Context.MODE_PRIVATE);

            sSharedPrefs.put(account, p);
        }

        return p;
    }

    /**
     * 读取String值
     *
     * @param context
     * @param key
     * @return
     */
    public static String getStringPrefs(Context context, String key) {
        return getStringPrefs(context, key, "");
    }

    /**
     * 读取String值
     *
     * @param context
     * @param key
     * @param def     默认值
     * @return
     */
    public static String getStringPrefs(Context context, String key, String def) {
        return getDefaultPreferences(context).getString(key, def);
    }

    /**
     * 获取上次更新客户端信息的值
     *
     * @param context
     * @return
     */
    public static String getUpdateClientInfoValue(Context context) {
        return getDefaultPreferences(context).getString(UPDATE_CLIENT_INFO, "");
    }

    /**
     * 判断是否第一次登陆
     *
     * @param context
     * @return
     */
    static boolean isFirstLogin(Context context) {
        // The preference defaults to true, so an unset key means first login unless a marker file
        // says otherwise.
        Util.checkProcess();
        boolean result = true;
        result = getDefaultPreferences(context).getBoolean(IS_FIRST_LOGIN, result);
        if (result) {
            // Marker files are checked only when the external storage state is "mounted";
            // otherwise the preference value alone decides.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File file = new File(Constants.rootPath, FIRST_LOGIN_FILE_NAME);
                File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/.sys/" + FIRST_LOGIN_FILE_NAME);
                // Either marker file is enough. For example, if the preference is unset but the
                // rootPath marker exists, the result becomes false even when the .sys marker is
                // absent.
                if (result) {
                    if (file.exists()) {
                        result = false;
                    }
                    if (file2.exists()) {
                        result = false;
                    }
                }
            }
        }

        // Whenever the answer is false, both markers are (re)created. This happens even when the
        // false came from the preference and storage is not mounted, in which case
        // createFirstLoginFile's own catch absorbs any failure.
        if (!result)
            createFirstLoginFile();
        return result;
    }

    /**
     * 删除某个key的值
     *
     * @param context
     * @param key
     */
    public static void removePrefs(Context context, String key) {
        Editor sp = getDefaultPreferences(context).edit();
        sp.remove(key);
        // Removing an absent key is a no-op edit.
        EditorCommitter.apply(sp);
    }

    /**
     * 设置Boolean值
     *
     * @param context
     * @param key
     * @param isSuccess
     */
    public static void setBooleanPrefs(Context context, String key, boolean isSuccess) {
        Editor sp = getDefaultPreferences(context).edit();
        sp.putBoolean(key, isSuccess);

        EditorCommitter.apply(sp);
    }

    /**
     * 设置第一次登陆的信息
     *
     * @param context
     */
    static void setFirstLogin(Context context) {
        // The preference is cleared before the marker files, so it is written even when storage is
        // unavailable.
        Editor sp = getDefaultPreferences(context).edit();
        sp.putBoolean(IS_FIRST_LOGIN, false);
        EditorCommitter.apply(sp);
        if ("mounted".equals(Environment.getExternalStorageState())) {
            try {
                createFirstLoginFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置int值
     *
     * @param context
     * @param key
     * @param request_GET_COMMENT_DB_TIME2
     */
    public static void setIntPrefs(Context context, String key, int request_GET_COMMENT_DB_TIME2) {
        Editor sp = getDefaultPreferences(context).edit();
        sp.putInt(key, request_GET_COMMENT_DB_TIME2);
        EditorCommitter.apply(sp);
    }

    /**
     * 设置long值
     *
     * @param context
     * @param key
     * @param request_GET_COMMENT_DB_TIME2
     */
    public static void setLongPrefs(Context context, String key, long request_GET_COMMENT_DB_TIME2) {
        Editor sp = getDefaultPreferences(context).edit();
        sp.putLong(key, request_GET_COMMENT_DB_TIME2);
        EditorCommitter.apply(sp);
    }

    /**
     * 设置String值
     *
     * @param context
     * @param key
     * @param string
     */
    public static void setStringPrefs(Context context, String key, String string) {
        // Empty keys and null values are silently ignored, so this cannot clear a key; removePrefs
        // does that.
        if (TextUtils.isEmpty(key) || string == null) {
            return;
        }
        Editor sp = getDefaultPreferences(context).edit();
        sp.putString(key, string);
        EditorCommitter.apply(sp);
    }

    /**
     * 设置上次更新客户端的信息
     *
     * @param context
     * @param updateclient
     */
    public static void setUpdateClientInfoValue(Context context, String updateclient) {
        // Unlike setStringPrefs, the value is not checked for null before being stored.
        Editor sp = getDefaultPreferences(context).edit();
        sp.putString(UPDATE_CLIENT_INFO, updateclient);
        EditorCommitter.apply(sp);
    }

}
