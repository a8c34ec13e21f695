/*
 * Handles the server's list of user actions. Each JSON element is copied field by field into a
 * PushRecord, and the batch is saved through PushDao. The activity then refreshes its unread
 * badges, which happens only after the save returns.
 */
package atom.huiyou.huiyou;

import java.util.ArrayList;
import java.util.List;

import atom.huiyou.db.PushDao;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.PushRecord;

import org.json.JSONArray;
import org.json.JSONObject;

class ActionListCallback extends ResultHandler{
final HomeMainActicity activity;
	

ActionListCallback(HomeMainActicity activity) {
		this.activity = activity;
	}

@Override
public void onSuccess(String data) {
	super.onSuccess(data);
	try {
		List<PushRecord> actions=new ArrayList<PushRecord>();
		JSONArray array=new JSONArray(data);
		// Every key is read with getString, so one element missing a field throws, and the empty
		// catch below drops the whole batch before anything is saved.
		for(int i=0;i<array.length();i++){
			JSONObject object=array.getJSONObject(i);
			PushRecord action=new PushRecord();
			action.fromId=object.getString("fromid");
			action.articleType=object.getString("article_type");
			action.actionType=object.getString("action_type");
			action.articleId=object.getString("article_id");
			action.articleContent=object.getString("article_content");
			action.discussId=object.getString("discuss_id");
			action.discussContent=object.getString("discuss_content");
			action.time=object.getString("time");
			action.face=object.getString("face");
			action.sex=object.getString("sex");
			action.name=object.getString("name");
			actions.add(action);
		}
		//暂存到数据库中
		PushDao.getInstance(activity).saveMessages(actions);
		activity.refreshUnreadBadges();
	} catch (Exception e) {
	}
}
}
