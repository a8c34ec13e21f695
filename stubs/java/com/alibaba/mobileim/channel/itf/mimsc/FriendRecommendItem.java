package com.alibaba.mobileim.channel.itf.mimsc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vendor IM SDK's friend recommendation, as it crosses the service's binder (outside code).
 */
public class FriendRecommendItem implements Parcelable {
	private String userId;
	private String reason;

	public FriendRecommendItem() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userId);
		out.writeString(reason);
	}

	public static final Creator<FriendRecommendItem> CREATOR = new Creator<FriendRecommendItem>() {
		public FriendRecommendItem createFromParcel(Parcel in) {
			FriendRecommendItem item = new FriendRecommendItem();
			item.userId = in.readString();
			item.reason = in.readString();
			return item;
		}

		public FriendRecommendItem[] newArray(int size) {
			return new FriendRecommendItem[size];
		}
	};
}
