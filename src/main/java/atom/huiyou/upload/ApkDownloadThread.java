/*
 * Downloads the update package on a background thread from the server address built from
 * owner.downloadUrl, writing it into the file stream that owner opens. Each chunk's byte count
 * goes to owner.handler so it can advance the progress bar. On any exception, the partial file is
 * deleted and -1 is sent.
 */
package atom.huiyou.upload;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import atom.huiyou.constants.AppConstants;

class ApkDownloadThread extends Thread {
	final UpdateChecker owner;
	ApkDownloadThread(UpdateChecker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		FileOutputStream fos = owner.createApkFile();
		URL url;
		InputStream is = null;
		try {
			url = new URL(AppConstants.server(owner.downloadUrl));
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(5000);
			is = conn.getInputStream();
			// Stored on the owner so the handler can compute percentages from it.
			owner.totalBytes = conn.getContentLength();
			// 定义变量，用于向SD卡中写入文件时使用
			byte[] buffer = new byte[4096];
			int len = 0;
			// read returns -1 only at end of stream.
			while((len = is.read(buffer)) != -1) {
				// 将buffer中的数据写到本地文件中
				fos.write(buffer,0,len);
				//向Handler发送消息，让它更新进度条
				owner.handler.sendEmptyMessage(len);
			}

		} catch(Exception exc) {
			// 下载失败：删掉不完整的安装包，让Handler告诉用户
			owner.apkFile.delete();
			// A negative value never collides with a chunk length, so the handler can read it as
			// failure.
			owner.handler.sendEmptyMessage(-1);
		} finally{
			try {
				fos.close();
				is.close();

			}catch(Exception ex) {
			}
		}
	}
}
