/*
 * Its whole work is a blocking sleep, so it has to run on its own thread and not on the UI thread.
 */
package atom.huiyou.huiyou;

/**
 * Clears tabOneRefreshing after 2 seconds, ending the window in which a second tap on tab 1
 * refreshes the list.
 */
class TabOneThread implements Runnable {

	final HomeMainActicity activity;

	TabOneThread(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000L);
			activity.tabOneRefreshing = false;
		} catch (InterruptedException e) {
			// An interrupt skips the reset, leaving tabOneRefreshing true.
			e.printStackTrace();
		}
	}
}
