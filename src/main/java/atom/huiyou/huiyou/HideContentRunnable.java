/*
 * Posted to the UI thread to hide FindPassword2Acticity's loading overlay, since views must not be
 * touched from worker threads.
 */
package atom.huiyou.huiyou;

import android.view.View;

class HideContentRunnable implements Runnable {

	final FindPassword2Acticity owner;

	HideContentRunnable(FindPassword2Acticity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadingLayout.setVisibility(View.INVISIBLE);
	}

}
