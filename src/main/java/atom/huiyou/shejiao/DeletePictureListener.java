/*
 * Positive button of the delete prompt: it removes the picture at the position shown in the dialog
 * and redraws the grid.
 */
package atom.huiyou.shejiao;

import android.content.DialogInterface;

class DeletePictureListener implements DialogInterface.OnClickListener {
	
	private final PublishHuiYuActivity activity;
	
	private final int position;
	
	DeletePictureListener(PublishHuiYuActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This removes by index, so the position must still match the list as it was when the
		// dialog opened.
		activity.picturePaths.remove(position);
		activity.pictureAdapter.notifyDataSetChanged();
	}

}
