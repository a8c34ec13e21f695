/*
 * Opens the image viewer on a single picture from the activity, shown as the only image: index 0
 * of a set of 1.
 */
package atom.huiyou.personalroom;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class ViewImageClickListener2 implements View.OnClickListener {
	private final String imageUrl;
	final PersonalRoomActivity activity;

	ViewImageClickListener2(PersonalRoomActivity personalRoomActivity, String imageUrl) {
		this.activity = personalRoomActivity;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, LookImageActivity.class);
		intent.putExtra("pic", imageUrl);
		intent.putExtra("current", 0);
		intent.putExtra("sum", 1);
		// Started with startActivity rather than startActivityForResult, so no result comes back
		// to the activity.
		this.activity.startActivity(intent);
	}
}
