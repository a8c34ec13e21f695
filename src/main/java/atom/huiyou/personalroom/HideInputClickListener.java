/*
 * Closes the input bar. It hides the discuss layout with INVISIBLE, which keeps its space, then
 * hides the keyboard and clears any typed text.
 */
package atom.huiyou.personalroom;

import android.view.View;

class HideInputClickListener implements View.OnClickListener {
	final PersonalRoomActivity activity;

	HideInputClickListener(PersonalRoomActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(View v) {
		activity.discussLayout.setVisibility(View.INVISIBLE);
		activity.hideKeyboard();
		activity.discussEdit.setText("");
	}
}
