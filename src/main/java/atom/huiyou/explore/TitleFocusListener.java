/*
 * Starts a TitleCheckThread to check the blog name whenever the name field loses focus; the
 * current text is copied to blogName on every focus change.
 */
package atom.huiyou.explore;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class TitleFocusListener implements OnFocusChangeListener {

	final CreateBlogActivity activity;

	TitleFocusListener(CreateBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.blogName = activity.blogNameInput.getText().toString();
		if (!hasFocus && activity.blogName != null) {
			new TitleCheckThread(this).start();
		}
	}
}
