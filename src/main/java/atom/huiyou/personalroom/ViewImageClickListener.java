/*
 * Opens the image viewer on one picture of a post. It passes the picture's url, its index within
 * the set and the set's size under pic, current and sum.
 */
package atom.huiyou.personalroom;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class ViewImageClickListener implements View.OnClickListener {
	private final String imageUrl;
	private final int currentIndex;
	private final int imageCount;
	final StatusAdapter adapter;

	ViewImageClickListener(StatusAdapter adapter, String imageUrl, int currentPosition, int imageCount) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
		currentIndex= currentPosition;
		this.imageCount = imageCount;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context, LookImageActivity.class);

		intent.putExtra("pic", imageUrl);
		intent.putExtra("current", currentIndex);
		intent.putExtra("sum", imageCount);

		// The viewer is started from the adapter's context with no result expected, and it
		// receives only this one url.
		adapter.context.startActivity(intent);

	}
}
