/*
 * Camera option of an AnswerActivity dialog. It dismisses the dialog, creates a photo file and
 * stores it in activity.cameraFile, then launches the image-capture intent with request code 2 so
 * the camera writes its picture to that file.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import atom.huiyou.config.AndroidUtils;

class CameraClickListener implements View.OnClickListener {
	
	final AnswerActivity activity;
	private final AlertDialog dialog;

	CameraClickListener(AnswerActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		activity.cameraFile = AndroidUtils.createPhotoFile(activity);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
		activity.startActivityForResult(intent, 2);

	}
}
