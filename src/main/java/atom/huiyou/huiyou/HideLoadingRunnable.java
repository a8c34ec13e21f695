/*
 * UI-thread step behind FindPasswordActicity.hideLoading that hides the loading overlay.
 */
package atom.huiyou.huiyou;

import android.view.View;

class HideLoadingRunnable implements Runnable {

	final FindPasswordActicity owner;

	HideLoadingRunnable(FindPasswordActicity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadingLayout.setVisibility(View.INVISIBLE);
	}

}
