/*
 * Main-thread handler for the blog-name check: message 5, sent by TitleCheckThread, parses the
 * reply that thread stored in activity.placeholderText and toasts that the name already exists
 * when errorcode is not 200.
 */
package atom.huiyou.explore;

import android.os.Message;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CreateBlogHandler extends ResultHandler {

	final CreateBlogActivity activity;

	CreateBlogHandler(CreateBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			try {
				JSONObject obj = new JSONObject(activity.placeholderText);
				int code = obj.getInt("errorcode");
				if (code != 200) {
					Toast.makeText(activity, "部落名已存在", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
			}
			break;
		}
	}
}
