/*
 * On click, hides discussLayout, closes the soft keyboard and empties discussEdit, so the next
 * opening starts blank.
 */
package atom.huiyou.huiyou;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final HomeMainActicity activity;

	ClearSearchClickListener(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.discussLayout.setVisibility(View.INVISIBLE);
		activity.hideKeyboard();
		activity.discussEdit.setText("");
	}
}
