/*
 * Holds one chat message: record id, sender and receiver ids, text, time string, and two display
 * flags for whether it is still being sent and whether its time label is shown. Each field is
 * public and also has a getter and setter that read or assign it directly.
 */
package atom.huiyou.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class UserMessage implements Parcelable {
	private static final long serialVersionUID = 1L;
	public String id;// 聊天记录id
	public String fromid;
	public String toid;
	public String content;
	public String time;
	public boolean IsSending = false;// 是否正在发送
	public boolean ShowTime = false;// 是否显示时间

	@Override
	public int describeContents() {
		// Zero declares that the parcelled contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public String getContent() {
		return content;
	}

	public String getFromid() {
		return fromid;
	}

	public String getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getToid() {
		return toid;
	}

	public boolean isIsSending() {
		return IsSending;
	}

	public boolean isShowTime() {
		return ShowTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFromid(String fromid) {
		this.fromid = fromid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsSending(boolean isSending) {
		IsSending = isSending;
	}

	public void setShowTime(boolean showTime) {
		ShowTime = showTime;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

}
