/*
 * Gallery option of an AnswerActivity dialog. It dismisses the dialog and opens ImageScanActivity
 * with request code 1, passing the pictures already chosen as one semicolon-separated string of
 * paths.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import atom.huiyou.imagescan.ImageScanActivity;

class PickImageClickListener implements View.OnClickListener {
	
	final AnswerActivity activity;
	private final AlertDialog dialog;

	PickImageClickListener(AnswerActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ImageScanActivity.class);
		String picturePath = "";			
		// Paths are joined with ';' and the trailing separator is cut off, so [a, b] gives "a;b".
		// An empty list sends an empty string.
		if (activity.picturePaths.size() > 0) {
			for (int i = 0; i < activity.picturePaths.size(); i++) {
				picturePath += (activity.picturePaths.get(i) + ";");
			}
			picturePath = picturePath.substring(0, picturePath.length() - 1);
		}
		intent.putExtra("picturePaths", picturePath);
		activity.startActivityForResult(intent, 1);
	}
}
