/*
 * Camera option in a CreateBlogActivity dialog: it closes the dialog and starts an image-capture
 * intent that writes into a newly created photo file.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import atom.huiyou.config.AndroidUtils;

class CameraClickListener2 implements OnClickListener {

	private final AlertDialog dialog;
	final CreateBlogActivity activity;

	CameraClickListener2(CreateBlogActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is kept on the activity because the result of a capture with EXTRA_OUTPUT need
		// not carry the path; request code 2 marks this capture when the result returns.
		activity.cameraFile = AndroidUtils.createPhotoFile(activity);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
		activity.startActivityForResult(intent, 2);
	}
}
