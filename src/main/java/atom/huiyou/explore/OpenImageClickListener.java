/*
 * Opens LookImageActivity on one picture of a set, passing the picture's path, its position and
 * the size of the set, all captured when the listener was created. For example, position 2 of 5
 * sends current 2 and sum 5.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class OpenImageClickListener implements View.OnClickListener {

	final BlogItemDetailActivity activity;
	private final String path;
	private final int position;
	private final int total;
	
	OpenImageClickListener(BlogItemDetailActivity activity, String path, int position, int total) {
		this.activity = activity;
		this.path = path;
		this.position = position;
		this.total = total;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, LookImageActivity.class);
		intent.putExtra("pic", path);
		intent.putExtra("current", position);
		intent.putExtra("sum", total);
		activity.context.startActivity(intent);
	}
	
}
