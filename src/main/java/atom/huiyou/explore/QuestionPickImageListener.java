/*
 * Opens ImageScanActivity to pick pictures for a question, passing the paths already chosen in the
 * "picturePaths" extra; request code 1 marks the result.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import atom.huiyou.imagescan.ImageScanActivity;

class QuestionPickImageListener implements OnClickListener {

	final QuestionCreateActivity activity;
	private final AlertDialog dialog;

	QuestionPickImageListener(QuestionCreateActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ImageScanActivity.class);
		// Paths are joined with ';' and the trailing separator is cut, so ["a.jpg","b.jpg"] gives
		// "a.jpg;b.jpg"; with nothing picked the extra is an empty string.
		String imagesString = "";
		if (activity.imagePaths.size() > 0) {
			for (int i = 0; i < activity.imagePaths.size(); i++) {
				imagesString += activity.imagePaths.get(i) + ";";
			}
			imagesString = imagesString.substring(0, imagesString.length() - 1);
		}
		intent.putExtra("picturePaths", imagesString);
		activity.startActivityForResult(intent, 1);
	}
}
