/*
 * Static helpers that query the package and activity managers. They check whether a package is
 * installed, whether any activity handles an action, whether an activity was started with the
 * third-party action, and whether the task behind the current one belongs to one of two fixed
 * packages.
 */
package com.alibaba.mobileim.ui.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.WxLog;

import java.util.List;

public class Utility {
	public static String QIANNIU_PACKAGE = "com.taobao.qianniu";
	
	public static boolean isAppAvilible(Context cxt, String pkgName) {
		PackageInfo pi = null;
		boolean installed = false;
		try {
			// A missing package throws NameNotFoundException, which is caught so pi stays null and
			// the result is false.
			pi = cxt.getPackageManager().getPackageInfo(
					pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {

		}
		if (pi == null) {
			installed = false;
		} else {
			installed = true;
		}
		return installed;

	}

	public static boolean isIntentAvailable(Context context, String action) {
		// MATCH_DEFAULT_ONLY limits matches to activities that accept implicit intents in the
		// default category.
		List<ResolveInfo> intentList = context.getPackageManager()
				.queryIntentActivities(
						new Intent(action),
						PackageManager.MATCH_DEFAULT_ONLY);
		return !intentList.isEmpty();
	}
	
	public static boolean isNotInstalledQianNiu(Context cxt) {
		return !isAppAvilible(cxt, QIANNIU_PACKAGE);
	}

	/**
	 * 是否是第三方app打开的云旺界面
	 */
	public static boolean isThirdAppActivity(Activity activity) {
		boolean isThirdApp = false;
		if (activity != null) {
			String action = activity.getIntent().getAction();
			// A null or empty action yields false; only an exact match of action_thirdApp yields
			// true.
			if (!TextUtils.isEmpty(action) && action.equals("action_thirdApp")) {
				isThirdApp = true;
			}
		}
		return isThirdApp;
	}


	public static boolean lastTaskIsTaobaoOrTmall(Context context) {
		boolean isTaobaoOrTmall = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appList = null;
		try {
			// getRunningTasks(2) returns at most the two most recent tasks, current first. Any
			// exception leaves the list null and the result false.
			appList = am.getRunningTasks(2);
		} catch (Exception e) {
		}
		// Index 1 is the previous task. When only one task comes back, the result stays false.
		if(appList != null && appList.size() == 2){
			ActivityManager.RunningTaskInfo info = appList.get(1);
			if (info != null && info.baseActivity != null) {
				WxLog.d("Utility",info.baseActivity.getPackageName());
				String pkg = info.baseActivity.getPackageName();
				isTaobaoOrTmall = TextUtils.equals(pkg, "com.taobao.taobao") || TextUtils.equals(pkg, "com.tmall.wireless");
			}
		}
		return isTaobaoOrTmall;
	}
}
