/*
 * Opens the question detail screen for a tapped row and expects a result. It passes the question
 * id, the row index, the title and the answer count, all taken from the activity's articleList.
 */
package atom.huiyou.personalroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;
import atom.huiyou.explore.QuestionListItemDetail2;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalRoomActivity activity;

	QuestionItemClickListener(PersonalRoomActivity personalRoomActivity) {
		activity = personalRoomActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header, so the row index is position - 1; tapping the header
		// opens nothing.
		if (position < 1) {
			return;
		}
		Intent intent = new Intent(activity, QuestionListItemDetail2.class);
		// 实例化意图对象
		intent.putExtra("questionid",
				activity.articleList.get(position - 1).id);
		intent.putExtra("position", position-1);
		intent.putExtra("titleText", activity.articleList.get(position - 1).title);
		// discussCount is sent under the key answerCount.
		intent.putExtra("answerCount",
				activity.articleList.get(position - 1).discussCount);
		// The slide transition is set after the start call, so it applies to this launch.
		activity.startActivityForResult(intent, 1);
		activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
