package com.alibaba.cchannel.registry.metainfo;

/**
 * Stand-in for the vendor IM SDK's Param (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class Param {
	private String name;
	private String type;

	public Param() {
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setName(String a0) {
		this.name = a0;
	}

	public void setType(String a0) {
		this.type = a0;
	}
}
