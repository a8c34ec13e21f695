/*
 * Profile of a user as shown in friend lists, filled from a server JSON object by fillFromJson.
 */
package atom.huiyou.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendProfile extends ListItem {
	public String id;
	public String userName;
	/** 性别 */
	public String sex;
	/** 擅长特色 */
	public String introduce;
	/** 头像图片 */
	public String face;
	/**认证类型 */
	public String flag;
	/** 是否是好友 */
	public boolean isFriend;

	public String signature;
	public String remark;
	public String avatarUrl;
	public String nickname;
	public boolean isBlocked;

	public void fillFromJson(JSONObject jsonObj) throws JSONException {
		id = jsonObj.getString("id");
		userName = jsonObj.getString("userName");
		sex = jsonObj.getString("sex");
		introduce = jsonObj.getString("introduce");
		face = jsonObj.getString("face");
		flag = jsonObj.getString("flag");
		// Only the string "1" marks a friend; any other value, including "0", sets false.
		// getString throws JSONException if any key it reads is missing.
		String is = jsonObj.getString("isfriend");
		if ("1".equals(is)) {
			isFriend = true;
		} else {
			isFriend = false;
		}

	}
}
