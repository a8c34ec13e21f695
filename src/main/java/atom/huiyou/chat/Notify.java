/*
 * Holds one notification: recipient id, text, type, article type, time, state, and links to a
 * People, a Post and a Discuss object. The full constructor fills every field except id, which is
 * reachable only as a public field; the no-argument constructor leaves all fields null. It
 * implements Parcelable, and describeContents returns 0, meaning the parcel carries no file
 * descriptors.
 */
package atom.huiyou.chat;

import android.os.Parcel;
import android.os.Parcelable;

import atom.huiyou.model.Post;

public class Notify implements Parcelable{
	public String id;
	public String toid;
	public String content;
	public String type;// 消息类型
	public String articletype;// 文章消息类别
	public String time;
	public People people;//提醒人
	public Post article;//提醒文章
	public Discuss discuss;//提醒评论
	public String state;
	
	public Notify(){
	}
	/**
	 * References are stored as given, so the People, Post and Discuss objects are shared with the
	 * caller, not copied.
	 */
	public Notify(String toid,String content,String type,String articletype,String time,People people,
					Post article,Discuss discuss,String state) {
		this.toid = toid;
		this.content = content;
		this.type = type;
		this.articletype = articletype;
		this.time = time;
		this.people = people;
		this.type = type;
		this.article = article;
		this.discuss = discuss;
		this.state = state;
	}
	public String getToid() {
		return toid;
	}
	public void setToid(String toid) {
		this.toid = toid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getArticletype() {
		return articletype;
	}
	public void setArticletype(String articletype) {
		this.articletype = articletype;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public People getPeople() {
		return people;
	}

	public void setPeople(People people) {
		this.people = people;
	}

	public Post getArticle() {
		return article;
	}
	public void setArticle(Post article) {
		this.article = article;
	}
	public Discuss getDiscuss() {
		return discuss;
	}
	public void setDiscuss(Discuss discuss) {
		this.discuss = discuss;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		
	}
}
