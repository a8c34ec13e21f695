/*
 * Click handler for a row's comment button: it opens the activity's discussion input in comment
 * mode (discussType 0) for this row, clears old text, sets a hint and raises the keyboard.
 */
package atom.huiyou.tabmy;

import android.view.View;

import atom.huiyou.model.Post;

/**
 * 评论事件监听
 */
class CommentClickListener implements View.OnClickListener {

	final PraiseListAdapter adapter;

	private final int position;

	CommentClickListener(final PraiseListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.discussLayout.setVisibility(View.VISIBLE);
		adapter.activity.expressionLayout.setVisibility(View.GONE);
		adapter.activity.position = position;
		adapter.activity.discussType = 0;
		Post item = (Post) adapter.activity.items.get(position);
		adapter.activity.discussEdit.setText("");
		// getContent is the text bindItem shows as the row's user name, so the hint names the
		// poster.
		adapter.activity.discussEdit.setHint("评论 " + item.getContent() + " 会语");
		adapter.showCommentInput(adapter.activity);
	}
}
