/*
 * Opens a tapped draft in the editor for its type. Type 1 goes to PublishHuiYuActivity, type 2 to
 * CardCreateActivity with title and blogid, and type 3 to QuestionCreateActivity with title and
 * qType passed as type. Every editor also gets come=draft_box, content, pic and the draft id, and
 * is started for a result with request code 1.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;
import atom.huiyou.explore.CardCreateActivity;
import atom.huiyou.explore.QuestionCreateActivity;
import atom.huiyou.shejiao.PublishHuiYuActivity;

class DraftItemClickListener implements AdapterView.OnItemClickListener {
	final MyDraftBoxActivity activity;
	
	DraftItemClickListener(MyDraftBoxActivity atvt){
		activity = atvt;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of the drafts index, so position 1 reads drafts entry 0.
		int resetPosition = position-1;
		Intent intent = null;
		String type = activity.drafts.get(resetPosition).get("type").toString();
		if ("1".equals(type)) {
			intent = new Intent(activity, PublishHuiYuActivity.class);
		} else if ("2".equals(type)) {
			intent = new Intent(activity, CardCreateActivity.class);
			intent.putExtra("title", activity.drafts.get(resetPosition).get("title").toString());
			intent.putExtra("blogid", activity.drafts.get(resetPosition).get("blogid").toString());
		} else if ("3".equals(type)) {
			intent = new Intent(activity, QuestionCreateActivity.class);
			intent.putExtra("title", activity.drafts.get(resetPosition).get("title").toString());
			intent.putExtra("type", activity.drafts.get(resetPosition).get("qType").toString());

		}
		// Any other type leaves intent null, and the tap does nothing.
		if (intent != null) {
			intent.putExtra("come", "draft_box");
			intent.putExtra("content", activity.drafts.get(resetPosition).get("content").toString());
			intent.putExtra("pic", activity.drafts.get(resetPosition).get("pic").toString());
			intent.putExtra("id", activity.drafts.get(resetPosition).get("id").toString());
			activity.startActivityForResult(intent, 1);
			activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}
}
