package com.alibaba.mobileim.channel.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vendor IM SDK's message as it crosses the channel service's binder (outside code).
 */
public class MessageItem implements Parcelable {
	private long msgId;
	private String fromId;
	private String content;
	private int subType;
	private long time;
	private int duration;
	private int fileSize;
	private int width;
	private int height;
	private String previewUrl;
	private int security;

	public MessageItem() {
	}

	public MessageItem(long msgId) {
		this.msgId = msgId;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public int getSecurity() {
		return security;
	}

	public void setSecurity(int security) {
		this.security = security;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(msgId);
		out.writeString(fromId);
		out.writeString(content);
		out.writeInt(subType);
		out.writeLong(time);
		out.writeInt(duration);
		out.writeInt(fileSize);
		out.writeInt(width);
		out.writeInt(height);
		out.writeString(previewUrl);
		out.writeInt(security);
	}

	public static final Creator<MessageItem> CREATOR = new Creator<MessageItem>() {
		public MessageItem createFromParcel(Parcel in) {
			MessageItem item = new MessageItem();
			item.msgId = in.readLong();
			item.fromId = in.readString();
			item.content = in.readString();
			item.subType = in.readInt();
			item.time = in.readLong();
			item.duration = in.readInt();
			item.fileSize = in.readInt();
			item.width = in.readInt();
			item.height = in.readInt();
			item.previewUrl = in.readString();
			item.security = in.readInt();
			return item;
		}

		public MessageItem[] newArray(int size) {
			return new MessageItem[size];
		}
	};
}
