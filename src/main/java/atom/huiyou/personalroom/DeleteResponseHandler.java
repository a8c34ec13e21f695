/*
 * Parses the delete reply as JSON and reads errorcode. A code of 200 shows a success toast,
 * removes the item at the stored position from articleList and refreshes articleAdapter. Any other
 * code, or a body that is not valid JSON, shows a failure toast and leaves the list unchanged.
 */
package atom.huiyou.personalroom;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler extends ResultHandler {

	final DeleteConfirmListener owner;
	private final int position;

	DeleteResponseHandler(DeleteConfirmListener deleteConfirmListener,
			int position) {
		this.owner = deleteConfirmListener;
		this.position = position;
	}
	
	@Override
	public void onSuccess(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			int errorcode = jsonObject.getInt("errorcode");
			if (errorcode == 200) {
				Toast.makeText(owner.owner.adapter.activity, "删除成功", Toast.LENGTH_SHORT).show();
				// The item is removed before the refresh so the redraw no longer includes the
				// deleted row.
				owner.owner.adapter.activity.articleList.remove(position);
				owner.owner.adapter.activity.articleAdapter.notifyDataSetChanged();
			}
			else {
				Toast.makeText(owner.owner.adapter.activity, "删除失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(owner.owner.adapter.activity, "删除失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

}
