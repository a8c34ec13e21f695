package com.alibaba.mobileim.gingko.model.tribe;

/**
 * Stand-in for the vendor IM SDK's group entry (outside code): an id, a name and a role.
 */
public class TribeInfo implements YWTribe {
	private String id;
	private long tribeId;
	private String name;
	private String role;
	private boolean enabled = true;

	public TribeInfo(String id) {
		this.id = id;
	}

	public long getTribeId() {
		return tribeId;
	}

	public void setTribeId(long tribeId) {
		this.tribeId = tribeId;
	}

	public String getTribeName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
