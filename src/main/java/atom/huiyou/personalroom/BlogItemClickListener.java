/*
 * Opens the blog item detail screen for a tapped list row. It passes the card id, the row index
 * and the title, all read from the activity's itemMaps, and expects a result.
 */
package atom.huiyou.personalroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;
import atom.huiyou.explore.BlogItemDetailActivity;

class BlogItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalRoomActivity activity;

	BlogItemClickListener(PersonalRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is skipped and the data is read at position - 1, so tapping position 3 sends
		// itemFlag 2 and the card at index 2.
		if (position!=0) {
			Intent intent=new Intent(activity, BlogItemDetailActivity.class);
			activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			// A map without a cardId or title entry makes toString throw NullPointerException.
			intent.putExtra("cardId", activity.itemMaps.get(position-1).get("cardId").toString());
			intent.putExtra("itemFlag", position-1);
			intent.putExtra("itemTitle",activity.itemMaps.get(position-1).get("title").toString());
			activity.startActivityForResult(intent, 1);
		}
	}
}
