/*
 * Opens the shared input bar for commenting on the post at the given list position, and records
 * the target post and action type on the activity for the later send.
 */
package atom.huiyou.personalroom;

import android.view.View;

import atom.huiyou.model.Post;

class CommentClickListener implements View.OnClickListener {
	private final int position;
	final StatusAdapter adapter;

	CommentClickListener(StatusAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.discussLayout.setVisibility(View.VISIBLE);
		adapter.activity.expressionLayout.setVisibility(View.GONE);
		// itemIndex and discussType tell the activity which post and action the next send applies
		// to. Replies set type 1 and ReplyToUtterListener sets type 2.
		adapter.activity.itemIndex = position;
		adapter.activity.discussType = 0;// 评论

		Post postBean = adapter.activity.huiYuList.get(position);

		// The edit text is cleared first, so a draft typed for another post is not carried into
		// this comment.
		adapter.activity.discussEdit.setText("");
		adapter.activity.discussEdit.setHint("评论 " + postBean.getContent()
				+ " 会语");
		adapter.focusInput(adapter.activity);

	}
}
