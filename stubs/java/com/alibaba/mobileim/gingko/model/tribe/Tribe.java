package com.alibaba.mobileim.gingko.model.tribe;

/**
 * Stand-in for the vendor IM SDK's Tribe (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class Tribe {
	private String bulletin;
	private String icon;
	private int lastModified;
	private int memberCount;
	private String name;
	private int recvFlag;
	private String sign;
	private long tid;

	public Tribe() {
	}

	public int getLastModified() {
		return lastModified;
	}

	public long getTid() {
		return tid;
	}

	public long getTribeId() {
		return tid;
	}

	public int getTribeType() {
		return 0;
	}

	public void readFromCursor(android.database.Cursor c) {
		tid = c.getLong(c.getColumnIndex("tid"));
		name = c.getString(c.getColumnIndex("name"));
	}

	public void setBulletin(String a0) {
		this.bulletin = a0;
	}

	public void setIcon(String a0) {
		this.icon = a0;
	}

	public void setLastModified(int a0) {
		this.lastModified = a0;
	}

	public void setMemberCount(int a0) {
		this.memberCount = a0;
	}

	public void setName(String a0) {
		this.name = a0;
	}

	public void setRecvFlag(int a0) {
		this.recvFlag = a0;
	}

	public void setSign(String a0) {
		this.sign = a0;
	}

	public void setTid(long a0) {
		this.tid = a0;
	}
}
