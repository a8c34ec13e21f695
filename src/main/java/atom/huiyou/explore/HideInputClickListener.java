/*
 * Closes the comment input on a BlogItemDetailActivity: it makes userDiscussLayout invisible,
 * hides the keyboard and clears any typed text.
 */
package atom.huiyou.explore;

import android.view.View;

class HideInputClickListener implements View.OnClickListener {

	final BlogItemDetailActivity activity;
	
	HideInputClickListener(BlogItemDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.userDiscussLayout.setVisibility(View.INVISIBLE);
		activity.hideKeyboard();
		activity.userDiscussEdit.setText("");
	}
}
