/*
 * Turns the download thread's messages into progress-bar updates, a failure toast, or installation
 * once the bytes received equal the reported total.
 */
package atom.huiyou.upload;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ProgressHandler extends Handler { // 显示下载进度的Handler
	final UpdateChecker owner;
	ProgressHandler(UpdateChecker owner) {
		super();
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		//message.what就是本次下载的字节数，-1表示下载失败
		if (message.what < 0) {
			owner.progressDialog.dismiss();
			Toast.makeText(owner.progressDialog.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		owner.downloadedBytes += message.what;
		// Integer math: 2048 of 8192 bytes gives 100*2048/8192 = 25 percent.
		owner.progressDialog.setProgress(100 * owner.downloadedBytes / owner.totalBytes);
		// 已经下载完成
		if(owner.downloadedBytes == owner.totalBytes) {
			//安装APK
			owner.installApk(owner.apkFile);
		}

	}
}
