/*
 * Reacts to the server's reply to a posted comment. A failure shows a toast. A success turns the
 * returned JSON into a DiscussItem, puts it first in the activity's discussion list, raises the
 * comment count and refreshes the adapter.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPostResponseHandler extends ResultHandler {
	final ActivityDetailActivity activity;

	CommentPostResponseHandler(ActivityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailuer(String result) {
		super.onFailuer(result);
		Toast.makeText(activity, "发表失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		Toast.makeText(activity, "发表成功", Toast.LENGTH_SHORT).show();
		try {
			JSONObject obj = new JSONObject(result);
			DiscussItem comment = new DiscussItem(activity);
			comment.userName = obj.getString("utterer");
			comment.faceId = obj.getString("face");
			comment.sex = obj.getString("sex");
			comment.content = obj.getString("content");
			comment.createdTime = TimeUtil.formatTime(obj.getString("time"));
			activity.discussList.addFirst(comment);
			activity.setDiscussVisible(false, true);
			// commentCount is kept as text, so it is parsed, incremented and written back, e.g.
			// "3" becomes "4". A non-numeric value throws NumberFormatException, which this catch
			// does not handle.
			activity.commentCount = Integer.toString(Integer.parseInt(activity.commentCount) + 1);
			activity.commentCountView.setText("评论   " + activity.commentCount);
			activity.discussAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
