package com.alibaba.mobileim.channel.itf.mpcsc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vendor IM SDK's chat-room member, as it crosses the service's binder (outside code).
 */
public class RoomUserInfo implements Parcelable {
	private String userId;
	private String nick;

	public RoomUserInfo() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userId);
		out.writeString(nick);
	}

	public static final Creator<RoomUserInfo> CREATOR = new Creator<RoomUserInfo>() {
		public RoomUserInfo createFromParcel(Parcel in) {
			RoomUserInfo item = new RoomUserInfo();
			item.userId = in.readString();
			item.nick = in.readString();
			return item;
		}

		public RoomUserInfo[] newArray(int size) {
			return new RoomUserInfo[size];
		}
	};
}
