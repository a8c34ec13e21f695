/*
 * Forwards a tap on an AnswerActivity list item to showDeleteDialog, passing the tapped item's
 * adapter position.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

class AnswerItemClickListener implements AdapterView.OnItemClickListener {
	
	final AnswerActivity activity;
	
	AnswerItemClickListener(AnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showDeleteDialog(position);
	}
}
