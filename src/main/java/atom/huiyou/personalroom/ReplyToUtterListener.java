/*
 * Opens the input bar for forwarding the post at the given position with type 2. When the post
 * carries status JSON, the hint names its utterer.
 */
package atom.huiyou.personalroom;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import atom.huiyou.model.Post;

class ReplyToUtterListener implements View.OnClickListener {
	private final int position;
	final StatusAdapter adapter;

	ReplyToUtterListener(StatusAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.discussLayout.setVisibility(View.VISIBLE);
		adapter.activity.expressionLayout.setVisibility(View.GONE);
		adapter.activity.itemIndex = position;
		adapter.activity.discussType = 2;// 转发

		Post postInfo = adapter.activity.huiYuList.get(position);

		adapter.activity.discussEdit.setText("");
		String statusString = postInfo.getStatus();
		JSONObject statusJsonObject;
		try {
			// With no status string the hint quotes the post's content; otherwise it names the
			// utterer field of the parsed status JSON.
			statusJsonObject = statusString != null ?new JSONObject(postInfo.getStatus()): null;
			if (statusJsonObject != null) {
				String userName = statusJsonObject.getString("utterer");
				adapter.activity.discussEdit.setHint("转发 "
						+ userName + " 会语");
			} else {
				adapter.activity.discussEdit.setHint("转发 "
						+ postInfo.getContent() + " 会语");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			adapter.activity.discussEdit.setHint("说点什么吧");

		}
		adapter.focusInput(adapter.activity);
	}
}
