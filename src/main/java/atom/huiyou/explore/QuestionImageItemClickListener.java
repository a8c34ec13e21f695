/*
 * Grid item click that forwards the tapped thumbnail's position to
 * QuestionCreateActivity.confirmDeleteImage.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class QuestionImageItemClickListener implements OnItemClickListener {

	final QuestionCreateActivity activity;

	QuestionImageItemClickListener(QuestionCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		activity.confirmDeleteImage(pos);
	}
}
