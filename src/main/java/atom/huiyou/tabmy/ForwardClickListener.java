/*
 * Click handler for a row's forward button: it opens the activity's discussion input in forward
 * mode (discussType 2) for this row, clears old text, picks a hint and raises the keyboard.
 */
package atom.huiyou.tabmy;

import android.view.View;

import atom.huiyou.model.Post;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发事件监听
 */
class ForwardClickListener implements View.OnClickListener{

	final PraiseListAdapter adapter;

	private final int position;

	ForwardClickListener(final PraiseListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		adapter.activity.discussLayout.setVisibility(View.VISIBLE);
		adapter.activity.expressionLayout.setVisibility(View.GONE);

		adapter.activity.position = this.position;
		adapter.activity.discussType = 2;
		Post item = (Post) adapter.activity.items.get(position);
		adapter.activity.discussEdit.setText("");
		JSONObject status = null;
		String status_content = item.getStatus();

		// With status JSON (the row is itself a forward) the hint names that status's utterer;
		// without it, the hint uses getContent, which bindItem shows as the user name. Malformed
		// JSON or a missing utterer key falls back to a generic prompt, and the keyboard is raised
		// in every case.
		try {
			if (status_content != null) {
				status = new JSONObject(item.getStatus());
			}
			if (status != null) {
				// 获取转发者昵称
				String ouser = status.getString("utterer");
				adapter.activity.discussEdit.setHint("转发 " + ouser + " 会语");
			} else {
				adapter.activity.discussEdit.setHint("转发 "
						+ item.getContent() + " 会语");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			adapter.activity.discussEdit.setHint("说点什么吧");
		}

		adapter.showCommentInput(adapter.activity);
	}
}
