/*
 * Opens the input bar for replying to a named user's comment on a post. It stores the post
 * position, the comment index, reply type 1 and the target name on the activity for the send step.
 */
package atom.huiyou.personalroom;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
	private final int position;
	private final String userName;
	private final int commentIndex;
	final StatusAdapter adapter;

	ReplyClickListener(StatusAdapter adapter, int position, int commentIndex,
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
		// discussIndex picks which comment of the post at itemIndex is being answered.
		adapter.activity.discussIndex = commentIndex;

		adapter.activity.discussEdit.setText("");
		adapter.activity.discussEdit.setHint("回复 " + userName);
		adapter.activity.discussType = 1;
		adapter.activity.expressionLayout.setVisibility(View.GONE);
		adapter.activity.replyTo = userName;
		// focusInput runs last, after the bar is visible and its text has been cleared.
		adapter.focusInput(adapter.activity);
	}
}
