/*
 * A post as shown in lists: title, text, picture and thumbnail, category, address, creation time
 * and the author's contact and profile fields, with getters and setters over most of them. It is
 * Serializable, so an instance can be written with Java object serialization.
 */
package atom.huiyou.model;

import java.io.Serializable;

/**
 * ListItem is not Serializable, so its fields are not written; on reading, ListItem's no-argument
 * constructor runs and resets isNeedFresh to true and flagBG to ten zeros.
 */
public class Post extends ListItem implements Serializable {
	public int viewType = 1;// 显示类型
	public String title;// 标题
	public String userId;// 发帖人id
	public String content;// 内容
	public String picture;// 图片
	public String thumbnail;// 缩略图
	public String category;// 分类
	public String address;// 地址
	public String createTime;// 创建时间
	public String avatarUrl;// 头像
	public String phone;// 手机号
	public String nickname;// 昵称
	public String email;// e-mail地址
	public String status;// 状态
	public String remark;
	/**
	 * Private, unlike the other fields, so it is reached only through getToken and setToken; it is
	 * still written out when the object is serialized.
	 */
	private String token; // 访问凭证
	public String comments;
	public String uttererId;// 发帖人id

	public Post() {
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicture() {
		return this.picture;
	}

	public void setPicture(String p) {
		this.picture = p;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String u) {
		this.userId = u;
	}

	public String getToken() {
		return this.token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String p) {
		this.category = p;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String l) {
		this.createTime = l;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return this.remark;
	}

	public String getImages() {
		return this.createTime;
	}

	public String getFace() {
		return this.title;
	}
}
