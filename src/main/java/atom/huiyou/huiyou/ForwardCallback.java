/*
 * Handles the server reply to a forward action on HomeMainActicity. On errorcode 200 the returned
 * article is parsed and put at the top of the list; otherwise a failure toast is shown. clearState
 * runs on every outcome, including unparsable content.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONObject;

class ForwardCallback extends ResultHandler {

	final HomeMainActicity owner;

	ForwardCallback(HomeMainActicity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			int errorCode = jsonObject.getInt("errorcode");
			switch (errorCode) {
			case 200:
				JSONObject articleObj = jsonObject.getJSONObject("article");
				// Index 0 puts the forwarded post first, and the adapter is notified so the list
				// redraws.
				owner.articles.add(0, TimeUtil.parsePost(articleObj));
				owner.articleAdapter.notifyDataSetChanged();
				Toast.makeText(owner, "转发成功", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				Toast.makeText(owner, "转发失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			owner.clearState();
		} catch (Exception e) {
			Toast.makeText(owner, "数据解析异常", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
			owner.clearState();
		}
	}

}
