/*
 * Carries one friend's profile and exposes it through IYWContact. The user id comes from IMuser
 * rather than id, the display name from userName, and the avatar path is the server root joined
 * with face.
 */
package atom.huiyou.chat;

import com.alibaba.mobileim.contact.IYWContact;

/**
 * 好友
 */
public class FriendInfo implements IYWContact {
	public String id;
	public String userName;
	public String sex;//性别
	public String face;//头像
	public String flag;//标签
	public String IMuser;
	public String introduce;

	@Override
	public String getAppKey() {
		// No app key is supplied; every contact returns null here.
		return null;
	}

	@Override
	public String getUserId() {
		return IMuser;
	}

	@Override
	public String getShowName() {
		return userName;
	}

	@Override
	public String getAvatarPath() {
		return "http://203.0.113.10/"+face;
	}
}
