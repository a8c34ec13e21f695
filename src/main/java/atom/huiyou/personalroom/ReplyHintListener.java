/*
 * Sets up a reply in the same way as ReplyClickListener, with the same fields and type 1. Only the
 * order of the assignments differs, and none of them depends on another.
 */
package atom.huiyou.personalroom;

import android.view.View;

class ReplyHintListener implements View.OnClickListener {
	private final int position;
	private final String userName;
	private final int commentIndex;
	final StatusAdapter adapter;

	ReplyHintListener(StatusAdapter adapter, int position, int commentIndex,
			String userName) {
		this.adapter = adapter;
		this.position = position;
		this.commentIndex = commentIndex;
		this.userName = userName;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.discussLayout.setVisibility(View.VISIBLE);

		adapter.activity.itemIndex = position;
		adapter.activity.discussIndex = commentIndex;
		adapter.activity.discussEdit.setText("");
		adapter.activity.expressionLayout.setVisibility(View.GONE);
		adapter.activity.discussType = 1;
		adapter.activity.discussEdit.setHint("回复 " + userName);
		adapter.activity.replyTo = userName;
		// Focus is requested only after the bar has been made visible and the fields are set.
		adapter.focusInput(adapter.activity);

	}
}
