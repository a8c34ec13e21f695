/*
 * Opens LookImageActivity to show the activity's single image. It passes an image address built
 * from a fixed server prefix plus activityInfo.img, as index 0 of a total of 1.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class ActivityImageClickListener implements View.OnClickListener {

	final ActivityDetailActivity activity;

	ActivityImageClickListener(ActivityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LookImageActivity.class);
		intent.putExtra("pic", "http://203.0.113.11/" + activity.activityInfo.img);
		intent.putExtra("current", 0);
		intent.putExtra("sum", 1);
		activity.startActivity(intent);
	}
}
