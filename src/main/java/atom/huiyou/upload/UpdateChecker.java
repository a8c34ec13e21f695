/*
 * Checks the server for a newer app version and runs the update flow on the UI side. The
 * constructor sends the version request at once; VersionResultHandler fills newVersion and
 * downloadUrl, then picks the update dialog or the up-to-date dialog. Confirming opens a progress
 * dialog scaled 0 to 100 and starts ApkDownloadThread, which writes into the file from
 * createApkFile and posts chunk sizes to handler. ProgressHandler adds these to downloadedBytes
 * and calls installApk when the count equals totalBytes.
 */
package atom.huiyou.upload;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.http.ResultHandler;

/** 
 * 检查更新
 * 发起时会自动检查版本，并弹出对话框
 */
public class UpdateChecker {
	public String tag = "VersionUtil";  // 日志标签
	
	private Context context;  // 上下文对象
	/**
	 * Path set from the version response and passed through AppConstants.server in the download
	 * thread.
	 */
	String downloadUrl = "";  // 下载链接
	float newVersion;  // 新版本号
	int downloadedBytes;  // 下载的字节数
	int totalBytes;  // 下载的总字节数
	File apkFile;  // 下载的APK安装包
	ProgressDialog progressDialog;
	/**
	 * Created together with the object, so it is bound to the looper of the constructing thread,
	 * which must have one.
	 */
	Handler handler = new ProgressHandler(this);
	
	
	public UpdateChecker(Context context, final boolean isBackground) {
		this.context = context;

    	ResultHandler handler = new VersionResultHandler(this, context, isBackground);
    	new HttpRequester(context).postUrl("http://203.0.113.10/api.php?action=getversion", handler);
	}
	
	final void showUpdateDialog() {  // 显示更新对话框
		Dialog dialog = null;
		AlertDialog.Builder builder = new Builder(context);
		builder.setTitle("版本升级");
		builder.setMessage("新版本" + newVersion);
		builder.setPositiveButton("升级", new UpdateConfirmListener(this));
		builder.setNegativeButton("以后再看", new UpdateCancelListener(this));
		dialog = builder.create();
		dialog.show();
	}
	
	final void startDownload() {  // 下载APK
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新");
		progressDialog.setMax(100);

		progressDialog.show();
		new ApkDownloadThread(this).start();
	}
	
	final void showLatestDialog() { // 显示已是最新版本对话框的方法
		Dialog dialog = null;
		String msg = "\n当前已是最新版本\n";
		if (!msg.equals("")) { // 有消息才显示对话框，没消息表示不需要对话框
			AlertDialog.Builder builder = new Builder(context);
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定", new DismissListener(this));
			dialog = builder.create();
			dialog.show();
		}
	}

	// 创建一个文件 
    public FileOutputStream createApkFile() { 
            FileOutputStream fos = null; 
            // For newVersion 1.2 the file is huiyou1.2.apk at the external storage root.
            apkFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()+"/huiyou"+ Float.toString(newVersion)+".apk");
            if (apkFile.exists()) {
                    apkFile.delete();  // 先删除掉，覆盖原来的
            } 
            try { 
                    apkFile.createNewFile();   // 创建文件
            } catch (IOException e) { 
                    e.printStackTrace(); 
            }   
            try { 
                    fos = new FileOutputStream(apkFile); 
            } catch (FileNotFoundException e) { 
                    e.printStackTrace(); 
            } 
            // Null when the file cannot be opened; the error is only printed.
            return fos; 
    }
	
    /**
     * Gives the file to the system installer through a view intent with the package archive MIME
     * type.
     */
    protected void installApk(File file) { // 安装APK
    	Intent intent = new Intent();  
        intent.setAction(Intent.ACTION_VIEW); //执行动作  
        intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive"); 
                             //执行的数据类型  
        context.startActivity(intent);
	}
}
