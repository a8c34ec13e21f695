/*
 * Handles the camera choice in a photo dialog: it closes the dialog, creates the output file on
 * the activity, then starts an image-capture intent that writes to that file.
 */
package atom.huiyou.huiyou;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import atom.huiyou.config.AndroidUtils;

/** 
 *照相机点击 
 * 
 */  
 class CameraClickListener implements View.OnClickListener
{
	final Enroll3Acticity activity;
	private final AlertDialog dialog;
	CameraClickListener(Enroll3Acticity activity,AlertDialog dialog)
	{
		this.activity=activity;
		this.dialog=dialog;
	}
	public void onClick(View arg0) {
		//关闭弹出框
	    dialog.dismiss();
	    //启动系统相机
	     Intent intent = new Intent();
	    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
	    //生成相片并获取路径
	    activity.photoFile = AndroidUtils.createPhotoFile(activity);
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
	    //启动相机
	    activity.startActivityForResult(intent, 2);
	}
}
