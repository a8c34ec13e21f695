package com.alibaba.mobileim.channel.itf.mimsc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vendor IM SDK's contact group change, as it crosses the service's binder (outside code).
 */
public class UserChggroup implements Parcelable {
	private String userId;
	private long groupId;

	public UserChggroup() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userId);
		out.writeLong(groupId);
	}

	public static final Creator<UserChggroup> CREATOR = new Creator<UserChggroup>() {
		public UserChggroup createFromParcel(Parcel in) {
			UserChggroup item = new UserChggroup();
			item.userId = in.readString();
			item.groupId = in.readLong();
			return item;
		}

		public UserChggroup[] newArray(int size) {
			return new UserChggroup[size];
		}
	};
}
