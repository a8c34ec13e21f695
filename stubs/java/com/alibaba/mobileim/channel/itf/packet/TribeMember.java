package com.alibaba.mobileim.channel.itf.packet;

/**
 * Stand-in for the vendor IM SDK's TribeMember (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class TribeMember {
	private String nick;
	private String role;
	private String uid;

	public TribeMember() {
	}

	public String getId() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getRole() {
		return role;
	}

	public void setNick(String a0) {
		this.nick = a0;
	}

	public void setRole(String a0) {
		this.role = a0;
	}

	public void setUid(String a0) {
		this.uid = a0;
	}
}
