/*
 * Handles the version-check response: stores the version and download path in the owner, compares
 * the version with the installed versionName, and shows either the update dialog or, only when
 * isBackground is true, the up-to-date dialog.
 */
package atom.huiyou.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

/** 检查应用版本的回调 */
class VersionResultHandler extends ResultHandler {
	final UpdateChecker owner;
	private final Context context;
	private final boolean isBackground;

	VersionResultHandler(UpdateChecker owner, Context context,
			boolean isBackground) {
		super();
		this.owner = owner;
		this.context = context;
		this.isBackground = isBackground;
	}

	@Override
	public void onSuccess(String data) {
		super.onSuccess(data);

		try {
			JSONObject json = new JSONObject(data);
			owner.newVersion = (float) json.getDouble("version");
			owner.downloadUrl = json.getString("url");
			// 获得当前版本号
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// versionName must parse as a float; "1.10" becomes 1.1, so a server version of 1.9
			// counts as newer.
			float currentVersion = Float.parseFloat(packageInfo.versionName);
			if (owner.newVersion > currentVersion) {// 有新版本
				// 弹出更新提示对话框
				owner.showUpdateDialog();
			} else {
				if (isBackground) {
					// 提示没有新版本
					owner.showLatestDialog();
				}
			}

		} catch (Exception ex) {
			// Any parse failure, such as a missing field or a non-numeric versionName, is only
			// logged, and no dialog appears.
			Log.i(owner.tag, "数据解析异常");
		}

	}
}
