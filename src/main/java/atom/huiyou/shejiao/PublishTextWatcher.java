/*
 * Listens to the publish screen's text box and, after each edit, has the activity recompute the
 * remaining count; the before and during hooks stay empty because only the finished text matters.
 */
package atom.huiyou.shejiao;

import android.text.Editable;
import android.text.TextWatcher;

class PublishTextWatcher implements TextWatcher {
	
	private final PublishHuiYuActivity activity;
	
	PublishTextWatcher(PublishHuiYuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Refreshes the remaining-characters label after every edit.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.updateRemainCount();
	}

}
