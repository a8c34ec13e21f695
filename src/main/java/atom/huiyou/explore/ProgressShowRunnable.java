/*
 * Sets the maximum of CreateBlogActivity's progress dialog and then shows it, packaged as a
 * Runnable to be posted.
 */
package atom.huiyou.explore;

class ProgressShowRunnable implements Runnable {

	final CreateBlogActivity activity;
	private final int max;

	ProgressShowRunnable(CreateBlogActivity activity, int max) {
		this.activity = activity;
		this.max = max;
	}

	@Override
	public void run() {
		activity.progressDialog.setMax(max);
		activity.progressDialog.show();
	}
}
