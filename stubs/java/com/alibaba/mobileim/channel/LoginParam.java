package com.alibaba.mobileim.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mobileim.channel.constant.WXType;

/**
 * Stand-in for the vendor IM SDK's login parameters (outside code): user, password or token, its
 * kind and the device uuid; passed across the service's binder.
 */
public class LoginParam implements Parcelable {
	private String userId;
	private String password;
	private WXType.WXPwdType pwdType = WXType.WXPwdType.password;
	private String token;
	private String uuid;

	public LoginParam(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}

	public String getUserId() { return userId; }
	public String getPassword() { return password; }
	public WXType.WXPwdType getPwdType() { return pwdType; }
	public void setPwdType(WXType.WXPwdType pwdType) { this.pwdType = pwdType; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getUuid() { return uuid; }
	public void setUuid(String uuid) { this.uuid = uuid; }

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userId);
		out.writeString(password);
		out.writeInt(pwdType.ordinal());
		out.writeString(token);
		out.writeString(uuid);
	}

	public static final Creator<LoginParam> CREATOR = new Creator<LoginParam>() {
		public LoginParam createFromParcel(Parcel in) {
			LoginParam p = new LoginParam(in.readString(), in.readString());
			p.pwdType = WXType.WXPwdType.values()[in.readInt()];
			p.token = in.readString();
			p.uuid = in.readString();
			return p;
		}

		public LoginParam[] newArray(int size) {
			return new LoginParam[size];
		}
	};
}
