/*
 * Runs on the activity's handler thread once ScanTask sends message 1. It closes the progress
 * dialog, turns folderMap into ImageFolder entries and installs a new FolderAdapter on the grid;
 * other message codes are ignored.
 */
package atom.huiyou.imagescan;

import android.os.Handler;
import android.os.Message;

class ScanHandler extends Handler {
	final ImageScanActivity activity;

	ScanHandler(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 完成图片遍历
		case 1:
			activity.progressDialog.dismiss();// 关闭进度条
			activity.folders = activity
					.buildFolderList(activity.folderMap);
			activity.adapter = new FolderAdapter(activity, activity.folders,
					activity.gridView);
			activity.gridView.setAdapter(activity.adapter);
			break;

		default:
			break;
		}
	}
};
