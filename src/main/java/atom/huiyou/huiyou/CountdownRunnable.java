/*
 * Counts down on a background thread, posting the remaining seconds to the code button once a
 * second; clearing activity.alive stops it early without the reset.
 */
package atom.huiyou.huiyou;

/**
 * 代表60秒倒计时的线程
 */
class CountdownRunnable implements Runnable {
	final EnrollActicity activity;

	int count;

	CountdownRunnable(EnrollActicity act) {
		this.activity = act;
		count = 60;
	}

	@Override
	public void run() {
		while (activity.alive) {

			activity.runOnUiThread(new CountdownTickUpdater(this));

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Checked after the sleep, so the button shows 60 down to 0, 61 ticks, before the
			// finish update is posted.
			if (count <= 0) {

				activity.runOnUiThread(new CountdownFinishUpdater(this));
				break;
			}
			count--;
		}
	}
}
