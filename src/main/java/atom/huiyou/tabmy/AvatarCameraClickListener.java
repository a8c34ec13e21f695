/*
 * Handles the camera choice in an avatar dialog: it closes the dialog, creates a file for the
 * photo, stores that file on the activity and launches the system camera to write into it.
 */
package atom.huiyou.tabmy;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import atom.huiyou.config.AndroidUtils;

class AvatarCameraClickListener implements View.OnClickListener {
	final MyPersonDataModifyActivity activity;
	private final AlertDialog dialog;
	
	AvatarCameraClickListener(MyPersonDataModifyActivity atvt, AlertDialog dlg){
		activity = atvt;
		dialog = dlg;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss(); // 关闭对话框
		Intent intent = new Intent();
		// 指定开启系统相机的Action
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is set on the shared activity field before the intent is built, because
		// EXTRA_OUTPUT below tells the camera to write the full image to this location.
		activity.cameraFile = AndroidUtils.createPhotoFile(activity);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
		// Request code 2 marks this camera launch in the activity's result callback.
		activity.startActivityForResult(intent, 2); // 启动相机界面
	}

}
