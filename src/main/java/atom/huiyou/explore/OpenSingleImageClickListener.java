/*
 * Opens LookImageActivity for a single picture path, always as image 0 of 1. It starts the
 * activity through the BlogItemDetailActivity's context field rather than the activity object
 * itself.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class OpenSingleImageClickListener implements View.OnClickListener {

	final BlogItemDetailActivity activity;
	private final String path;

	OpenSingleImageClickListener(BlogItemDetailActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, LookImageActivity.class);
		intent.putExtra("pic", path);
		intent.putExtra("current", 0);
		intent.putExtra("sum", 1);
		activity.context.startActivity(intent);
	}
}
