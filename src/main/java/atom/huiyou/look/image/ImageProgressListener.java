/*
 * Forwards GIF download progress from the loading side to the UI thread as a ProgressUpdater; the
 * second and third arguments are passed swapped, so the third becomes the total and the second the
 * progress.
 */
package atom.huiyou.look.image;

import atom.huiyou.gif.GifView2;
import atom.huiyou.gif.ProgressListener;

class ImageProgressListener implements ProgressListener {
	final LookImageActivity activity;

	ImageProgressListener(LookImageActivity look_imageactivity) {
		activity = look_imageactivity;
	}

	public void onProgress(int i, int j, int k, GifView2 gifview2) {
	      activity.runOnUiThread(new ProgressUpdater(this, i, k, j, gifview2));
	}
}
