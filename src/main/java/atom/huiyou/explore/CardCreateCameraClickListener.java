/*
 * Closes the picker dialog and starts the camera capture intent with request code 2, writing the
 * photo into a new file from AndroidUtils.createPhotoFile.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import atom.huiyou.config.AndroidUtils;

class CardCreateCameraClickListener implements android.view.View.OnClickListener {
	final CardCreateActivity activity;
	private final AlertDialog dialog;

	CardCreateCameraClickListener(CardCreateActivity act,AlertDialog dlg) {
		activity = act;
		dialog = dlg;
	}

	public void onClick(View vw) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		// The file is stored on activity.cameraFile before launch, so its path stays on the
		// activity when request code 2 returns.
		activity.cameraFile = AndroidUtils.createPhotoFile(activity);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
		activity.startActivityForResult(intent, 2);	
	}

}
