/*
 * Click handler that collapses the expression panel if it is currently shown; a click while the
 * panel is hidden does nothing.
 */
package atom.huiyou.personalroom;

import android.view.View;

class HideListClickListener implements View.OnClickListener {
	final PersonalRoomActivity activity;

	HideListClickListener(PersonalRoomActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(View v) {
		if (activity.expressionLayout.isShown()) {
			activity.expressionLayout.setVisibility(View.GONE);
		}
	}
}
