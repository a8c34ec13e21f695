/*
 * Applies one GIF progress report on the UI thread, only while its page is still current: it shows
 * the bar, sets max and progress, and at completion hides the bar and starts playback. A report
 * for a page already left is dropped, so that page's GIF does not start from here.
 */
package atom.huiyou.look.image;

import android.view.View;

import atom.huiyou.gif.GifView2;

class ProgressUpdater implements Runnable {
	final ImageProgressListener owner;
	private final int pageIndex;
	private final int total;
	private final int progress;
	private final GifView2 view;

	/**
	 * j is the total and k the progress; ImageProgressListener passes its own third argument as j.
	 */
	ProgressUpdater(ImageProgressListener owner, int i, int j, int k, GifView2 gifview2) {
		this.owner = owner;
		pageIndex = i;
		total = j;
		progress = k;
		view = gifview2;
	}

	public void run() {
		if (pageIndex == owner.activity.currentIndex) {
			owner.activity.progressBar.setVisibility(View.VISIBLE);
			owner.activity.progressBar.setMax(total);
			owner.activity.progressBar.setProgress(progress);
			if (progress == total) {
				owner.activity.progressBar.setVisibility(View.GONE);
				view.play();
			}
		}
	}
}
