package com.alibaba.mobileim.channel.itf.mimsc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vendor IM SDK's plugin notice, as it crosses the service's binder (outside code).
 */
public class NotifyPlugin implements Parcelable {
	private int pluginId;
	private String content;

	public NotifyPlugin() {
	}

	public int getPluginId() {
		return pluginId;
	}

	public void setPluginId(int pluginId) {
		this.pluginId = pluginId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(pluginId);
		out.writeString(content);
	}

	public static final Creator<NotifyPlugin> CREATOR = new Creator<NotifyPlugin>() {
		public NotifyPlugin createFromParcel(Parcel in) {
			NotifyPlugin item = new NotifyPlugin();
			item.pluginId = in.readInt();
			item.content = in.readString();
			return item;
		}

		public NotifyPlugin[] newArray(int size) {
			return new NotifyPlugin[size];
		}
	};
}
