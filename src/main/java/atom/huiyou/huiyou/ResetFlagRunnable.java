/*
 * Sleeps two seconds, then clears exitPrompted; an interrupt skips the reset and leaves the flag
 * set.
 */
package atom.huiyou.huiyou;

class ResetFlagRunnable implements Runnable {
	final HomeMainActicity activity;

	ResetFlagRunnable(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000L);
			activity.exitPrompted = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
