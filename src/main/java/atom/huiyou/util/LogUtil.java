/*
 * Writes info-level log messages under the fixed tag "applog".
 */
package atom.huiyou.util;

import android.util.Log;

public class LogUtil {
	public static void logInfo(String msg) {
		Log.i("applog", msg);
	}
}
