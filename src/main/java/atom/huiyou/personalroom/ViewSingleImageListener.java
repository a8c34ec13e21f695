/*
 * Adapter-side twin of ViewImageClickListener2: it opens the image viewer with just this url as
 * image 0 of 1.
 */
package atom.huiyou.personalroom;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class ViewSingleImageListener implements View.OnClickListener {
	private final String imageUrl;
	final StatusAdapter adapter;

	ViewSingleImageListener(StatusAdapter adapter, String imageUrl) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, LookImageActivity.class);

		intent.putExtra("pic", imageUrl);
		intent.putExtra("current", 0);
		intent.putExtra("sum", 1);

		// Started from the adapter's context with no result expected.
		adapter.context.startActivity(intent);
	}
}
