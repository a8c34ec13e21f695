/*
 * Moves CreateBlogActivity's progress dialog to a given value, which is captured when the Runnable
 * is built, not read when it runs.
 */
package atom.huiyou.explore;

class ProgressUpdateRunnable implements Runnable {

	final CreateBlogActivity activity;
	private final int progress;

	ProgressUpdateRunnable(CreateBlogActivity activity, int progress) {
		this.activity = activity;
		this.progress = progress;
	}

	@Override
	public void run() {
		activity.progressDialog.setProgress(progress);
	}
}
