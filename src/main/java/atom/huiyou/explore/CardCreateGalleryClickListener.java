/*
 * Closes the picker dialog and opens the image scanner with request code 1, passing the image
 * paths already chosen.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import atom.huiyou.imagescan.ImageScanActivity;

class CardCreateGalleryClickListener implements android.view.View.OnClickListener{
	final CardCreateActivity activity;
	private final AlertDialog dialog;

	CardCreateGalleryClickListener(CardCreateActivity act,AlertDialog dlg){
		activity = act;
		dialog = dlg;
	}
	public void onClick(View vw) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ImageScanActivity.class);
		String picturePaths = "";
		// Paths are joined with ";" and the trailing separator is cut, so [a, b] gives "a;b"; with
		// no paths the extra is "".
		if(activity.imagePaths.size() > 0){
		    for(int i = 0;i < activity.imagePaths.size();i++){
		        picturePaths += (String) activity.imagePaths.get(i)+";";
		    }
		    picturePaths = picturePaths.substring(0, picturePaths.length()-1);
		}
		intent.putExtra("picturePaths", picturePaths);
		activity.startActivityForResult(intent, 1);
	}
}
