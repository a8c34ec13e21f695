/*
 * Handles the server reply to an article delete. On errorcode 200 it removes the item at the
 * position captured at click time from huiYuList and redraws the list; any other code shows a
 * failure toast.
 */
package atom.huiyou.personalroom;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class DeleteCallback2 extends ResultHandler {
	private final int position;
	final DeleteConfirmListener2 confirmListener;

	DeleteCallback2(DeleteConfirmListener2 deleteConfirmListener2, int position) {
		confirmListener = deleteConfirmListener2;
		this.position = position;
	}

	@Override
	public void onSuccess(String res) {
		try {
			JSONObject json = new JSONObject(res);
			int code = json.getInt("errorcode");
			switch (code) {
			case 200:
				Toast.makeText(confirmListener.deleteClick.adapter.activity, "删除成功",
						Toast.LENGTH_SHORT).show();
				// remove(int) deletes by index and shifts later entries down by one.
				// notifyDataSetChanged then redraws the list from the updated data.
				confirmListener.deleteClick.adapter.activity.huiYuList.remove(position);
				confirmListener.deleteClick.adapter.activity.huiYuAdapter.notifyDataSetChanged();
				break;

			default:
				Toast.makeText(confirmListener.deleteClick.adapter.activity, "删除失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (JSONException e) {
			Toast.makeText(confirmListener.deleteClick.adapter.activity, "删除失败",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}
}
