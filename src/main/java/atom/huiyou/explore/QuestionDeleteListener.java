/*
 * Confirms deletion of one picked image: it removes the path at the position captured when the
 * dialog was built and refreshes imageAdapter to redraw the grid.
 */
package atom.huiyou.explore;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class QuestionDeleteListener implements OnClickListener {

	final QuestionCreateActivity activity;
	private final int position;

	QuestionDeleteListener(QuestionCreateActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int option) {
		activity.imagePaths.remove(position);
		activity.imageAdapter.notifyDataSetChanged();
	}
}
