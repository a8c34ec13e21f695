package com.alibaba.mobileim.channel.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vendor IM SDK's read time of a conversation, as it crosses the service's binder (outside code).
 */
public class ReadTimeItem implements Parcelable {
	private String conversationId;
	private long readTime;
	private int flag;

	public ReadTimeItem() {
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public long getReadTime() {
		return readTime;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(conversationId);
		out.writeLong(readTime);
		out.writeInt(flag);
	}

	public static final Creator<ReadTimeItem> CREATOR = new Creator<ReadTimeItem>() {
		public ReadTimeItem createFromParcel(Parcel in) {
			ReadTimeItem item = new ReadTimeItem();
			item.conversationId = in.readString();
			item.readTime = in.readLong();
			item.flag = in.readInt();
			return item;
		}

		public ReadTimeItem[] newArray(int size) {
			return new ReadTimeItem[size];
		}
	};
}
