/*
 * Confirmation-button handler that removes the path at the stored position from an
 * AnswerActivity's picturePaths, then refreshes imageAdapter so the grid drops that cell.
 */
package atom.huiyou.explore;

import android.content.DialogInterface;

class RemoveItemDialogListener implements DialogInterface.OnClickListener {

	final AnswerActivity activity;
	
	private final int position;
	
	RemoveItemDialogListener(AnswerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.picturePaths.remove(position);
		activity.imageAdapter.notifyDataSetChanged();
	}
}
