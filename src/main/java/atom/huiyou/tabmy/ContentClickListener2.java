/*
 * Opens the detail screen for one row of the collected-posts list, using the row position captured
 * when the listener was made.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.shejiao.DetailContentActivity;

import java.io.Serializable;

/**
 * Opens the detail screen for the row's collected post; the result for request code 0 replaces
 * the row in MyCollectHuiYuActivity.
 */
class ContentClickListener2 implements View.OnClickListener {
	final CollectListAdapter adapter;
	private final int position;

	ContentClickListener2(CollectListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, DetailContentActivity.class);
		// The cast requires the list element to be Serializable; position goes along so the
		// returned result can be matched to this row.
		intent.putExtra("itemInfo", (Serializable) adapter.activity.items.get(position));
		intent.putExtra("position", position);
		adapter.activity.startActivityForResult(intent, 0);
		// The slide animation has to be set right after the start call to apply to this
		// transition.
		adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
