/*
 * Gates debug, error and exception output on the static DEBUG flag, which
 * CaptchaSDK.setEnvironment switches.
 */
package com.alibaba.mobileim.ui.omeo.util;

import android.util.Log;

public class DPLog {
	public static boolean DEBUG = false;
	public static void debug(String tag,String msg){
		if(DEBUG){
			Log.d(tag, msg);
		}
	}

	public static void error(String tag, String msg){
		if(DEBUG){
			Log.e(tag, msg);
		}
	}
	public static void exception(String tag,Exception e){
		if(DEBUG){
			e.printStackTrace();
		}
	}
}
