/*
 * Starts the system camera from the picture dialog. The photo is written to a new file that the
 * activity keeps in cameraFile and reads back when the result for request code 2 arrives.
 */
package atom.huiyou.shejiao;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import atom.huiyou.config.AndroidUtils;

class CameraClickListener implements View.OnClickListener {
	
	private final PublishHuiYuActivity activity;
	
	private final AlertDialog dialog;
	
	CameraClickListener(PublishHuiYuActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// This must be set before launching, because onActivityResult checks that this file exists
		// before adding its path.
		activity.cameraFile = AndroidUtils.createPhotoFile(activity);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
		activity.startActivityForResult(intent, 2);
	}

}
