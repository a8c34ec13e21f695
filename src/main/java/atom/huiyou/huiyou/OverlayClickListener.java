/*
 * Click handler for an overlay on HomeMainActicity that closes the cloud menu only if it is
 * currently shown; otherwise clicks do nothing.
 */
package atom.huiyou.huiyou;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {

	final HomeMainActicity owner;

	OverlayClickListener(HomeMainActicity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.cloudLayout.isShown()) {
			owner.hideCloudMenu();
		}
	}

}
