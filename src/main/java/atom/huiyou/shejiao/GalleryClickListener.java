/*
 * Opens the image picker with the current selection joined by ";", under request code 1. The
 * result for that code replaces the whole picture list.
 */
package atom.huiyou.shejiao;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import atom.huiyou.imagescan.ImageScanActivity;

class GalleryClickListener implements View.OnClickListener {
	
	private final PublishHuiYuActivity activity;
	
	private final AlertDialog dialog;
	
	GalleryClickListener(PublishHuiYuActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ImageScanActivity.class);
		String paths = "";
		if(activity.picturePaths.size() > 0) {
			for(int i = 0; i < activity.picturePaths.size(); i++) {
				paths += activity.picturePaths.get(i)+";";
			}
			// Drops the trailing separator: ["a.jpg","b.jpg"] gives "a.jpg;b.jpg;" and then
			// "a.jpg;b.jpg". An empty list sends "".
			paths = paths.substring(0, paths.length()-1);
		}
		intent.putExtra("picturePaths", paths);
		activity.startActivityForResult(intent, 1);
	}

}
